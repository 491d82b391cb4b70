/*
 * Receives the outcome of a donation list request: the parsed list, a failure, or a non-zero
 * server code.
 */
package com.tencent.qqxianwu.function.manager;

import com.tencent.qqxianwu.function.manager.data.charity.CharityDataModel;

import java.util.ArrayList;

public interface DonateCallback {

    void onSuccess(ArrayList<CharityDataModel> charityDataModels);

    void onFailure();

    void onServerError(int iRet);
}
