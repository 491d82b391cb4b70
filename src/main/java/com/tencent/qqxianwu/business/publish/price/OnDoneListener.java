/*
 * Single-method callback; PriceKeyboard invokes it when key code -3 is pressed.
 */
package com.tencent.qqxianwu.business.publish.price;

public interface OnDoneListener {
    void onDone();
}
