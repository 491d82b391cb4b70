/*
 * Setter-only body carrying just a phone number.
 */
package com.tencent.qqxianwu.function.manager.data.verify;

public class PhoneNumberModel {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
