/*
 * Callback through which a picked keyword is handed to its listener.
 */
package com.tencent.qqxianwu.business.search;

public interface KeywordSelectListener {
    void onKeywordSelected(String selectedKeyword);
}
