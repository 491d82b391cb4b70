/*
 * Adapts a list of product search results to list rows, each showing the product's image, its name
 * and a category label. The adapter holds the list reference as given and swaps it in setResults,
 * which also asks the attached list to redraw. getCount reads the list's size, and getView fills
 * one row per position. Rows are recycled: the first inflation builds a ViewHolder, whose
 * ButterKnife binding fills its three views, and stores it as the row's tag so later reuse skips
 * the lookups.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;

import java.util.ArrayList;

public class RecycleSearchAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AHSProductSearchResult> results;

    public RecycleSearchAdapter(Context context, ArrayList<AHSProductSearchResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView, which indexes the list without a null check, is
        // not asked for any row.
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Replaces the reference without copying it, so later changes the caller makes to this list
     * show up on the next redraw.
     */
    public void setResults(ArrayList<AHSProductSearchResult> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as the tag, so only a fresh inflation pays for
        // the view lookups.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_recycle_search_result, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.nameTextView.setText(results.get(position).getName());
        if(!TextUtils.isEmpty(results.get(position).getImage())) {
            Picasso.with(context).load(results.get(position).getImage()).into(holder.imageView);
        } else {
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        holder.categoryTextView.setText(getCategoryName(results.get(position).getCategoryId()));
        return convertView;
    }

    /**
     * Maps a numeric category id to a display label, falling back to the default label for any id
     * without a case. For example, 5 gives the laptop label, while 2 matches no case and keeps the
     * default.
     */
    private String getCategoryName(int category) {
        String categoryName = "其它";
        switch (category) {
            case 1:
                categoryName = "手机";
                break;
            case 3:
                categoryName = "智能数码";
                break;
            case 5:
                categoryName = "笔记本";
                break;
            case 6:
                categoryName = "平板电脑";
                break;
            case 23:
                categoryName = "单反相机";
                break;
            case 24:
                categoryName = "数码相机";
                break;
            case 25:
                categoryName = "镜头";
                break;
            case 26:
                categoryName = "微单相机";
                break;
        }
        return categoryName;
    }

    /**
     * Caches one row's image and text views; the constructor's ButterKnife.bind fills the three
     * annotated fields from the row.
     */
    static class ViewHolder {
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.nameTextView)
        TextView nameTextView;
        @Bind(R.id.categoryTextView)
        TextView categoryTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
