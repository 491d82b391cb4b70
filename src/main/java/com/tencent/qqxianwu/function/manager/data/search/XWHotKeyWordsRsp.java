/*
 * Adds a SearchHotKeyContent payload, the hot keyword list, to the base response.
 */
package com.tencent.qqxianwu.function.manager.data.search;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

public class XWHotKeyWordsRsp extends XWBaseRsp {
    private SearchHotKeyContent data;

    public SearchHotKeyContent getData() {
        return data;
    }
}
