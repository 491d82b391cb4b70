/*
 * Shows the recycle categories in a grid and sends the chosen one to the brand and model choice
 * screen. onCreate binds the views, wires the toolbar and search icon, starts the category load
 * and attaches the item-click listener, then reports an entry event. The loaded list is shared:
 * the load callback stores it and builds the adapter, and the click listener reads it by position.
 * A RESULT_OK from either screen launched here closes this one as well.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.data.aihuishou.AiHuiShouCategoryModel;
import com.tencent.qqxianwu.function.manager.recycleapi.AiHuiShouCategoryCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;
import java.util.Properties;

public class RecycleCategoryListActivity extends BaseActivity {

    /**
     * Set only when the category callback runs and null until then.
     */
    ArrayList<AiHuiShouCategoryModel> categories;

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
  
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
  
    @Bind(R.id.gridView)
    GridView gridView;
  
    @Bind(R.id.toolbar_back_home_textView)
    TextView toolbarBackHomeTextView;
  
    @Bind(R.id.search_iv)
    ImageView searchIv;

    CategoryIconMapper iconMapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_category);
        ButterKnife.bind(this);

        setupViews();
        // The click listener set next reads categories, but the grid has no items to click until
        // the callback sets an adapter.
        loadCategories();
        setupGridListener();
    
        reportEntry();
    }

    private void reportEntry() {
        if (getIntent() != null){
            // The entry event is reported only when the entranceFlag extra is missing or empty.
            if (TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))){
                StatsHelper.reportEvent(getApplicationContext(), "P-008-2001");
            }
        }
    }

    private void setupViews() {
        toolbarTitleTextView.setText("选择回收品类");
        toolbarLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarBackHomeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecycleCategoryListActivity.this,RecycleSearchActivity.class);
                // Uses the same request code as the category click, so onActivityResult handles
                // both returns the same way.
                startActivityForResult(intent, 4097);
            }
        });
    }
  
    private void loadCategories() {
        RecycleApi api = new RecycleApi(this);
        api.loadCategories(new AiHuiShouCategoryCallback() {
            @Override
            public void onCategoriesLoaded(ArrayList<AiHuiShouCategoryModel> categories) {
                RecycleCategoryListActivity.this.categories = categories;
                // The mapper and adapter are rebuilt each time the callback fires, which replaces
                // any earlier adapter.
                iconMapper = new CategoryIconMapper(RecycleCategoryListActivity.this);
                RecycleCategoryAdapter adapter = new RecycleCategoryAdapter(categories, RecycleCategoryListActivity.this,iconMapper);
                gridView.setAdapter(adapter);
            }
        });

    }

    private void setupGridListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(RecycleCategoryListActivity.this,BrandModelChoiceActivity.class);
                intent.putExtra("id", categories.get(position).getId());
                intent.putExtra("name", categories.get(position).getName());
                // The entranceFlag is passed on only when it is non-empty, so the next screen gets
                // the same entry context.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))){
                    intent.putExtra("entranceFlag", getIntent().getStringExtra("entranceFlag"));
                }
                startActivityForResult(intent, 4097);

                // Sets the shared RecycleFlagManager flag from whether the chosen name contains a
                // fixed substring. This runs after the launch call but before the new screen
                // starts, because the launch is queued.
                if (categories.get(position).getName().contains("手机")){
                    RecycleFlagManager.getInstance().setFlag(true);
                } else {
                    RecycleFlagManager.getInstance().setFlag(false);
                }

                Properties p = new Properties();
                p.put("name",categories.get(position).getName());
                StatsHelper.reportEventWithProps(RecycleCategoryListActivity.this, "P-008-2002", p);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 4097 closes this screen; a cancelled return leaves the
        // grid open.
        if (requestCode == 4097 &&
                resultCode == RESULT_OK){
            finish();
        }
    }
}
