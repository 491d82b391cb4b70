/*
 * Public-field record for a shared place: name, address, phone, category and map location.
 */
package com.tencent.qqxianwu.function.im.data;

import com.tencent.lbssearch.object.Location;

public class LocationShareInfo {
    public String name;
    public String address;
    public String phone;
    public Location location;
    public String category;
}
