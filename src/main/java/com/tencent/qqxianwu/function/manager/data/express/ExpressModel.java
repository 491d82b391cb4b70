/*
 * Holds one express company's name and contact phone as read-only strings; both start null because
 * there are no setters.
 */
package com.tencent.qqxianwu.function.manager.data.express;

/**
 * 快递公司model
 */

public class ExpressModel {
    private String express_name = null; // 快递公司名称
    private String tel_number = null;// 联系电话

    public String getExpress_name() {
        return express_name;
    }

    public String getTel_number() {
        return tel_number;
    }
}
