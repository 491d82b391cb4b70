/*
 * Builds a horizontal row of toggle tabs and one shared PopupWindow that drops down below the row
 * to show one content panel per tab. bindTabs wraps each supplied view in a full-width container
 * with the mask_filter background and adds a matching toggle button whose tag is its index. A
 * button click updates selectedButton and selectedIndex, logs a stats event and calls togglePopup,
 * which opens, closes or switches the popup. Switching dismisses with this class as a one-shot
 * dismiss listener, so onDismiss reopens the popup with the new tab's content. Panels that
 * implement DropMenuPanel get hide() just before they are shown and show() after a close.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;

public class DropFilterTabMenu extends LinearLayout implements PopupWindow.OnDismissListener {
    private Context context;
    private PopupWindow.OnDismissListener dismissListener;
    private PopupWindow popupWindow;
    private int screenWidth;
    private int screenHeight;
    /**
     * Told the tapped index only when the tap leaves that tab checked, that is when its panel
     * opens or takes over from another tab.
     */
    OnItemSelectListener tabClickListener;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<RelativeLayout> contentLayouts = new ArrayList<>();
    private ArrayList<ToggleButton> toggleButtons = new ArrayList<>();
    private int orientation = LinearLayout.HORIZONTAL;

    /**
     * The tab clicked most recently, null until the first click; selectedIndex is its tag and
     * picks the panel in contentLayouts, starting at 0.
     */
    ToggleButton selectedButton;
    int selectedIndex = 0;

    public DropFilterTabMenu(Context context) {
        super(context);
        init(context);
    }

    public DropFilterTabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Screen size in pixels, read once; the popup is sized to it and panels 1 and 2 take a
        // share of its height.
        screenWidth = DisplayUtil.getDisplayMetrics(context).widthPixels;
        screenHeight = DisplayUtil.getDisplayMetrics(context).heightPixels;
        setOrientation(orientation);
    }

    public void setPopupWindowDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void uncheckAll() {
        for (ToggleButton button : toggleButtons) {
            button.setChecked(false);
        }
    }

    public void setTabText(String textString, int tag) {
        // Tags at or past the number of bound buttons are ignored, so this does nothing before
        // bindTabs.
        if (tag < toggleButtons.size()) {
            toggleButtons.get(tag).setText(textString);
        }
    }

    public String getTabText(int tag) {
        String textString = "";
        // Returns an empty string for an out-of-range tag or a button with no text.
        if (tag < toggleButtons.size() && toggleButtons.get(tag).getText() != null) {
            textString = toggleButtons.get(tag).getText().toString();
        }
        return textString;
    }

    /**
     * Each views entry becomes one tab, and texts must hold at least as many titles because
     * titles.get(index) is read for every view. A second call appends more tabs to the existing
     * lists.
     */
    public void bindTabs(final ArrayList<String> texts, ArrayList<View> views) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titles = texts;
        for (int index = 0; index < views.size(); index++) {
            RelativeLayout linearLayout = new RelativeLayout(context);
            // the first and fourth panels wrap their content, the others take 60% of the screen height
            ViewGroup.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (index == 0 || index == 3) ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (screenHeight * 0.6));
            // The container fills the popup, so its background around the panel works as a mask
            // whose click closes the popup.
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.mask_filter));
            linearLayout.addView(views.get(index), linearParams);
            contentLayouts.add(linearLayout);

            final ToggleButton toggleButton = (ToggleButton) inflater.inflate(R.layout.widget_toggle_button, this, false);
            ViewUtils.setPressAlphaEffect(toggleButton);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1f / 4;
            this.addView(toggleButton, layoutParams);
            toggleButtons.add(toggleButton);
            toggleButton.setTag(index);
            toggleButton.setText(titles.get(index));
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
            toggleButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ToggleButton flips its checked state before this listener runs, so
                    // isChecked() here is the state after the tap.
                    ToggleButton button = (ToggleButton) v;
                    // Keeps at most one tab checked: the previous tab is unchecked when a
                    // different one is tapped.
                    if (selectedButton != null && selectedButton != button)
                        selectedButton.setChecked(false);
                    selectedButton = button;
                    selectedIndex = (int) selectedButton.getTag();

                    reportTabClick(selectedIndex);

                    togglePopup();
                    if (tabClickListener != null && button.isChecked()) {
                        tabClickListener.onClick(selectedIndex);
                    }
                }
            });
        }
    }

    /**
     * Indexes outside 0 to 3 report nothing.
     */
    final void reportTabClick(int index) {
        switch (index) {
            case 0:
                StatsHelper.reportEvent(context, "P-006-005");
                break;
            case 1:
                StatsHelper.reportEvent(context, "P-006-006");
                break;
            case 2:
                StatsHelper.reportEvent(context, "P-006-007");
                break;
            case 3:
                StatsHelper.reportEvent(context, "P-006-008");
                break;
        }
    }

    final void togglePopup() {
        // Created on the first tab tap, with the tapped tab's container as its first content and
        // full-screen size; focusable and outside-touchable let a back press or outside touch
        // close it, which reaches dismissListener.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentLayouts.get(selectedIndex), screenWidth, screenHeight);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(dismissListener);
        }

        // Checked with the popup hidden means open this tab. Checked with it showing means another
        // tab took over, so dismissing with this class as listener makes onDismiss reopen it with
        // the new content. Unchecked means the open tab was tapped again, so it closes.
        if (selectedButton.isChecked()) {
            if (!popupWindow.isShowing()) {
                showPopup(selectedIndex);
            } else {
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
                resetCurrentContent();
            }
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                resetCurrentContent();
            }
        }
    }

    /**
     * Closes the popup and unchecks the current tab; returns true only if the popup was showing.
     */
    public boolean dismissPopup() {
        boolean result = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            resetCurrentContent();
            if (selectedButton != null)
                selectedButton.setChecked(false);
            result = true;
        }
        return result;
    }

    private void resetCurrentContent() {
        // Child 0 is the view bindTabs put in the container; views that are not a DropMenuPanel
        // are left alone.
        View currentView = contentLayouts.get(selectedIndex).getChildAt(0);
        if (currentView instanceof DropMenuPanel) {
            DropMenuPanel currentPanel = (DropMenuPanel) currentView;
            currentPanel.show();
        }
    }


    public void setOnButtonClickListener(OnItemSelectListener listener) {
        tabClickListener = listener;
    }

    @Override
    public void onDismiss() {
        showPopup(selectedIndex);
        popupWindow.setOnDismissListener(dismissListener);
    }

    private void showPopup(int position) {
        // The selected panel gets hide() before it is shown; MoreFilterSectionTab uses this to
        // expand its tag section and drop the keyboard.
        View currentView = contentLayouts.get(selectedIndex).getChildAt(0);
        if (currentView instanceof DropMenuPanel) {
            DropMenuPanel currentPanel = (DropMenuPanel) currentView;
            currentPanel.hide();
        }

        // Content is swapped only when it differs, so reopening the same tab keeps the current
        // view.
        if (popupWindow.getContentView() != contentLayouts.get(position)) {
            popupWindow.setContentView(contentLayouts.get(position));
        }
        popupWindow.showAsDropDown(this, 0, 0);
    }
}
