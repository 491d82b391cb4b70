package com.tencent.qqxianwu.function.manager.data.recommend;

/**
 * Common base of the recommend and trade page sections; callers tell them apart with instanceof.
 */
public class RecommendBaseType {
}
