/*
 * Gives a view a pressed look by halving its alpha while a touch is down and restoring it on
 * release or cancel.
 */
package com.tencent.qqxianwu.common.util;

import android.view.MotionEvent;
import android.view.View;

public class ViewUtils {
    public static void setPressAlphaEffect(final View view) {
        if (view != null) {
            // This replaces any touch listener already set on the view.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            view.setAlpha(0.5f);
                            view.invalidate();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            view.setAlpha(1.0f);
                            view.invalidate();
                            break;
                    }
                    // Returning false leaves the event unconsumed, so click handling on the view
                    // still runs.
                    return false;
                }
            });
        }
    }
}
