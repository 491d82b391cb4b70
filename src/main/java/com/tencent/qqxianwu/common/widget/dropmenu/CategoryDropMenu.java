/*
 * A three-level category picker whose columns fill on demand: setDataSource fills the left column,
 * selectProvince fills the middle one, and a click in the middle column fills the third.
 * selectedIndex and subTypes remember the current left and middle choices, so later clicks can
 * report the right parent when a leading "全部" row is picked. Results reach CategorySelectCallback
 * either as new BaseFilterModel objects or as the data items themselves. setCategory drives the
 * same path from code by matching a category's code.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;
import com.tencent.qqxianwu.function.manager.data.category.CategoryDataItem;
import com.tencent.qqxianwu.function.manager.data.category.CategorySubType;
import com.tencent.qqxianwu.function.manager.data.category.CategoryThirdSubType;

import java.util.ArrayList;

public class CategoryDropMenu extends RelativeLayout {
    private ListView provinceListView, cityListView;
    private ArrayList<String> provinceNames, cityNames;
    private DropMenuTextAdapter provinceAdapter;
    ArrayList<CategoryDataItem> categoryItems;
    ArrayList<String> subNames;
    ListView subListView;
    ArrayList<CategorySubType> subTypes;
    ArrayList<CategoryThirdSubType> thirdSubTypes;
    Context context;
    DropMenuTextAdapter cityAdapter;
    DropMenuTextAdapter subAdapter;

    /**
     * Index of the last left-column choice; row 0 of the middle column reports the categoryItems
     * entry at this index.
     */
    int selectedIndex;
    CategorySelectCallback callback;


    public CategoryDropMenu(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.menu_category_section, this, true);
        findViewById(R.id.linearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费掉点击事件
            }
        });
        provinceListView=(ListView)findViewById(R.id.left_listView);
        cityListView=(ListView)findViewById(R.id.right_listView);
        subListView=(ListView)findViewById(R.id.sub_listView);
        provinceNames=new ArrayList<>();
        cityNames=new ArrayList<>();
        subNames=new ArrayList<>();
    }

    /**
     * Inserts the "全部" row (code "0") into the given list itself, so data must be non-null and the
     * caller's list gains one item at index 0.
     */
    public void setDataSource(ArrayList<CategoryDataItem> data){
        this.categoryItems=data;
        CategoryDataItem item=new CategoryDataItem();
        item.setCode("0");
        item.setName("全部");
        categoryItems.add(0,item);
        for(CategoryDataItem i:categoryItems){
            provinceNames.add(i.getName());
        }
        provinceAdapter=new DropMenuTextAdapter(context,provinceNames);
        provinceListView.setAdapter(provinceAdapter);
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProvince(position);
            }
        });
    }

    /**
     * Used by both left-column clicks and setCategory; it empties both lower columns before
     * deciding what to show.
     */
    private void selectProvince(int position){
        provinceAdapter.setSelectedPosition(position);
        cityNames.clear();
        if (cityAdapter!=null) cityAdapter.notifyDataSetChanged();
        subNames.clear();
        if (subAdapter!=null) subAdapter.notifyDataSetChanged();
        // Row 0 reports code "0" and then falls through to install an empty middle column.
        if(position==0){
            //全部
            if(callback!=null){
                BaseFilterModel filterModel=new BaseFilterModel();
                filterModel.setCode("0");
                filterModel.setName("全部");
                callback.onCategorySelected(filterModel);
            }
        }else{
            // Returns before the second column is rebuilt; it stays empty after the clear above.
            if(categoryItems.get(position).getChild() ==null){
                selectedIndex=position;

                //该分类下没有二级选项
                if(callback!=null){
                    BaseFilterModel filterModel=new BaseFilterModel();
                    filterModel.setCode(categoryItems.get(position).getCode());
                    filterModel.setName(categoryItems.get(position).getName());
                    callback.onCategorySelected(filterModel);
                }
                return;
            }
            // Copies the children and puts a "全部" row with code "0" in front; that code is never
            // reported, because clicks on row 0 use the parent item instead.
            subTypes= new ArrayList<>(categoryItems.get(position).getChild());
            CategorySubType model= new CategorySubType();
            model.setCode("0");
            model.setName("全部");
            subTypes.add(0,model);
            for(CategorySubType type:subTypes){
                cityNames.add(type.getName());
            }



        }
        selectedIndex=position;
        // A new adapter and listener are installed on each call, so the listener reads the current
        // subTypes and selectedIndex fields.
        cityAdapter =new DropMenuTextAdapter(context,cityNames);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //就是说第二个菜单被选择
                cityAdapter.setSelectedPosition(position);
                subNames.clear();
                if (subAdapter!=null) subAdapter.notifyDataSetChanged();
                BaseFilterModel model=new BaseFilterModel();
                // Row 0 stands for the whole left-column item: after choosing category code "5",
                // row 0 reports code "5" and that category's name.
                if(position==0){
                    //点击了全部，使用第一级别的code

                    model.setCode(categoryItems.get(selectedIndex).getCode());
                    model.setName(categoryItems.get(selectedIndex).getName());
                }else {
                    model.setCode(subTypes.get(position).getCode());
                    model.setName(subTypes.get(position).getName());

                }

                if(position==0){
                    //直接回调
                    if(callback!=null) callback.onCategorySelected(model);
                }else {
                    // A third column opens only when the subtype has a non-null, non-empty child
                    // list; otherwise the subtype is reported as a BaseFilterModel copy.
                    if(subTypes.get(position).getChild()!=null&&subTypes.get(position).getChild().size()!=0) {
                        //点出第三个菜单

                        thirdSubTypes = new ArrayList<>(subTypes.get(position).getChild());
                        // The leading third-level row carries the subtype's code, with "全部" before
                        // its name.
                        CategoryThirdSubType model1=new CategoryThirdSubType();
                        model1.setCode(subTypes.get(position).getCode());
                        model1.setName("全部"+subTypes.get(position).getName());
                        thirdSubTypes.add(0,model1);
                        for (BaseFilterModel type : thirdSubTypes) {
                            subNames.add(type.getName());
                        }
                        subAdapter=new DropMenuTextAdapter(context, subNames);
                        subListView.setAdapter(subAdapter);
                        // position is the middle-column row captured when this listener was made,
                        // so third-column row 0 reports that subtype object itself, not the
                        // synthetic row.
                        subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent2, View view2, int position2, long id2) {
                                subAdapter.setSelectedPosition(position2);
                                if(callback!=null){
                                    //第一项为全部，回调二级分类
                                    if(position2==0)
                                        callback.onCategorySelected(subTypes.get(position));
                                    else {
                                        callback.onCategorySelected(thirdSubTypes.get(position2));
                                    }
                                }
                            }
                        });
                    }else{
                        //直接回调
                        if(callback!=null) callback.onCategorySelected(model);
                    }
                }
            }
        });

    }

    /**
     * A linear search by code with equals; an unknown id leaves position 0, which selects "全部" and
     * fires the callback with code "0". It must follow setDataSource, since it reads categoryItems
     * and provinceAdapter.
     */
    public void setCategory(String categoryId){
        int position=0;
        for(int i=0;i<categoryItems.size();i++){
            if(categoryItems.get(i).getCode().equals(categoryId)){
                position=i;
                break;
            }
        }
        selectProvince(position);
        provinceAdapter.setSelectedPosition(position);
    }

    public void setCategoryItemCallback(CategorySelectCallback callback) {
        this.callback = callback;
    }
}
