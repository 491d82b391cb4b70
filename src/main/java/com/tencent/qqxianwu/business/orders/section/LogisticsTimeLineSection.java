/*
 * Keeps a context and a list of logistics timeline entries, with an empty view list and a visible
 * flag set to true, and builds no views.
 */
package com.tencent.qqxianwu.business.orders.section;

import android.content.Context;
import android.view.View;

import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;

import java.util.ArrayList;

public class LogisticsTimeLineSection {
    private Context context;
    private ArrayList<LogisticsTimeLine> timelines;

    private ArrayList<View> views = new ArrayList<View>();

    private boolean visible = true;

    public LogisticsTimeLineSection(Context context, ArrayList<LogisticsTimeLine> timelines) {
        this.context = context;
        this.timelines = timelines;

    }

}
