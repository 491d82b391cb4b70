/*
 * Gender enum whose members carry int values 0, 1 and 2, in declaration order.
 */
package com.tencent.qqxianwu.function.manager.data.user;

public enum XWGenderEnum {
    Male(0),
    Female(1),
    Unknown(2);

    /**
     * Looks up by ordinal, not by mValue; the two match here (Male is index 0 with value 0), and
     * an index outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    public static XWGenderEnum valueToIntegerEnum(int index) {
        return values()[index];
    }

    private final int mValue;

    private XWGenderEnum(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }
}
