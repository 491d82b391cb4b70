/*
 * Adds a SearchListContent payload to the base response; getData returns that object.
 */
package com.tencent.qqxianwu.function.manager.data.search;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

public class SearchListRsp extends XWBaseRsp{
    private SearchListContent data;

    public SearchListContent getData() {
        return data;
    }
}
