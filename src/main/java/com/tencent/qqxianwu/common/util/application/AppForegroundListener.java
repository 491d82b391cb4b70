package com.tencent.qqxianwu.common.util.application;

import android.content.Context;

public interface AppForegroundListener {

    void onAppForeground(Context context);

    void onAppBackground(Context context);
}
