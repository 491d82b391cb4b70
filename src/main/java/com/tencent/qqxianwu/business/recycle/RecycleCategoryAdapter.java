/*
 * Feeds a list of category models to a grid, one inflated cell per category showing its name and
 * an icon that a CategoryIconMapper picks from the category id. Cells are recycled through a
 * CategoryViewHolder kept in each view's tag. Every getView call also resizes the cell to a third
 * of the screen width.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.media.ScreenMetrics;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.function.manager.data.aihuishou.AiHuiShouCategoryModel;

import java.util.ArrayList;

public class RecycleCategoryAdapter extends BaseAdapter {


    private ArrayList<AiHuiShouCategoryModel> categories;
    private Context context;
    private int cellWidth;

    private CategoryIconMapper iconMapper;

    public RecycleCategoryAdapter(ArrayList<AiHuiShouCategoryModel> categories, Context context, CategoryIconMapper iconMapper){
        this.categories = categories;
        this.context = context;
        this.iconMapper = iconMapper;
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_both);
        // Screen width minus three margins; for example, a 1080 px screen with a 30 px margin
        // gives 990.
        cellWidth = metrics.widthPixels - padding *3;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder mCategoryViewHolder;

        // A new view gets its holder stored as its tag and a recycled view reuses that holder, so
        // every tag must be a CategoryViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_rc_category,null);
            mCategoryViewHolder = new CategoryViewHolder(convertView);
            convertView.setTag(mCategoryViewHolder);
        } else {
            mCategoryViewHolder = (CategoryViewHolder) convertView.getTag();
        }

        float screenWidth = ScreenMetrics.getScreenMetrics(context).widthPixels;

        // The cell is a third of the screen wide and 1.2 times that tall; a 1080 px screen gives
        // 360 by 432.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (screenWidth/3), (int) (screenWidth/3 * 1.2));
        mCategoryViewHolder.linearLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams((int) (screenWidth/3), (int) (screenWidth/3));

        mCategoryViewHolder.categoryItemTextView.setText(categories.get(position).getName());
        // Position indexes the list directly, so it must stay below getCount; the mapper's Integer
        // is unboxed for setImageResource, so a null id would throw.
        Integer iconResId = iconMapper.getIconResId(categories.get(position).getId());
        mCategoryViewHolder.categoryItemImageView.setImageResource(iconResId);

        return convertView;
    }
}
