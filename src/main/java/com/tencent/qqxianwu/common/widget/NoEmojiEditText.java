/*
 * Keeps emoji out of an EditText by saving the text before each edit and putting it back when an
 * insertion of two or more characters is reported as containing emoji by EmojiUtil.containsEmoji.
 * Every constructor attaches the same watcher. The ignoreChange flag stops the watcher from saving
 * or checking again during its own setText call.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.qqxianwu.common.util.EmojiUtil;

public class NoEmojiEditText extends EditText {

    /**
     * Text captured in beforeTextChanged; this is what comes back when an insertion is rejected.
     */
    String lastText;

    int lastSelectionEnd;

    /**
     * Set just before the restoring setText so that the callbacks it fires are skipped.
     * onTextChanged clears it again, so exactly one change cycle is ignored.
     */
    boolean ignoreChange;

    public NoEmojiEditText(Context context) {
        super(context);
        setupTextWatcher();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTextWatcher();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        final NoEmojiEditText editText = this;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!ignoreChange) {
                    lastSelectionEnd = editText.getSelectionEnd();
                    lastText = s.toString();
                } 
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ignoreChange) {
                    // Single-character insertions are never checked. The bounds test keeps
                    // subSequence inside s.
                    if (count >= 2 && start <= s.length() && (start+count <= s.length())) {
                        if (EmojiUtil.containsEmoji(s.subSequence(start,
                                start+count).toString())) {
                            ignoreChange = true;
                            // Restores the text from before the edit. This re-enters the watcher,
                            // which is why ignoreChange is set first.
                            editText.setText(lastText);
                            Editable etext = editText.getText();  
                            if (etext instanceof Spannable) {
                                // The cursor goes to the end of the restored text, not back to
                                // lastSelectionEnd.
                                Selection.setSelection(etext, etext.length());  
                            }
                        }
                    }
                } else {
                    ignoreChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
