package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Full-screen popup over a dimmed background with its content at the bottom. A tap on the dimmed
 * area closes it.
 */
public class CommonPopupWindow extends PopupWindow {

    private FrameLayout rootView;

    public CommonPopupWindow(Context context) {
        super(context);
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x80000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Puts the view at the bottom, keeping its own size when it has layout params. */
    public void setContent(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        FrameLayout.LayoutParams lp = params == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(params.width, params.height);
        lp.gravity = Gravity.BOTTOM;
        // Taps on the content itself must not reach the dimmed area behind it.
        view.setClickable(true);
        rootView.removeAllViews();
        rootView.addView(view, lp);
    }

    public void initContentView(View view) {
        setContent(view);
    }

    public void setSheetView(View view) {
        setContent(view);
    }

    public void setContentLayout(View layout) {
        setContent(layout);
    }
}
