/*
 * Pairs a PushUtil.PushActionType with its content string, visible only within this package.
 */
package com.tencent.qqxianwu.function.im.utils;

class PushInfo {
    PushUtil.PushActionType actionType;
    String content;
}
