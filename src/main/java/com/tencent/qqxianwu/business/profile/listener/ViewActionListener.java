/*
 * Callback that reports an action number together with the view that sent it.
 */
package com.tencent.qqxianwu.business.profile.listener;

import android.view.View;

public interface ViewActionListener {

    public void onViewAction(int actionId, View sender);
}
