/*
 * Sets up the com.tencent.feedback library for a context through calls that initAppOnce makes in a
 * fixed order; init() is the only public entry point.
 */
package com.tencent.qqxianwu.function.feedback;

import android.content.Context;

import com.tencent.feedback.eup.c;

public class FeedbackInitializer {

    private Context context;

    public FeedbackInitializer(Context context) {
        this.context = context;
    }

    public void init() {
        initAppOnce(context);
    }

    private void initAppOnce(Context context) {
        c.a(false, false);
        c.a(context);
        // getDir with mode 0 creates or opens the app-private "tomb" directory, and its absolute
        // path is passed to the next call.
        String dumpFilePath = context.getDir("tomb", 0).getAbsolutePath();
        c.a(context, dumpFilePath, true);
        com.tencent.feedback.a.a.a(context);
    }
}
