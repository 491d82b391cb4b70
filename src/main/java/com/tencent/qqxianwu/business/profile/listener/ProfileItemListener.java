package com.tencent.qqxianwu.business.profile.listener;

import android.view.View;

/**
 * Callback for an action of the given type raised by a view of a profile list item.
 */
public interface ProfileItemListener {

    void onItemAction(int type, View view);
}
