package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

/** Stand-in for the maker's place search SDK: reverse address query ({@code com.tencent.lbssearch.object.param.Geo2AddressParam}). */
public class Geo2AddressParam {

    public Location location;
    public boolean getPoi;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }

    public Geo2AddressParam get_poi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }
}
