/*
 * Holds the single PayInfoManager, which is built when this class is initialized.
 */
package com.tencent.qqxianwu.business.orders.pay;

class PayInfoManagerHolder {

    static PayInfoManager instance = new PayInfoManager();
}
