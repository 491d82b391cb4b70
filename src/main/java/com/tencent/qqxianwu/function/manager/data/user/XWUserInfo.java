/*
 * Groups a user's list of XWGoodsDetail, basic identity fields and rating estimate into one
 * public-field object.
 */
package com.tencent.qqxianwu.function.manager.data.user;

import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;

import java.util.ArrayList;

// 业务类：用户信息的数据格式
public class XWUserInfo {
    public ArrayList<XWGoodsDetail> goods;
    public XWUserInfoBasic basic;
    public XWUserInfoEstimate estimate;
}
