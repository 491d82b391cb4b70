/*
 * Holds the one CategoryLoader, created once during class initialization.
 */
package com.tencent.qqxianwu.function.manager.cache;

class CategoryLoaderHolder {
    static CategoryLoader instance = new CategoryLoader();
}
