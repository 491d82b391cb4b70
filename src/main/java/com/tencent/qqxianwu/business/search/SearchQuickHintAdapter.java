/*
 * Feeds a list of keyword strings to a list view, one cell_search_prompt row per keyword, with the
 * row's text and tag both set to that keyword. Rows are reused through a ViewHolder kept in the
 * row view's tag.
 */
package com.tencent.qqxianwu.business.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqxianwu.R;

import java.util.ArrayList;

public class SearchQuickHintAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> keywords;

    public SearchQuickHintAdapter(Context context, ArrayList<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 for ids at every position; SearchOnlyActivity reads the keyword
        // from its own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchQuickHintAdapter$ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cell_search_prompt, null);
            viewHolder = new SearchQuickHintAdapter$ViewHolder(convertView);
            // The holder's constructor already binds this field; this lookup assigns it again from
            // the same row.
            viewHolder.searchHistoryTextView = (TextView) convertView
                    .findViewById(R.id.search_history_textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchQuickHintAdapter$ViewHolder) convertView.getTag();
        }
        viewHolder.searchHistoryTextView.setTag(keywords.get(position));
        viewHolder.searchHistoryTextView.setText(keywords.get(position));
        return convertView;
    }
}
