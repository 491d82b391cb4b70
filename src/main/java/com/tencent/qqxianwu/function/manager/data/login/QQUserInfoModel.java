package com.tencent.qqxianwu.function.manager.data.login;

import java.io.Serializable;

/**
 * The QQ account's basic profile as the ticket login reports it; saved to the user profile file.
 */
public class QQUserInfoModel implements Serializable {
    private long uin;
    private String nickName;
    private String faceUrl;
    private String gender;
    private String age;

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
