/*
 * Marks whether EditAddressActivity is adding a new address or editing one.
 */
package com.tencent.qqxianwu.business.orders.address;

public enum EditAddressType{
    ADD(1), EDIT(1);
    private int type;
    private EditAddressType(int type){
        this.type = type;
    }
    public int getType(){
        return type;
    }
}
