/*
 * Plain public-field holder for a published item: its gid plus two integer codes for recycle
 * classify and brand.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

/**
 * 发布新品model
 */

public class XBPublishRetData {
    public String gid;                  // 商品id
    public int recycle_classify;  // 品类
    public int recycle_brand;     // 品牌
}
