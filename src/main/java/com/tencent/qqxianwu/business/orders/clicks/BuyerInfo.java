/*
 * Holds one buyer's address, name and phone exactly as given to the constructor; there are no
 * setters, so the three getters always return those values.
 */
package com.tencent.qqxianwu.business.orders.clicks;

/**
 * 买家的收货信息：地址、姓名和电话
 */
public class BuyerInfo {
    private String address;
    private String name;
    private String phone;

    public BuyerInfo(String address, String name, String phone) {
        this.address = address;
        this.name = name;
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
