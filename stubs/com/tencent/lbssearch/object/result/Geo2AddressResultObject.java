package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's place search SDK: reverse address result ({@code com.tencent.lbssearch.object.result.Geo2AddressResultObject}). */
public class Geo2AddressResultObject extends BaseObject {

    public ReverseAddressResult result;

    public static class ReverseAddressResult {

        /**
         * Here the nearest stored place's address, else the coordinates as text.
         */
        public String address;
        public List<Poi> pois = new ArrayList<Poi>();

        public static class Poi {
            public String title;
            public String address;
            public Location location;
        }
    }
}
