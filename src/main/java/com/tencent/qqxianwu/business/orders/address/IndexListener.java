/*
 * Declares callbacks for an index being selected or cleared, each given an int tag.
 */
package com.tencent.qqxianwu.business.orders.address;

interface IndexListener {

    public void onIndexSelected(int viewTag);

    public void onIndexCleared(int viewTag);
}
