/*
 * Feeds a list view with express companies, one cell per ExpressModel showing its name, phone
 * number and icon. Cells are recycled through a ViewHolder kept in the view's tag, so the views
 * are bound only when a cell is first inflated. The adapter keeps a reference to the list passed
 * in, and that list's size drives getCount.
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

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppointmentListViewAdapter extends BaseAdapter{

    private Context context;

    private ExpressLoader iconLoader;

    private ArrayList<ExpressModel> expressList;

    public AppointmentListViewAdapter(Context context, ArrayList<ExpressModel> expressList) {
        this.context = context;
        this.expressList = expressList;
        // The icon loader is built once per adapter and is asked for a drawable resource id for
        // each row.
        iconLoader = new ExpressLoader(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new cell is inflated and bound only when the list view has none to recycle; otherwise
        // the holder stored on the recycled cell is reused.
        if (view == null) {
            // Inflating with a null parent means the layout root's layout parameters are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.cell_express_appointment, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.expressCompanyTextView.setText(expressList.get(i).getExpress_name());
        holder.expressPhoneTextView.setText(expressList.get(i).getTel_number());
        int drawableId = iconLoader.getExpressIcon(expressList.get(i));
        holder.expressIcon.setImageResource(drawableId);

        return view;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of throwing.
        return expressList == null? 0:expressList.size();
    }

    /**
     * View holder pattern for the AppointListView Cell
     */
    static class ViewHolder {
        @Bind(R.id.express_company_textView)
        TextView expressCompanyTextView;
        @Bind(R.id.express_phone_textView)
        TextView expressPhoneTextView;
        @Bind(R.id.express_icon)
        CircleImageView expressIcon;

        /**
         * ButterKnife fills the three fields from the ids in their Bind annotations, so the cell
         * layout must contain all of those ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
