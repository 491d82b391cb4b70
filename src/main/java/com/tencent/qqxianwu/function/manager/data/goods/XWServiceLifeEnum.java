/*
 * Defines four condition levels, each pairing a label with an integer score, and offers static
 * lookups in both directions.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

/**
 * 服役时间的枚举
 */

public enum XWServiceLifeEnum {

    BrandNew("全新", 10),
    AlmostNew("几乎全新", 9),
    HalfNew("半新", 5),
    Used("较旧", 3);

    private String name;
    private int index;

    XWServiceLifeEnum(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Returns null for an index with no match, for example 7.
     */
    public static String getName(int index) {
        String result = null;

        for (XWServiceLifeEnum m : XWServiceLifeEnum.values()) {
            if (m.getIndex() == index) {
                result = m.name;
                break;
            }
        }

        return result;
    }

    /**
     * Returns 0 for an unknown or null name, since equals(null) is false; for example "半新" gives
     * 5.
     */
    public static int getIndex(String name) {
        int index = 0;

        for (XWServiceLifeEnum m : XWServiceLifeEnum.values()) {
            if (m.getName().equals(name)) {
                index = m.index;
                break;
            }
        }

        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes the shared constant itself, which alters later lookups everywhere in the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // Formats as index, underscore, label, for example "10_全新".
        return "" + index + '_' + name;
    }
}
