/*
 * Holder for one oid string, set only through the constructor and read through the getter.
 */
package com.tencent.qqxianwu.function.manager.data.pay;

public class OidModel {
    private String oid;

    public OidModel(String oid) {
        this.oid = oid;
    }

    public String getOid() {
        return this.oid;
    }
}
