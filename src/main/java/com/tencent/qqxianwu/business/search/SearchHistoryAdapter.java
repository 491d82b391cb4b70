/*
 * Shows up to seven recent search keywords as tappable rows and passes the tapped keyword to a
 * KeywordSelectListener. The keyword list can be replaced through setKeywords, which refreshes the
 * rows. A sentinel keyword is drawn in another color, at a smaller size and with a fixed label.
 * Its click still passes the raw sentinel string to the listener, which is left to recognize it.
 */
package com.tencent.qqxianwu.business.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqxianwu.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> keywords;
    /**
     * Package-private and read only when a click happens, so setting it later still applies to
     * rows that already exist.
     */
    KeywordSelectListener listener;

    public SearchHistoryAdapter(Context context, ArrayList<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        int count;
        if (keywords == null) {
            count = 0;
        } else {
            // Caps the row count at seven. With ten keywords only indexes 0 to 6 appear, so a
            // sentinel placed after the seventh entry is never shown.
            count = (keywords.size() <= 7) ? keywords.size() : 7;
        }
        return count;
    }

    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    public void setOnHistoryItemClickListener(KeywordSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchHistoryAdapterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_search_history, null);
            holder = new SearchHistoryAdapterViewHolder(convertView);
            holder.historyTv = (TextView) convertView.findViewById(R.id.search_history_textView);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryAdapterViewHolder) convertView.getTag();
        }

        String keyword = keywords.get(position);
        // Color and size are reset on every bind because a recycled row may still carry the
        // sentinel styling.
        holder.historyTv.setTextColor(context.getResources().getColor(R.color.text_main_color));
        holder.historyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        holder.historyTv.setText(keyword);
        // Sentinel entry shown as the "clear history" action
        if (!TextUtils.isEmpty(keyword) && keyword.equals("!#@clear_history@#!")) {
            holder.historyTv.setTextColor(context.getResources().getColor(R.color.goods_price_color));
            holder.historyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.historyTv.setText("清除搜索历史");
        }
        // The tag holds the raw keyword, including the sentinel, so the click handler reports the
        // list value rather than the displayed label.
        holder.historyTv.setTag(keyword);
        holder.historyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onKeywordSelected((String) v.getTag());
                }
            }
        });

        return convertView;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
