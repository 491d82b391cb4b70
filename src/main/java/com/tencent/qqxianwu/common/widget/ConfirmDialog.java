/*
 * Builds the dialog from a fixed layout, keeps the four text views it looks up, and shows it
 * before the caller can set anything, so every setter changes a dialog already on screen. Each
 * alias (setTitleText, setContentText, showMessage, setFirstButton, setNegativeButtonColor and the
 * rest) forwards to a single implementation. Both buttons go through setButton, which wraps the
 * caller's listener.
 */
package com.tencent.qqxianwu.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;

/**
 * Two-button dialog, shown as soon as it is created. Title and message show only once set; each
 * button shows once set. A button click closes the dialog, then runs its listener (may be null).
 * The negative (first) button is on the left, the positive (second) one on the right.
 */
public class ConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;

    public ConfirmDialog(Context context) {
        // The style comes from app resources; the dialog's look is set there and in the layout,
        // not in code.
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_confirm);
        // Lookups must follow setContentView; before it, findViewById finds nothing.
        titleView = (TextView) findViewById(R.id.confirm_dialog_title);
        messageView = (TextView) findViewById(R.id.confirm_dialog_message);
        negativeButton = (TextView) findViewById(R.id.confirm_dialog_negative);
        positiveButton = (TextView) findViewById(R.id.confirm_dialog_positive);
        // Showing here means callers configure after construction, and each setter updates the
        // visible dialog at once.
        show();
    }

    /**
     * A String argument selects this overload instead of Dialog's own setTitle(CharSequence), so
     * the text lands in titleView.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setContentText(String message) {
        setMessage(message);
    }

    public void showMessage(String message) {
        setMessage(message);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
    }

    public void setFirstButton(String text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    public void setSecondButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    /**
     * The argument is a colour value such as 0xFF333333, not a colour resource id.
     */
    public void setNegativeTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    public void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setNegativeButtonColor(int color) {
        setNegativeTextColor(color);
    }

    public void setPositiveButtonColor(int color) {
        setPositiveTextColor(color);
    }

    /**
     * Each call replaces the button's previous click handler. Dismissing first means the dialog is
     * already closing when the listener runs; a null listener only closes it.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
