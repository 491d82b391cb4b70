/*
 * Builds the category filter header for SaleFragment from TradeTagsData: a row of top-level tags,
 * plus a detail row that CategoryClickListener fills later. The constructor may prepend a
 * synthetic "全部" entry. createView then makes one TextView per item, each with a click listener
 * sharing the same layouts. The two factory methods give the detail tags the same look and size.
 * The activity and listener fields are package-visible because the click listeners read them.
 */
package com.tencent.qqxianwu.business.trade;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.trade.TradeTagsData;
import com.tencent.qqxianwu.function.manager.data.trade.TradeTagsItem;

public class CategoryViewBuilder {
    Activity activity;
    private TradeTagsData tagsData;
    OnCategoryChangedListener listener;

    public CategoryViewBuilder(Activity activity, TradeTagsData tagsData) {
        this.activity = activity;
        this.tagsData = tagsData;
        // The synthetic entry has only a name. It is inserted at index 0 of the list getList
        // returns, but only when that list is non-empty and its first item is non-null, named and
        // not already "全部". A list that already starts with it gets no second copy.
        TradeTagsItem parentItem = new TradeTagsItem();
        parentItem.setName("全部");
       
        if(tagsData != null && tagsData.getList() != null && tagsData.getList().size() != 0){
            TradeTagsItem firstItem = tagsData.getList().get(0);
            if(firstItem != null && !TextUtils.isEmpty(firstItem.getName()) && !firstItem.getName().equals("全部")){
                tagsData.getList().add(0,parentItem);    
            }
        }
    }

    public void setCategoryListener(OnCategoryChangedListener listener) {
        this.listener = listener;
    }

    public View createView() {
        // No data gives a null view, which leaves SaleFragment with no category row.
        if (tagsData == null || tagsData.getList() == null || tagsData.getList().size() == 0) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.section_trade_category_view, null);
        LinearLayout categoryLayout = (LinearLayout)v.findViewById(R.id.categoryLayout);
        HorizontalScrollView tagScrollView = (HorizontalScrollView)v.findViewById(R.id.detailTagScrollView);
        LinearLayout detailLayout = (LinearLayout)v.findViewById(R.id.categoryDetailLayout);
        View lineView = v.findViewById(R.id.line);
        for (TradeTagsItem it : tagsData.getList()) {
            if (it == null) {
                continue;
            }
            TextView tn = createTagTextView();
            tn.setText(it.getName());
            tn.setTag(it);
            LinearLayout.LayoutParams lps = createTagLayoutParams();
            categoryLayout.addView(tn, lps);
            // The "全部" tag starts in the same selected style CategoryClickListener gives a tapped
            // tag.
            if (it.getName().equals("全部")) {
                tn.setBackgroundResource(R.drawable.tag_trade_selected_bg);
                tn.setTextColor(activity.getResources().getColor(R.color.text_color_red));
            }
            //add click listener
            tn.setOnClickListener(new CategoryClickListener(this, categoryLayout, tagScrollView, lineView, detailLayout));
        }
        return v;
    }

    final TextView createTagTextView() {
        TextView ret = new TextView(activity);
        // margin_both is used as left and right padding; setTextSize(14) is in sp.
        int ps = (int)activity.getResources().getDimension(R.dimen.margin_both);
        ret.setGravity(Gravity.CENTER);
        ret.setPadding(ps, 0, ps, 0);
        ret.setTextSize(14);
        ret.setTextColor(activity.getResources().getColor(R.color.text_main_color));
        return ret;
    }

    final LinearLayout.LayoutParams createTagLayoutParams() {
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                (int)activity.getResources().getDimension(R.dimen.recycle_display_tag_height));
        int margin_both = (int)activity.getResources().getDimension(R.dimen.margin_both);
        // Half of margin_both goes on every side, so with margin_both of 20 px two adjacent tags
        // sit 20 px apart.
        lps.setMargins(margin_both / 2, margin_both / 2, margin_both / 2, margin_both / 2);
        return lps;
    }

}
