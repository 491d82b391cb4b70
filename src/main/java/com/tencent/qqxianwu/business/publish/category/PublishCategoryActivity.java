/*
 * Three-level category picker, shown as a fading overlay, that returns the chosen category to its
 * caller. The tree comes from CategoryLoader's cached sell categories. Clicking a first-level name
 * fills the second list; a second-level name either ends the pick or fills and shows the third
 * list; a third-level name ends it. Each click maps the clicked name back to its data item by
 * matching names in the tree, and returnResult sends the joined path name and the deepest code
 * with RESULT_OK. A touch that no view handles cancels the pick.
 */
package com.tencent.qqxianwu.business.publish.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.publish.adapter.PublishTextAdapter;
import com.tencent.qqxianwu.function.manager.cache.CategoryLoader;
import com.tencent.qqxianwu.function.manager.data.category.CategoryDataItem;
import com.tencent.qqxianwu.function.manager.data.category.CategoryRspModel;
import com.tencent.qqxianwu.function.manager.data.category.CategorySubType;
import com.tencent.qqxianwu.function.manager.data.category.CategoryThirdSubType;

import java.util.ArrayList;

public class PublishCategoryActivity extends Activity implements
        AdapterView.OnItemClickListener {

    /**
     * Cached tree read once in initViews; onItemClick walks its list again to map clicked names to
     * items.
     */
    private CategoryRspModel categoryResponse;

    private TextView mainSelectedView;
    private TextView subSelectedView;
    private TextView thirdSelectedView;

    private ListView mainListView;
    private ListView subListView;
    private ListView thirdListView;
    private View thirdSeparatorLine;

    private PublishTextAdapter mainCategoryAdapter;
    private PublishTextAdapter subCategoryAdapter;
    private PublishTextAdapter thirdCategoryAdapter;

    /**
     * selectedFirstName and selectedFirstCode double as the result: just before returnResult they
     * are overwritten with the full path and the deepest code.
     */
    private String selectedFirstName;
    private String selectedFirstCode;
    private String selectedSecondName;
    private String selectedSecondCode;
    private String selectedThirdName;
    private String selectedThirdCode;

    private ArrayList<String> subNames;
    private ArrayList<String> thirdNames;

    /**
     * Items of the current first and second choice, whose child lists feed the next level; each is
     * null until a name is matched.
     */
    private CategoryDataItem selectedFirstItem;
    private CategorySubType selectedSecondItem;

    /**
     * Optional title of the chosen third-level item, sent as ret_title only when it is not empty.
     */
    private String resultTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_category_choose);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the fade-out exit animation for the transition as this screen leaves.
        overridePendingTransition(0, R.anim.xb_fade_out);
    }

    private void initViews() {

        mainListView = (ListView) findViewById(R.id.publish_goods_category_main_lv);
        subListView = (ListView) findViewById(R.id.publish_goods_category_sub_lv);
        thirdListView = (ListView) findViewById(R.id.publish_goods_category_third_lv);

        thirdSeparatorLine = findViewById(R.id.third_separate_line);

        //默认隐藏三级类目
        thirdListView.setVisibility(View.GONE);
        thirdSeparatorLine.setVisibility(View.GONE);
        mainCategoryAdapter = new PublishTextAdapter(this, getLayoutInflater());
        subCategoryAdapter = new PublishTextAdapter(this, getLayoutInflater());
        thirdCategoryAdapter = new PublishTextAdapter(this, getLayoutInflater());

        mainListView.setOnItemClickListener(this);
        subListView.setOnItemClickListener(this);
        thirdListView.setOnItemClickListener(this);

        categoryResponse = CategoryLoader.getInstance().fetchSellCategory();

        // Without a usable tree the lists get no adapters and stay empty, so nothing can be
        // picked.
        if (categoryResponse == null || categoryResponse.getData() == null || categoryResponse.getData().getList() == null) return;

        ArrayList<String> mainNames = new ArrayList<String>();

        subNames = new ArrayList<String>();
        thirdNames = new ArrayList<String>();

        for (CategoryDataItem item : categoryResponse.getData().getList()) {
            mainNames.add(item.getName());
        }

        subListView.setAdapter(subCategoryAdapter);
        mainListView.setAdapter(mainCategoryAdapter);
        thirdListView.setAdapter(thirdCategoryAdapter);


        mainCategoryAdapter.setItems(mainNames);


        // Placeholder views let the first click in each list reset the previous highlight colour
        // without a null check; after that, each field holds the last highlighted row's text view.
        mainSelectedView = new TextView(this);
        subSelectedView = new TextView(this);
        thirdSelectedView = new TextView(this);

        final LinearLayout contentLayout = (LinearLayout) findViewById(R.id.main_ll);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.main_rl);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.xb_fade_in);

        // The content stays hidden while the root fades in, then appears and slides up when the
        // fade ends.
        contentLayout.setVisibility(View.GONE);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentLayout.setVisibility(View.VISIBLE);
                Animation slideUpAnim = AnimationUtils.loadAnimation(PublishCategoryActivity.this,
                        R.anim.xb_slide_up);
                contentLayout.startAnimation(slideUpAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        rootLayout.startAnimation(anim);

    }

    /**
     * Activity.onTouchEvent receives only touches that no view consumed, so any touch outside the
     * lists cancels and closes the picker.
     */
    public boolean onTouchEvent(MotionEvent event) {

        setResult(RESULT_CANCELED);
        finish();

        return super.onTouchEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Cleared on every click so that a title left by an earlier, unfinished third-level pick
        // is not returned with a shorter path.
        resultTitle = "";
        if (parent.getId() == R.id.publish_goods_category_main_lv) {

            mainCategoryAdapter.setSelectedIndex(position);
            mainSelectedView.setTextColor(getResources().getColor(
                    R.color.text_main_color));
            mainSelectedView = (TextView) view
                    .findViewById(R.id.cell_publish_item_tv);
            mainSelectedView.setTextColor(getResources().getColor(
                    R.color.tabBar_text_selected));

            // The code stays blank until the name is matched below; when several items share a
            // name, the first one wins.
            selectedFirstName = mainCategoryAdapter.getItem(position).toString();
            selectedFirstCode = "";

            selectedFirstItem = null;

            //每次点击一级的时候重置三级的显示内容
            thirdNames.clear();
            thirdSeparatorLine.setVisibility(View.GONE);
            thirdListView.setVisibility(View.GONE);



            for (CategoryDataItem item : categoryResponse.getData().getList()) {
                if (item.getName().equals(selectedFirstName)) {
                    selectedFirstItem = item;
                    selectedFirstCode = item.getCode();
                    break;
                }
            }

            // A name with no matching item leaves the pick open.
            if(selectedFirstItem == null) return;

            if (selectedFirstItem.getChild() == null) {
                //只有一级目录
                returnResult();
                return;
            }

            // Rebuilt from the matched item's children in tree order, so the positions in the
            // second list follow getChild order.
            subNames.clear();
            for (CategorySubType subItem : selectedFirstItem.getChild()) {
                subNames.add(subItem.getName());
            }

            if (subNames.size() != 0) {
                subCategoryAdapter.setItems(subNames);
            }


        } else if (parent.getId() == R.id.publish_goods_category_sub_lv) {
            // The row highlight moves before the selection is resolved, so it changes even when
            // the click is then ignored for lack of a first-level match.
            subCategoryAdapter.setSelectedIndex(position);
            subSelectedView.setTextColor(getResources().getColor(
                    R.color.text_main_color));
            subSelectedView = (TextView) view
                    .findViewById(R.id.cell_publish_item_tv);
            subSelectedView.setTextColor(getResources().getColor(
                    R.color.tabBar_text_selected));

            if (selectedFirstItem == null) return;

            selectedSecondName = "";
            selectedSecondCode = "";

            selectedSecondItem = null;

            selectedSecondName = subCategoryAdapter.getItem(position).toString();

            for (CategorySubType subItem : selectedFirstItem.getChild()) {
                if (subItem.getName().equals(selectedSecondName)) {
                    selectedSecondItem = subItem;
                    selectedSecondCode = subItem.getCode();
                    break;
                }
            }

            if(selectedSecondItem == null) return;


            // A second-level item without children ends the pick. For example, picking "Digital"
            // and then "Phones" returns "Digital - Phones" with the Phones code.
            if (selectedSecondItem.getChild() == null) {
                //只有两级目录
                selectedFirstName += " - " + selectedSecondName;
                selectedFirstCode = selectedSecondCode;

                returnResult();
                return;
            }

            //有三级目录的时候默认显示
            thirdSeparatorLine.setVisibility(View.VISIBLE);
            thirdListView.setVisibility(View.VISIBLE);
            //三级目录显示
            thirdNames.clear();

            // Names follow the tree order of the chosen second-level item's children.
            for (CategoryThirdSubType subItem : selectedSecondItem.getChild()) {
                thirdNames.add(subItem.getName());
            }

            // An empty child list hides the third list again and leaves the pick open at the
            // second level.
            if(thirdNames.size() == 0){
                thirdSeparatorLine.setVisibility(View.GONE);
                thirdListView.setVisibility(View.GONE);
                return;
            }
            thirdCategoryAdapter.setItems(thirdNames);

        } else if (parent.getId() == R.id.publish_goods_category_third_lv) {
            thirdCategoryAdapter.setSelectedIndex(position);
            thirdSelectedView.setTextColor(getResources().getColor(R.color.text_main_color));
            thirdSelectedView = (TextView) view.findViewById(R.id.cell_publish_item_tv);
            thirdSelectedView.setTextColor(getResources().getColor(R.color.tabBar_text_selected));

            // Ignored unless a second-level item has been matched, since its children are what the
            // third list shows.
            if (selectedSecondItem == null) return;

            selectedThirdName = "";
            selectedThirdCode = "";

            selectedThirdName = thirdCategoryAdapter.getItem(position).toString();




            for (CategoryThirdSubType subItem : selectedSecondItem.getChild()) {
                if (subItem.getName().equals(selectedThirdName)) {
                    selectedThirdCode = subItem.getCode();
                    resultTitle = subItem.getTitle();
                    break;
                }
            }

            // Only a matched item with a non-empty code finishes the pick; the path then becomes,
            // for example, "A - B - C" with C's code.
            if(TextUtils.isEmpty(selectedThirdCode)) return;

            selectedFirstName += " - " + selectedSecondName + " - " + selectedThirdName;
            selectedFirstCode = selectedThirdCode;

            returnResult();
        }

    }

    /**
     * Sends the joined name and code under kCategoryFirstReceiveNameKey and
     * kCategoryFirstReceiveCodeKey, plus ret_title when present, then closes the picker.
     */
    private void returnResult() {

        Intent intent = new Intent();
        intent.putExtra("kCategoryFirstReceiveNameKey", selectedFirstName);
        intent.putExtra("kCategoryFirstReceiveCodeKey", selectedFirstCode);
        if(!TextUtils.isEmpty(resultTitle)){
            intent.putExtra("ret_title",resultTitle);
        }
        setResult(RESULT_OK, intent);
        finish();

    }

}
