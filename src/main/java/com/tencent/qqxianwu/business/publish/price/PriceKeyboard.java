/*
 * Drives an on-screen KeyboardView from a keyboard layout resource and types its keys into
 * whichever plain EditText currently has focus. The system soft keyboard is kept hidden both for
 * the window and, through bindEditText, for each bound field's touches. Key presses go through
 * keyListener: code -3 is handed to the OnDoneListener, the delete code removes one character, and
 * any other code is inserted as a character. Construct it after setContentView, because both the
 * constructor and bindEditText look views up in the activity's current layout.
 */
package com.tencent.qqxianwu.business.publish.price;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

public class PriceKeyboard {
    private KeyboardView keyboardView;
    Activity activity;
    OnDoneListener listener;

    public PriceKeyboard(final Activity activity, final int keyView, final int
            keyboardLayout) {
        this.activity = activity;
        this.keyboardView = (KeyboardView) this.activity.findViewById(keyView);
        this.keyboardView.setKeyboard(new Keyboard(this.activity, keyboardLayout));
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setOnKeyboardActionListener(keyListener);
        // Keeps the system keyboard hidden whenever the window gains focus, so only the custom
        // keyboard appears.
        this.activity.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setListener(OnDoneListener listener) {
        this.listener = listener;
    }

    /**
     * Unused gestures and callbacks are empty; only onKey does work.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView
            .OnKeyboardActionListener() {
        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // When code -3 arrives with a listener set, it only reports done and types nothing.
            if (primaryCode == -3 && listener != null) {
                listener.onDone();
            } else {
                View focusNow = activity.getWindow().getCurrentFocus();
                // Exact class match, so EditText subclasses are not edited.
                if (focusNow != null && focusNow.getClass() == EditText.class) {
                    EditText edittext = (EditText) focusNow;
                    Editable editable = edittext.getText();
                    int start = edittext.getSelectionStart();

                    // 删除键的特殊处理
                    if (primaryCode == Keyboard.KEYCODE_DELETE) {
                        // Removes the character before the cursor, e.g. "123" with cursor at 3
                        // becomes "12"; at position 0 nothing happens.
                        if (editable != null && start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                    // 普通键
                    else {
                        // The key code becomes one character at the selection start, e.g. code 55
                        // inserts "7".
                        editable.insert(start, Character.toString((char) primaryCode));
                    }
                }
            }
        }
    };

    public void bindEditText(final int editTextResId) {
        EditText editText = (EditText) activity.findViewById(editTextResId);
        // Touches reach the EditText's own handling with input type TYPE_NULL, so focus and cursor
        // move without opening the system keyboard. The saved type is then restored, and returning
        // true stops any further handling of the event.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EditText edittext = (EditText) view;
                int inType = edittext.getInputType(); // backup the input type

                edittext.setInputType(InputType.TYPE_NULL); // disable soft input

                edittext.onTouchEvent(motionEvent); // let the EditText handle the touch

                edittext.setInputType(inType); // restore input type

                return true; // consume touch event

            }
        });

        // ORs an extra flag bit into the current input type, keeping its other bits.
        editText.setInputType(editText.getInputType() | 0x00080000);
    }

}
