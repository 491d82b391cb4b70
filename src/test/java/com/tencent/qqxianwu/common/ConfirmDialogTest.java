/*
 * Robolectric tests of ConfirmDialog on a bare Activity and a plain Application. Each listener
 * records its name in clicks, so the list shows which listeners ran and in what order. The tests
 * check that a button runs only its own listener and closes the dialog, under both sets of
 * setters, and that a null listener still closes it.
 */
package com.tencent.qqxianwu.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    private Activity activity;
    /**
     * Shared by the listeners of a test; JUnit makes a new instance per test, so it starts empty
     * each time.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // A plain Activity is enough as the dialog's context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(name);
            }
        };
    }

    @Test
    public void confirmReachesItsListenerAndClosesTheDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage("确认收货后，将为卖家打款，交易将完成");
        dialog.setPositiveButton("确定", record("confirm"));
        dialog.setNegativeButton("取消", record("cancel"));
        // No show() call is made: the dialog is already showing after construction and the
        // setters.
        assertTrue(dialog.isShowing());
        TextView positive = (TextView) dialog.findViewById(R.id.confirm_dialog_positive);
        assertEquals("确定", positive.getText().toString());

        positive.performClick();

        // Only the positive listener ran.
        assertEquals("[confirm]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelReachesItsListenerAndANullListenerJustCloses() {
        // The second naming set: first button = left (cancel side), second = right.
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setFirstButton("取消", record("cancel"));
        dialog.setSecondButton("确定", record("confirm"));
        dialog.findViewById(R.id.confirm_dialog_negative).performClick();
        assertEquals("[cancel]", clicks.toString());
        assertFalse(dialog.isShowing());

        ConfirmDialog plain = new ConfirmDialog(activity);
        // With a null listener the click must still close the dialog and add nothing, so clicks
        // keeps its single earlier entry.
        plain.setNegativeButton("取消", null);
        plain.findViewById(R.id.confirm_dialog_negative).performClick();
        assertFalse(plain.isShowing());
        assertEquals("[cancel]", clicks.toString());
    }
}
