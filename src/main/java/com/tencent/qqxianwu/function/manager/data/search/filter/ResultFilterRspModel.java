/*
 * Adds a ResultFilterDataModel payload, one page of filtered search results, to the base response.
 */
package com.tencent.qqxianwu.function.manager.data.search.filter;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

public class ResultFilterRspModel extends XWBaseRsp {
    private ResultFilterDataModel data;

    public ResultFilterDataModel getData() {
        return data;
    }
}
