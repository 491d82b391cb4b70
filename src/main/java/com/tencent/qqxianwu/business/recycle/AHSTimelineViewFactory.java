/*
 * Declares a class with no members, so nothing in it runs.
 */
package com.tencent.qqxianwu.business.recycle;

public class AHSTimelineViewFactory {
}
