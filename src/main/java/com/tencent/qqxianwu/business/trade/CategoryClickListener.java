/*
 * Reacts to a tap on a top-level category tag: it styles only the tapped tag as selected, tells
 * the builder's listener about the category, and rebuilds the detail tag row. Its fields are the
 * views from CategoryViewBuilder.createView, shared by every category tag's listener, so any one
 * of them can restyle the whole row and refill the detail layout.
 */
package com.tencent.qqxianwu.business.trade;

import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.search.SearchResultActivity;
import com.tencent.qqxianwu.function.manager.data.trade.TradeTagsItem;

class CategoryClickListener implements View.OnClickListener {

    final LinearLayout categoryLayout;
    final HorizontalScrollView detailScrollView;
    final View dividerLine;
    final LinearLayout detailLayout;
    final CategoryViewBuilder owner;

    CategoryClickListener(CategoryViewBuilder builder, LinearLayout layout, HorizontalScrollView detailAccessor,
            View lineAccessor, LinearLayout container) {
        this.owner = builder;
        this.categoryLayout = layout;
        this.detailScrollView = detailAccessor;
        this.dividerLine = lineAccessor;
        this.detailLayout = container;
    }

    @Override
    public void onClick(View target) {
        // Each category TextView carries its TradeTagsItem as tag, set in createView; a view
        // without one is ignored.
        TradeTagsItem clickedCategory = (TradeTagsItem)target.getTag();
        if (clickedCategory != null) {
            // resetall
            int totalChildren = categoryLayout.getChildCount();
            // The casts rely on categoryLayout holding only the TextViews createView added.
            // Matching is by name, so tapping "全部" selects it and resets every other tag to white
            // with the main text color.
            for (int i = 0; i < totalChildren; i++) {
                TextView iTv = (TextView)categoryLayout.getChildAt(i);
                TradeTagsItem iTagItem = (TradeTagsItem)iTv.getTag();
                if (clickedCategory.getName().equals(iTagItem.getName())) {
                    iTv.setBackgroundResource(R.drawable.tag_trade_selected_bg);
                    iTv.setTextColor(owner.activity.getResources().getColor(R.color.text_color_red));
                } else {
                    iTv.setBackgroundColor(owner.activity.getResources().getColor(R.color.background_white));
                    iTv.setTextColor(owner.activity.getResources().getColor(R.color.text_main_color));
                }
            }

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(owner.activity, SearchResultActivity.class);
            intent.putExtra("category_key", clickedCategory.getName());
            intent.putExtra("search_key_code", clickedCategory.getCode());

            // refresh the detail tags
            if(clickedCategory.getList() == null || clickedCategory.getList().size() == 0){
                // A category with no detail entries hides the detail row and divider; the listener
                // still gets the category code with a null detail.
                detailScrollView.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                if (owner.listener != null) {
                    owner.listener.onCategoryChanged(clickedCategory.getCode(), null);
                }
                return ;
            }
            // Both branches report a null detail, so choosing a category restarts loading for the
            // whole category before any detail tag is picked.
            if (owner.listener != null) {
                owner.listener.onCategoryChanged(clickedCategory.getCode(), null);
            }
            detailScrollView.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            detailLayout.removeAllViews();
            // Detail tags carry their plain string as tag and start unselected, with red text on a
            // rounded outline. Each gets a TagClickListener bound to this listener and the clicked
            // category, so a detail tap reports that category's code.
            for (String it : clickedCategory.getList()) {
                TextView tn = owner.createTagTextView();
                tn.setText(it);
                tn.setTag(it);
                tn.setTextColor(owner.activity.getResources().getColor(R.color.text_color_red));
                tn.setBackgroundResource(R.drawable.inquiry_display_tag_round_corner);
                LinearLayout.LayoutParams lps = owner.createTagLayoutParams();
                detailLayout.addView(tn, lps);
                //add click listener
                tn.setOnClickListener(new TagClickListener(this, clickedCategory));
            }

        }

    }
    
}
