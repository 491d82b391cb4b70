/*
 * Process-wide holder of one PayOrderInfo, created along with the manager and shared by every
 * caller of getInstance().
 */
package com.tencent.qqxianwu.business.orders.pay;

public class PayInfoManager {


    private PayOrderInfo info;

    public static PayInfoManager getInstance(){

        return PayInfoManagerHolder.instance;
    }

    public PayOrderInfo getInfo(){

        return this.info;
    }

    PayInfoManager(){

        info = new PayOrderInfo();
    }

}
