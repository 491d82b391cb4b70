/*
 * Holds gid and aid, which only the constructor sets; the class has no getters.
 */
package com.tencent.qqxianwu.function.manager.data.pay;

public class PurchaseModel {
    private String gid;
    private String aid;

    public PurchaseModel(String gid, String aid) {
        this.gid = gid;
        this.aid = aid;
    }
}
