/*
 * Read-only response holder that pairs an integer ret code with a single AddressModel payload.
 */
package com.tencent.qqxianwu.function.manager.data.address;

public class AddAddressRspModel {

    private AddressModel data;
    private int ret;

    public AddressModel getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }
}
