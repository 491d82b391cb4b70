/*
 * Setter-only body pairing a phone number with its verification code.
 */
package com.tencent.qqxianwu.function.manager.data.verify;

public class CheckVerifyPhoneModel {
    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
