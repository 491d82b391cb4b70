/*
 * Screen shown after a listing is published. It needs a goods id, a category id and a brand id
 * from the intent, and finishes at once if any are missing. Valid input reports one stats event
 * and wires three clickable views. Closing or finishing opens GoodsDetailActivity for the goods
 * id. The recycle option opens BrandModelChoiceActivity only for a positive category id, passing
 * the ids as strings and the name from ClassifyNames.
 */
package com.tencent.qqxianwu.business.publish.recycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.recycle.BrandModelChoiceActivity;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class PublishFinishRecycleActivity extends Activity implements View.OnClickListener {
    private String goodsId;
    private int classifyId;
    private int brandId;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_finish_recycle);
        // True means finish() was already called; stats and click binding are skipped.
        boolean isFinished = checkParams();

        if (!isFinished) {
            StatsHelper.reportEvent(this.getApplicationContext(), "B-003-005");
            bindClicks();
        }
    }

    private boolean checkParams() {
        boolean isFinished = false;
        // All three keys must be present. An empty gid is rejected separately below, while a
        // category or brand of 0 is accepted here.
        if (getIntent() == null || getIntent().getExtras() == null
                || !getIntent().getExtras().containsKey("classify")
                || !getIntent().getExtras().containsKey("brand")
                || !getIntent().getExtras().containsKey("gid")) {
            Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
            finish();
            isFinished = true;
        } else {
            classifyId = getIntent().getExtras().getInt("classify", 0);
            brandId = getIntent().getExtras().getInt("brand", 0);
            goodsId = getIntent().getExtras().getString("gid", "");
            if (TextUtils.isEmpty(goodsId)) {
                Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
                finish();
                isFinished = true;
            }
        }
        return isFinished;
    }

    private void bindClicks() {
        findViewById(R.id.finish_tv).setOnClickListener(this);
        findViewById(R.id.recycle_ll).setOnClickListener(this);
        findViewById(R.id.close_ib).setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.close_ib:
            case R.id.finish_tv:
                // Both close and finish lead to the published item's detail page and remove this
                // screen from the back stack.
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("gid", goodsId);
                startActivity(intent);
                finish();
                break;
            case R.id.recycle_ll:
                StatsHelper.reportEvent(this.getApplicationContext(), "P-003-017");
                // With a category of 0 or less, only the stats event fires and the screen stays
                // open.
                if (classifyId > 0) {
                    // Reuses the intent variable declared in the earlier case, since all cases
                    // share the switch scope.
                    intent = new Intent(this, BrandModelChoiceActivity.class);
                    // The receiver is given ids as strings, not ints.
                    intent.putExtra("id", "" + classifyId);
                    intent.putExtra("brand", "" + brandId);
                    intent.putExtra("name", ClassifyNames.getClassifyName(classifyId));
                    intent.putExtra("gid", goodsId);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
