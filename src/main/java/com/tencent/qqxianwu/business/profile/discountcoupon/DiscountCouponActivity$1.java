package com.tencent.qqxianwu.business.profile.discountcoupon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.recycle.RecycleCategoryListActivity;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.function.manager.data.discount.CouponStatusEnum;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.manager.data.discount.PopModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.Properties;

/**
 * Row tap handler. Only coupons whose status is NORMAL react. Other statuses and out-of-range
 * positions are ignored.
 */
class DiscountCouponActivity$1 implements AdapterView.OnItemClickListener {
    final DiscountCouponActivity activity;

    DiscountCouponActivity$1(DiscountCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a list that is null or empty after a failed load, and against a position
        // past its end.
        if (this.activity.coupons != null && this.activity.coupons.size() != 0 && position < this.activity.coupons.size()) {
            DiscountCouponModel model = this.activity.coupons.get(position);
            if (model != null && model.getStatus().intValue() == CouponStatusEnum.NORMAL.getStatus()) {
                // The type-tagged event is sent only when the coupon has a type. P-010-020 is sent
                // for every usable coupon.
                if (!TextUtils.isEmpty(model.getType())) {
                    Properties prop = new Properties();
                    prop.put("type", model.getType());
                    StatsHelper.reportEventWithProps(this.activity.getApplicationContext(), "P-015-004", prop);
                }
                StatsHelper.reportEvent(this.activity.getApplicationContext(), "P-010-020");
                PopModel pop = model.getPop();
                // A pop takes precedence over the coupon's own link.
                if (pop != null) {
                    this.activity.dialog = new ConfirmDialog(this.activity);
                    this.activity.dialog.setTitle("提示");
                    // With a redeem code, the code is copied to the clipboard first and the
                    // message says so. Without one, only the pop text is used.
                    if (TextUtils.isEmpty(model.getCode())) {
                        this.activity.dialog.setMessage(pop.getText());
                    } else {
                        ((ClipboardManager) this.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("code", model.getCode()));
                        this.activity.dialog.setMessage("兑换码已复制\n" + pop.getText());
                    }
                    // The button label comes from the pop. Its handler returns the pop's link, not
                    // the coupon's.
                    this.activity.dialog.setPositiveButton(pop.getButton(), new DiscountCouponActivity$1$1(this, pop));
                    this.activity.dialog.setPositiveTextColor(this.activity.getResources().getColor(R.color.pay_result_text_color));
                    this.activity.dialog.setNegativeButton("取消", null);
                    this.activity.dialog.setNegativeTextColor(this.activity.getResources().getColor(R.color.text_main_color));
                } else {
                    Intent intent;
                    if (TextUtils.isEmpty(model.getLink())) {
                        intent = new Intent(this.activity, RecycleCategoryListActivity.class);
                        intent.putExtra("entranceFlag", "coupon");
                        this.activity.startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.putExtra("link", model.getLink());
                        this.activity.setResult(-1, intent);
                    }
                    this.activity.finish();
                }
            }
        }
    }
}
