/*
 * Holds one public static key string; it is not final, so any code can reassign it.
 */
package com.tencent.qqxianwu.function.manager;

public class LoginConstants {

    // 用于登陆状态的持久化
    public static String loginState = "LOGIN_STATE";
}
