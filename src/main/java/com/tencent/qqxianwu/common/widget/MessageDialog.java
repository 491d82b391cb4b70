/*
 * Builds a single-button dialog from a fixed layout and shows it in the constructor, so the
 * setters change a dialog already on screen. The button's listener is wrapped so the dialog closes
 * before the caller's code runs.
 */
package com.tencent.qqxianwu.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;

/**
 * One-button notice dialog, shown as soon as it is created. Title and message show only once set.
 * The button closes the dialog, then runs its listener (may be null).
 */
public class MessageDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private TextView button;

    public MessageDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_message);
        titleView = (TextView) findViewById(R.id.message_dialog_title);
        messageView = (TextView) findViewById(R.id.message_dialog_message);
        button = (TextView) findViewById(R.id.message_dialog_button);
        // Callers configure after construction; every setter updates the visible dialog.
        show();
    }

    /**
     * A String argument selects this overload instead of Dialog's setTitle(CharSequence).
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Visibility is left to the layout here. Each call replaces the earlier handler; a null
     * listener only closes the dialog.
     */
    public void setButton(String text, final View.OnClickListener listener) {
        button.setText(text);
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

    /**
     * Same as setButton, so code written for ConfirmDialog also compiles here.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(text, listener);
    }
}
