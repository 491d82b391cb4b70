package com.tencent.qqxianwu.function.manager.data.pay;

/**
 * One entry of XBOrderAllEstimation.tag, pairing a tag with its count.
 */
public class XBOrderTagItem {
    // tag name
    public String n;
    // tag count
    public int c;
}
