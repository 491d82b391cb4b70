/*
 * Shows a list of saved addresses followed by one extra row that prompts to add a contact, and
 * tracks which address row is checked. getView fills address rows through a ViewHolder whose views
 * are bound by the nested binder, while the last row is inflated fresh from a different layout on
 * every call. A tap on a row's check box stores its position in selectedPosition, redraws the list
 * and reports the position to the listener's onIndexCleared; a tap on the edit icon only reports
 * the position to onIndexSelected.
 */
package com.tencent.qqxianwu.business.orders.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.address.AddressModel;

import java.util.ArrayList;

public class AddressInfoAdapter extends BaseAdapter {

    //用来记录选中的自己
    int selectedPosition;

    private Context context;
    /**
     * May be null; getCount then reports only the prompt row, so no address is ever read.
     */
    ArrayList<AddressModel> addresses;

    /**
     * Optional; every click handler checks it for null before calling it.
     */
    IndexListener listener;

    @Override
    public int getCount() {
        // One row per address plus the trailing prompt row, e.g. 3 addresses give 4 rows:
        // positions 0 to 2 are addresses and position 3 is the prompt.
        return addresses == null ? 1 : addresses.size() + 1;
    }

    /**
     * Rows are addressed by position only; no item object or id is exposed.
     */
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
        // The inflater context is taken from the first parent seen and kept for later calls.
        if(context==null){
            context = parent.getContext();
        }
        // Every position before the last is an address row; the last one falls to the prompt
        // branch.
        if(position<getCount()-1) {
            ViewHolder holder = null;
            if(convertView==null){
                convertView = LayoutInflater.from(context).inflate(R.layout.cell_address_info,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
                // A recycled view may be a prompt row, which carries no ViewHolder tag, so a fresh
                // address layout is inflated instead of reusing it.
                if(holder==null){
                    convertView = LayoutInflater.from(context).inflate(R.layout.cell_address_info,null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }
            }

            // As an int field, selectedPosition starts at 0, so the first address shows checked
            // until another is picked; each bind sets the state explicitly because a recycled
            // check box keeps its old one.
            if(position!=selectedPosition) {
                holder.selectedAddressCheckBox.setChecked(false);
            }else {
                holder.selectedAddressCheckBox.setChecked(true);
            }
            // The handler reads the position from this tag rather than from the getView argument.
            holder.selectedAddressCheckBox.setTag(position);
            holder.selectedAddressCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the index and then calling notifyDataSetChanged rebinds every row,
                    // which unchecks the previously chosen one so only one box stays checked.
                    selectedPosition = (Integer)v.getTag();
                    AddressInfoAdapter.this.notifyDataSetChanged();
                    if(AddressInfoAdapter.this.listener!=null){
                        AddressInfoAdapter.this.listener.onIndexCleared((Integer)v.getTag());
                    }
                }
            });
            // Edit taps leave selectedPosition unchanged and only pass the row position to the
            // listener.
            holder.editImageView.setTag(position);
            holder.editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AddressInfoAdapter.this.listener!=null){
                        AddressInfoAdapter.this.listener.onIndexSelected((Integer)v.getTag());
                    }
                }
            });

            holder.nameTextView.setText(addresses.get(position).getName());
            holder.phoneNumberTextView.setText(addresses.get(position).getPhone());
            // Area and detail address are joined with no separator between them.
            holder.addressTextView.setText(addresses.get(position).getArea()+addresses.get(position).getAddr());

            return convertView;
        }else {
            // convertView is ignored here and a new prompt view is inflated each time, without a
            // tag, which is why the address branch checks for a missing holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_search_prompt,null);
            TextView textView = (TextView)convertView.findViewById(R.id.search_history_textView);
            textView.setText("添加联系人");
            return convertView;
        }
    }

    /**
     * Holds the views of one address row; the constructor binds them through ButterKnife using the
     * ids in the annotations.
     */
    static class ViewHolder {
        @Bind(R.id.name_textView) TextView nameTextView;
        @Bind(R.id.phoneNumber_textView) TextView phoneNumberTextView;
        @Bind(R.id.address_textView) TextView addressTextView;
        @Bind(R.id.edit_imageView) ImageView editImageView;
        @Bind(R.id.selected_address_checkBox) CheckBox selectedAddressCheckBox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fills each ViewHolder field by looking up its required view by id and casting it to the
     * field type; the text names the field in the error raised when a view is missing.
     */
    public static class ViewHolder$$ViewBinder<T extends ViewHolder> implements ViewBinder<T> {
        @Override public void bind(Finder finder, final T target, Object source) {
            View view;
            view = (View) finder.findRequiredView(source, R.id.name_textView, "field 'nameTextView'");
            target.nameTextView = finder.castView(view, R.id.name_textView, "field 'nameTextView'");
            view = (View) finder.findRequiredView(source, R.id.phoneNumber_textView, "field 'phoneNumberTextView'");
            target.phoneNumberTextView = finder.castView(view, R.id.phoneNumber_textView, "field 'phoneNumberTextView'");
            view = (View) finder.findRequiredView(source, R.id.address_textView, "field 'addressTextView'");
            target.addressTextView = finder.castView(view, R.id.address_textView, "field 'addressTextView'");
            view = (View) finder.findRequiredView(source, R.id.edit_imageView, "field 'editImageView'");
            target.editImageView = finder.castView(view, R.id.edit_imageView, "field 'editImageView'");
            view = (View) finder.findRequiredView(source, R.id.selected_address_checkBox, "field 'selectedAddressCheckBox'");
            target.selectedAddressCheckBox = finder.castView(view, R.id.selected_address_checkBox, "field 'selectedAddressCheckBox'");
        }

        /**
         * Clears every bound view reference on the holder.
         */
        @Override public void unbind(T target) {
            target.nameTextView = null;
            target.phoneNumberTextView = null;
            target.addressTextView = null;
            target.editImageView = null;
            target.selectedAddressCheckBox = null;
        }
    }

}
