/*
 * Callback an adapter uses to report a tapped row by position.
 */
package com.tencent.qqxianwu.business.recycle.event;

public interface EventClickListener {
    void onEventClick(int position);
}
