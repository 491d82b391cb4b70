/*
 * Turns a list of ExpressModel entries into list rows, each showing the company name, phone number
 * and an icon chosen through ExpressLoader. Rows are recycled: getView inflates a row and attaches
 * a new ViewHolder as its tag only when no old row is passed in, then fills the holder's views
 * from the entry at the given position.
 */
package com.tencent.qqxianwu.business.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.ExpressLoader;
import com.tencent.qqxianwu.function.manager.data.express.ExpressModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ExpressListAdapter extends BaseAdapter {

    private ArrayList<ExpressModel> expressList;
    private Context context;
    private ExpressLoader dataProvider;

    public ExpressListAdapter(Context context, ArrayList<ExpressModel> expressList){
        this.context = context;
        this.expressList = expressList;
        dataProvider = new ExpressLoader(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return expressList == null ? 0 :  expressList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_express_data_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was first inflated, so its
            // views need no new lookup.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTextView.setText(expressList.get(position).getExpress_name());
        holder.phoneTextView.setText(expressList.get(position).getTel_number());
        // ExpressLoader picks the icon resource from the whole entry, not just its name.
        holder.express_icon.setImageResource(dataProvider.getExpressIcon(expressList.get(position)));

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.name_textView)
        TextView nameTextView;
        @Bind(R.id.phone_textView)
        TextView phoneTextView;
        @Bind(R.id.express_icon)
        CircleImageView express_icon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
