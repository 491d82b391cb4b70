package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.List;

/** Stand-in for the maker's place search SDK: place search result ({@code com.tencent.lbssearch.object.result.SearchResultObject}); only named as a type. */
public class SearchResultObject extends BaseObject {

    public List<SearchResultData> data;

    public static class SearchResultData {
    }
}
