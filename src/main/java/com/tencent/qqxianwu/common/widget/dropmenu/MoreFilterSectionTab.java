/*
 * Provides a filter panel with a grid of eight fixed tag checkboxes and a low/high price range,
 * and hands the confirmed choice to filterCallback as a list of tag names and a price pair.
 * Focusing either price field highlights its frame and collapses the panel, hiding the tag section
 * and stretching the content area. Tapping the content area, confirming, clearing, or the
 * container calling hide() expands it again, clears focus and hides the keyboard. Tag selection
 * lives in the adapter's position-to-name map, which the confirm handler reads and clearFilter
 * empties.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.widget.HeightAdaptGridView;
import com.tencent.qqxianwu.common.widget.XWLineInTextView;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class MoreFilterSectionTab extends RelativeLayout implements DropMenuPanel {
    Context context;
    private HeightAdaptGridView gridView;
    /**
     * Receives the result of a valid confirm; when null, confirming only validates and expands.
     */
    OnDataChangeCallback filterCallback;
    TagsGridViewAdapter tagsAdapter;
    EditText lowPriceEditText;
    EditText highPriceEditText;
    /**
     * Hold the last confirmed bounds as text, after blank fields are replaced by the defaults.
     */
    String lowPrice = "";
    String highPrice = "";
    LinearLayout lowLayout;
    LinearLayout topLayout;
    private RelativeLayout filterTagLayout;
    private RelativeLayout contentLayout;
    private XWLineInTextView lineView;
    private HashMap<Integer, String> selectedTags = new HashMap<>();

    /**
     * Fixed tag labels in grid order; the adapter's map keys are indexes into this list.
     */
    private final ArrayList<String> tagNames = new ArrayList<>();

    public MoreFilterSectionTab(Context context) {
        super(context);
        init(context);
    }

    private void initTagNames() {
        tagNames.add("全新");
        tagNames.add("一口价");
        tagNames.add("当面验货");
        tagNames.add("有购物凭证");
        tagNames.add("无拆无修");
        tagNames.add("海淘");
        tagNames.add("专柜正品");
        tagNames.add("同城交易");
    }

    /**
     * Hides the tag section while a price field has focus. The content area is set to fill the
     * panel and the divider line gets a top margin of one tag-row height, which expandFilter sets
     * back to zero.
     */
    final void collapseFilter() {
        filterTagLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.params_display_tag_height));
        layoutParams.addRule(BELOW, filterTagLayout.getId());
        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.params_display_tag_height), 0, 0);
        lineView.setLayoutParams(layoutParams);
    }

    /**
     * Tag names must be filled first because the adapter created at the end takes this list.
     */
    private void init(Context context) {
        initTagNames();
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.menu_more_filter_section_r, this, true);

        gridView = (HeightAdaptGridView) findViewById(R.id.gridView);
        lowPriceEditText = (EditText) findViewById(R.id.lowPrice_editText);
        highPriceEditText = (EditText) findViewById(R.id.highPrice_editText);
        lowLayout = (LinearLayout) findViewById(R.id.lowLayout);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        filterTagLayout = (RelativeLayout) findViewById(R.id.filterTagLayout);

        lowPriceEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is true when the field gains focus: gaining it highlights this field's frame
                // and collapses the tags, losing it restores the plain frame.
                if (b) {
                    lowLayout.setBackgroundResource(R.drawable.shape_edittext_selected);
                    collapseFilter();
                } else {
                    lowLayout.setBackgroundResource(R.drawable.shape_edittext_unselected);
                }
            }
        });

        highPriceEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    topLayout.setBackgroundResource(R.drawable.shape_edittext_selected);
                    collapseFilter();
                } else {
                    topLayout.setBackgroundResource(R.drawable.shape_edittext_unselected);
                }
            }
        });

        lineView = (XWLineInTextView) findViewById(R.id.view2);

        contentLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        contentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                expandFilter();
            }
        });

        findViewById(R.id.confirm_filter_factor).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding first clears focus and hides the keyboard even when the checks below
                // reject the input.
                expandFilter();
                lowPrice = lowPriceEditText.getText().toString();
                highPrice = highPriceEditText.getText().toString();
                // empty bounds stand for an unlimited price range
                if (lowPrice.equals("")) {
                    lowPrice = "0";
                }

                if (highPrice.equals("")) {
                    highPrice = "99999999";
                }

                int low = 0;
                int high = 0;
                // On a parse failure a toast shows and nothing is sent. Equal bounds pass.
                try {
                    // new Integer parses decimal text; input such as "12.5", letters or a value
                    // beyond the int range throws.
                    low = new Integer(lowPrice);
                    high = new Integer(highPrice);
                } catch (NumberFormatException exception) {
                    ToastUtil.show(MoreFilterSectionTab.this.context, "价格格式不正确");
                    return;
                }

                // Example: low 200 and high 100 give high < low, so a toast shows and nothing is
                // sent.
                if (high < low) {
                    ToastUtil.show(MoreFilterSectionTab.this.context, "最低价不能高于最高价");
                    return;
                }

                if (filterCallback != null) {
                    ArrayList<String> pricePair = new ArrayList<>();
                    // pricePair stays empty when both bounds equal the defaults, meaning no price
                    // filter. Example: blank low with high 500 sends ["0", "500"]; both blank
                    // sends []; typing 0 with a blank high also sends [].
                    if (!lowPrice.equals("0") || !highPrice.equals("99999999")) {
                        pricePair.add(lowPrice);
                        pricePair.add(highPrice);
                    }
                    // Tag names come in the map's iteration order, which need not match grid
                    // order.
                    ArrayList<String> tags = new ArrayList<>(tagsAdapter.getSelectedTags().values());
                    Properties properties = new Properties();
                    // The stats event carries how many tags the result holds.
                    properties.put("count", tags.size());
                    StatsHelper.reportEventWithProps(context,"P-006-010",properties);
                    filterCallback.onDataChanged(tags, pricePair);
                }
            }
        });

        findViewById(R.id.clear_filter_factor).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears fields and selections, then expands; filterCallback hears nothing until
                // confirm is tapped.
                clearFilter();
                expandFilter();
            }
        });

        ViewUtils.setPressAlphaEffect(findViewById(R.id.clear_filter_factor));
        tagsAdapter = new TagsGridViewAdapter(this.context, tagNames);
        gridView.setAdapter(tagsAdapter);
    }

    final void expandFilter() {
        filterTagLayout.setVisibility(View.VISIBLE);

        // Moving focus off both price fields lets their focus listeners restore the plain frames.
        lowPriceEditText.clearFocus();
        highPriceEditText.clearFocus();
        filterTagLayout.requestFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both fields share one window, so this token hides the keyboard whichever field was being
        // edited.
        imm.hideSoftInputFromWindow(lowPriceEditText.getWindowToken(),0);

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.params_display_tag_height));
        layoutParams.addRule(BELOW, filterTagLayout.getId());
        layoutParams.setMargins(0, 0, 0, 0);
        lineView.setLayoutParams(layoutParams);
    }

    public void setFilterCallback(OnDataChangeCallback callback) {
        filterCallback = callback;
    }

    /**
     * The map is emptied before clearSelection redraws the grid, so every checkbox is bound
     * unchecked.
     */
    final void clearFilter() {
        lowPriceEditText.setText("");
        highPriceEditText.setText("");
        tagsAdapter.getSelectedTags().clear();
        tagsAdapter.clearSelection();
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
        expandFilter();
    }

    /**
     * Binds one checkbox per tag name and tracks checked tags in selectedTags, keyed by position;
     * the outer panel reads and clears this same map through getSelectedTags.
     */
    static class TagsGridViewAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> tags;
        HashMap<Integer, String> selectedTags = new HashMap<>();
        /**
         * Once set by clearSelection it stays true, so from then on each bind unchecks the box
         * before reapplying selectedTags.
         */
        private boolean clearChecks = false;

        public TagsGridViewAdapter(Context context, ArrayList<String> tags) {
            this.context = context;
            this.tags = tags;
        }

        public HashMap<Integer, String> getSelectedTags() {
            return selectedTags;
        }

        public void clearSelection() {
            clearChecks = true;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tags == null ? 0 : tags.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder mHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.cell_checkbox_tag, null);
                mHolder = new ViewHolder(view);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }
            mHolder.tagCheckBox.setText(tags.get(position));
            // With clearChecks on, a recycled checkbox is unchecked first, then checked again only
            // if its position is in selectedTags.
            if (clearChecks)
                mHolder.tagCheckBox.setChecked(false);

            if (selectedTags.containsKey(position)) {
                mHolder.tagCheckBox.setChecked(true);
            }

            // A new listener is set on every bind so the captured position matches the row this
            // view now shows.
            mHolder.tagCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox checkBox = (CheckBox) view;
                    // The checkbox has already toggled when this runs: checked adds the name and
                    // logs an event with it as the tag property, unchecked removes the entry.
                    if (checkBox.isChecked()) {
                        selectedTags.put(position, tags.get(position));
                        Properties properties = new Properties();
                        properties.put("tag",tags.get(position));
                        StatsHelper.reportEventWithProps(context,"P-006-011",properties);
                    } else {
                        selectedTags.remove(position);
                    }
                }
            });
            return view;
        }

        static class ViewHolder {
            @Bind(R.id.tagCheckBox)
            CheckBox tagCheckBox;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
