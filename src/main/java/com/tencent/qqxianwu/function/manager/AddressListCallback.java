/*
 * Receives a list of addresses, or a failure signal when no list could be produced.
 */
package com.tencent.qqxianwu.function.manager;

import com.tencent.qqxianwu.function.manager.data.address.AddressModel;

import java.util.ArrayList;

public interface AddressListCallback {
    void onAddressList(ArrayList<AddressModel> addressList);

    void onFailure();
}
