/*
 * Shows the names of a list of SequenceFilterModel items as selectable text rows and remembers one
 * selected position. Tapping a row passes its model to the SequenceSelectCallback, records that
 * model's index as selectedPosition and redraws so only that row is marked selected.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;
import com.tencent.qqxianwu.function.manager.data.search.model.SequenceFilterModel;

import java.util.ArrayList;

public class UnionDropMenuTextAdapter extends BaseAdapter {
    private Context context;
    ArrayList<SequenceFilterModel> items;
    /**
     * -1 means nothing is selected yet, so no row matches in getView.
     */
    int selectedPosition = -1;
    SequenceSelectCallback listener;

    public UnionDropMenuTextAdapter(Context context, ArrayList<SequenceFilterModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(SequenceSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cell_filter_text, null);
            viewHolder = new ViewHolder(view);
            viewHolder.textView = (TextView) view.findViewById(R.id.textView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every bind sets the selected flag both ways, so a recycled view never keeps an old
        // highlight.
        if (selectedPosition == position) {
            viewHolder.textView.setSelected(true);
        } else {
            viewHolder.textView.setSelected(false);
        }

        // The row's model is stored as the text view's tag so the click handler can read it back
        // from the clicked view.
        viewHolder.textView.setTag(items.get(position));
        viewHolder.textView.setText(items.get(position).getName());
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener hears the tap before the highlight moves.
                if (listener != null)
                    listener.onSequenceSelected((BaseFilterModel) view.getTag());
                // indexOf matches by equals, so with equal duplicates the first is highlighted;
                // notifyDataSetChanged then rebinds all rows to move the highlight.
                selectedPosition = items.indexOf(((BaseFilterModel) view.getTag()));
                notifyDataSetChanged();
            }
        });
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.textView)
        TextView textView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
