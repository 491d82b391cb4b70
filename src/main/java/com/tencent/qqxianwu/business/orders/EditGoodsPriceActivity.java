/*
 * Changes an order's price and freight. The order ID comes from the "oid" extra, both inputs are
 * parsed and range-checked, and the positive button of a confirmation dialog passes them to
 * PriceEditor.changePrice. The activity implements PriceEditCallback itself. onSuccess broadcasts
 * an order refresh and closes, while onFailure only shows a toast. The back button finishes with
 * RESULT_CANCELED.
 */
package com.tencent.qqxianwu.business.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.function.manager.tradeorders.PriceEditCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.PriceEditor;

public class EditGoodsPriceActivity extends BaseActivity implements View.OnClickListener,
        PriceEditCallback {

    @Bind(R.id.edit_price)
    EditText editPrice;
    @Bind(R.id.freight_textView)
    EditText freightTextView;
    @Bind(R.id.confirm_textView)
    TextView confirmTextView;
    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;

    String orderId;
    /**
     * Parsed values saved when confirm is pressed. The dialog's positive button reads these fields
     * rather than the text boxes.
     */
    int price;
    int freight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods_price);
        ButterKnife.bind(this);
        setupViews();
        orderId = getIntent().getStringExtra("oid");
    }

    private void setupViews() {
        toolbarTitleTextView.setText(getResources().getString(R.string.edit_price));
        confirmTextView.setOnClickListener(this);
        toolbarLeftTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_textView:
                if (editPrice.getText().toString().length() == 0){
                    ToastUtil.show(getApplicationContext(),"请输入修改后价格");
                } else if (freightTextView.getText().toString().length() == 0) {
                    ToastUtil.show(getApplicationContext(), "请输入运费");
                } else {
                    final Intent data = new Intent();
                    data.putExtra("price", editPrice.getText().toString());
                    data.putExtra("freight",freightTextView.getText().toString());
                    // Text that is not a valid int, such as decimals or more digits than int
                    // holds, leaves the switch with no toast. If only freight fails, price already
                    // holds its new value.
                    try{
                        price = Integer.parseInt(editPrice.getText().toString());
                        freight = Integer.parseInt(freightTextView.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        break;
                    }
                    // A price of zero is refused, but zero freight is allowed.
                    if (price == 0){
                        ToastUtil.show(EditGoodsPriceActivity.this,"物品价格不能为0");
                    } else if ((long) price + freight > 999999) {
                        ToastUtil.show(EditGoodsPriceActivity.this,"物品价格和运费总和不能超过999999");
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(EditGoodsPriceActivity.this);
                        dialog.setMessageText("您确定要修改价格吗？");
                        dialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // price and freight are read when the button is pressed, so they
                                // hold the values parsed on the last confirm.
                                new PriceEditor(EditGoodsPriceActivity.this).changePrice(
                                        orderId, price, freight);
                            }
                        });
                        dialog.setNegativeButton("取消", null);
                    }
                }
                break;
            case R.id.toolbar_left_textView:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onFailure() {
        ToastUtil.show(EditGoodsPriceActivity.this,"修改价格失败");
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(EditGoodsPriceActivity.this, "修改价格成功");
        // The refresh is broadcast before finish, so receivers can reload the order with its new
        // price.
        new OrderBroadcastSender(EditGoodsPriceActivity.this).sendRefreshData();
        finish();
    }
}
