package com.tencent.qqxianwu.function.manager.data.address;

/**
 * 新增收货地址需要POST的数据
 */
public class AddAddressModel {
    private String name;
    private String phone;
    private String area;
    private String addr;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
