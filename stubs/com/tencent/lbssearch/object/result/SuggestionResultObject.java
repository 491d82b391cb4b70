package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's place search SDK: keyword suggestions ({@code com.tencent.lbssearch.object.result.SuggestionResultObject}). */
public class SuggestionResultObject extends BaseObject {

    /**
     * Holds the very objects putPlace stored, shared, not copies.
     */
    public List<SuggestionData> data = new ArrayList<SuggestionData>();

    public static class SuggestionData {
        public String title;
        public String address;
        public Location location;
        public String province;
        public String city;
    }
}
