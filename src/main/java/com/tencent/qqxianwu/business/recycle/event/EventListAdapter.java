/*
 * Fills a list with event rows from a list shared with the caller, showing each title and
 * description. Events with a link also show a join button, and its taps go to a registered
 * listener along with the row position. Rows are recycled through a view holder stored in each row
 * view's tag.
 */
package com.tencent.qqxianwu.business.recycle.event;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.discount.AvailableEvent;

import java.util.ArrayList;

public class EventListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<AvailableEvent> events;
    /**
     * Optional. While it is null, join taps are ignored.
     */
    EventClickListener clickListener;

    public void setClickListener(EventClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public EventListAdapter(Activity activity, ArrayList<AvailableEvent> events) {
        this.activity = activity;
        this.events = events;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than failing.
        return events == null ? 0 : events.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflated with a null parent, so layout params on the root of the row layout are not
            // applied.
            view = LayoutInflater.from(activity).inflate(R.layout.cell_recycle_event_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // The position is stored on every bind because a recycled row may now show a different
        // event. The click handler reads it back from this tag.
        viewHolder.joinTextView.setTag(i);
        viewHolder.joinTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onEventClick((Integer)v.getTag());
                }
            }
        });
        // Entries may be null and are handled below.
        AvailableEvent event = events.get(i);

        // A null entry blanks both texts and hides the join button, while the separator line stays
        // visible.
        if (event == null) {
            viewHolder.titleTextView.setText("");
            viewHolder.contentTextView.setText("");
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
            viewHolder.joinTextView.setVisibility(View.GONE);
        } else {
            viewHolder.titleTextView.setText(event.getTitle());
            String desc = event.getDesc();
            // Literal backslash-n pairs in the description become real line breaks, so "a\\nb"
            // shows as two lines.
            desc = desc.replace("\\n", "\n");
            viewHolder.contentTextView.setText(desc);

            // Each branch sets both visibilities so a recycled row never keeps an earlier state.
            // Without a link the line turns invisible but keeps its space, and the button is
            // removed; with a link both are shown.
            if (TextUtils.isEmpty(event.getLink())) {
                viewHolder.bottomLine.setVisibility(View.INVISIBLE);
                viewHolder.joinTextView.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
                viewHolder.joinTextView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.titleTextView)
        TextView titleTextView;
        @Bind(R.id.contentTextView)
        TextView contentTextView;
        @Bind(R.id.bottom_line)
        View bottomLine;
        @Bind(R.id.joinTextView)
        TextView joinTextView;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
