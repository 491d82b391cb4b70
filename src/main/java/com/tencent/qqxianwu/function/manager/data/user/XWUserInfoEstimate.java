/*
 * Holds a float rating and an int total as public fields, with no logic.
 */
package com.tencent.qqxianwu.function.manager.data.user;

// 业务类：记录用户的评估信息
public class XWUserInfoEstimate {
    public float rating;
    public int total;
}
