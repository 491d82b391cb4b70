/*
 * A single-list drop panel whose content comes from one of two methods: setItemListValues shows
 * plain strings with the platform's simple one-line item layout, and setSequenceData shows
 * SequenceFilterModel items through UnionDropMenuTextAdapter. Each call replaces the list's
 * adapter, so the last call decides what the list shows.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.search.model.SequenceFilterModel;

import java.util.ArrayList;

public class OrderDropMenu extends RelativeLayout implements DropMenuPanel{


    private ListView listView;
    private Context context;

    public OrderDropMenu(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.menu_order_section, this, true);

        this.listView = (ListView)this.findViewById(R.id.listView);
    }

    public void setItemListValues(ArrayList<String> arrayList) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, arrayList);
        listView.setAdapter(arrayAdapter);
    }

    /**
     * The callback is passed to the adapter, not set as a ListView item listener.
     */
    public void setSequenceData(ArrayList<SequenceFilterModel> sequenceFilterModels,SequenceSelectCallback callback) {
        UnionDropMenuTextAdapter adapter=new UnionDropMenuTextAdapter(context,sequenceFilterModels);
        listView.setAdapter(adapter);
        adapter.setListener(callback);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
