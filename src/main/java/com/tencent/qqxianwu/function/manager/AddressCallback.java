/*
 * Receives address results, either a single AddressModel or a list of them.
 */
package com.tencent.qqxianwu.function.manager;

import com.tencent.qqxianwu.function.manager.data.address.AddressModel;

import java.util.ArrayList;

public interface AddressCallback {
    void onAddress(AddressModel address);

    void onAddressList(ArrayList<AddressModel> addressList);
}
