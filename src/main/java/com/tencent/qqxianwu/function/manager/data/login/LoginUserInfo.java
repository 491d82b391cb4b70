/*
 * Holds the logged-in user's profile as a Serializable object. xid has a getter but no setter, so
 * the shown code never changes it after it is filled, while name, avatar, phone, city and gender
 * can be edited in place.
 */
package com.tencent.qqxianwu.function.manager.data.login;

import java.io.Serializable;

/**
 * The logged-in user as the login reply returns it; cached under "kUserInfo".
 */
public class LoginUserInfo implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable after compatible field changes; without
     * it, Java derives the id from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String xid;
    private String name;
    private String avatar;
    private String phone;
    private String city;
    private int gender;

    public String getXid() {
        return xid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
