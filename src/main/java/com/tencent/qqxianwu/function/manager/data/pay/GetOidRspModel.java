/*
 * Response shape with an integer ret code and an OidModel payload; neither field has a setter.
 */
package com.tencent.qqxianwu.function.manager.data.pay;

public class GetOidRspModel{
    private int ret;
    private OidModel data;

    public OidModel getData() {
        return this.data;
    }

    public int getRet() {
        return this.ret;
    }
}
