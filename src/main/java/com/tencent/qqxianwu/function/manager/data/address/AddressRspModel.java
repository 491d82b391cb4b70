/*
 * Read-only response holder that pairs an integer ret code with a list of AddressModel entries,
 * and it has no setters.
 */
package com.tencent.qqxianwu.function.manager.data.address;

import java.util.ArrayList;

public class AddressRspModel {

    private ArrayList<AddressModel> data;
    private int ret;

    public ArrayList<AddressModel> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }
}
