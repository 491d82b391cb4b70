package com.tencent.lbssearch.object.param;

/** Stand-in for the maker's place search SDK: keyword suggestion query ({@code com.tencent.lbssearch.object.param.SuggestionParam}). */
public class SuggestionParam {

    public String keyword;

    public SuggestionParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
