/*
 * Holds the one SaleLoader, created once during class initialization.
 */
package com.tencent.qqxianwu.function.manager.cache;

class SaleLoaderHolder {
    static SaleLoader instance = new SaleLoader();
}
