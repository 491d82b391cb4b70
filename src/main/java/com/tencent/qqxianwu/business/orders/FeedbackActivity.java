/*
 * Lets the user rate an order's goods, pick tags and write a comment, then sends the rating with a
 * PUT request and closes on success. onCreate binds the views, creates the tag set, fills the
 * goods and seller info from the TradeOrderListDataModel passed as the "data" extra, and builds
 * the tag grid. Tag checkboxes report through onViewAction into selectedTags. submitEstimate reads
 * the score, tags and text into an XBOrderEstimate, serializes it with Gson and sends it through
 * one reused XBRequest. That request's callbacks dismiss the loading dialog and either show a
 * failure message or broadcast a refresh and finish.
 */
package com.tencent.qqxianwu.business.orders;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.business.publish.adapter.TradeWayAdapter;
import com.tencent.qqxianwu.business.publish.textlimit.LengthLimitFilter;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.widget.CustomRatingBar;
import com.tencent.qqxianwu.common.widget.HeightAdaptGridView;
import com.tencent.qqxianwu.function.manager.userinfo.UserInfoCallback;
import com.tencent.qqxianwu.function.manager.userinfo.UserInfoLoader;
import com.tencent.qqxianwu.function.manager.data.pay.XBOrderEstimate;
import com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel;
import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, ViewActionListener,XBRequestListener {

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.avatar_imageView)
    ImageView avatarImageView;
    @Bind(R.id.name_textView)
    TextView nameTextView;
    @Bind(R.id.goods_imageView)
    ImageView goodsImageView;
    @Bind(R.id.goods_title_textView)
    TextView goodsTitleTextView;
    @Bind(R.id.ratingBar)
    CustomRatingBar ratingBar;
    @Bind(R.id.judge_editText)
    EditText judgeEditText;
    @Bind(R.id.confirm_textView)
    TextView confirmTextView;

    /**
     * 标签列表
     */
    @Bind(R.id.addition_tag_gv)
    HeightAdaptGridView mTagGv;
    private TradeWayAdapter tagAdapter;
    /**
     * These are the fixed tag choices shown in the grid; the chosen strings are sent unchanged in
     * the estimate's tag list.
     */
    private static final ArrayList<String> defaultTags = 
            new ArrayList<>(Arrays.asList("中国好卖家", "货好", "靠谱人nice", "捡到宝了", "一般般啦", "描述浮夸"));
    
    
    /**
     * 订单信息
     */
    private String orderId;
    private String sellerName;
    
    /**
     * 键盘控制
     */
    private InputMethodManager inputMethodManager;

    private LoadingDialogController loadingDialog;
    
    /**
     * 提交评价
     */
    private XBRequest estimateRequest;
    
    /**
     * A set, so tapping a tag on again cannot add it twice; the tags are sent in the set's
     * iteration order, not in grid order.
     */
    private HashSet<String> selectedTags;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_order);

        ButterKnife.bind(this);

        // Must run before the tag grid can report taps, since onViewAction and submitEstimate use
        // selectedTags without a null check.
        initFields();
        initGoodsInfo();

        setupTagGrid();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        
        // estimateRequest is created only on the first submit, so it can still be null here.
        if (estimateRequest != null) {
            estimateRequest.cancel();
        }
    }

    private void initFields() {
        inputMethodManager = (InputMethodManager) 
                getSystemService(Context.INPUT_METHOD_SERVICE);
        selectedTags = new HashSet<>();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere hides the keyboard and drops the comment field's focus before
        // normal dispatch.
        hideKeyboard();
        return super.dispatchTouchEvent(ev);
    }
    
    private void setupTagGrid() {
        // Passing this as the listener makes each tag checkbox tap call onViewAction with that
        // tag's position.
        tagAdapter = new TradeWayAdapter(this, getLayoutInflater(), this);
        tagAdapter.setItemHeight(40);
        
        mTagGv.setAdapter(tagAdapter);
        tagAdapter.setItems(defaultTags);
    }
    
    private void initGoodsInfo() {
        // Created before the early return below, so submitEstimate and both request callbacks can
        // always use it.
        loadingDialog = new LoadingDialogController(this);
        toolbarTitleTextView.setText(getResources().getString(R.string.judge_goods));

        // Input to the comment field passes through LengthLimitFilter with a limit of 140.
        InputFilter[] filter = {new LengthLimitFilter(this, 140, "")};
        judgeEditText.setFilters(filter);
        judgeEditText.setOnFocusChangeListener(this);

        TradeOrderListDataModel dataModel 
                = getIntent().getParcelableExtra("data");
        // Without the extra the method stops here, leaving the goods and seller views as the
        // layout defines them and orderId null.
        if (dataModel == null) {
            return;
        }
        orderId = dataModel.getOid();
        
        // 商品信息
        sellerName = dataModel.getSeller();
        String title = dataModel.getTitle();
        if (!TextUtils.isEmpty(title)) {
            goodsTitleTextView.setText(title);
        }

        String imageUrl = dataModel.getImage();
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(this).load(imageUrl).tag(this).into(goodsImageView);
        }

        // 卖家信息
        String uin = dataModel.getSeller();
        if (!TextUtils.isEmpty(uin)) {
            UserInfoLoader userInfoLoader = new UserInfoLoader(uin);
            userInfoLoader.loadUserInfo(new UserInfoCallback() {
                @Override
                public void onUserInfoLoaded(XWUserInfoModel dataModel) {
                    // The load can finish after the views were unbound; the null check on
                    // avatarImageView skips the update in that case.
                    if (dataModel == null 
                        || TextUtils.isEmpty(dataModel.getAvatar())
                            || avatarImageView == null) {
                        return;
                    }

                    Picasso.with(FeedbackActivity.this).load(dataModel.getAvatar()).into(avatarImageView);
                    nameTextView.setText(dataModel.getName());
                }
            });
        }
    }

    private void bindClickListeners() {
        toolbarLeftTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交
            case R.id.confirm_textView:
                submitEstimate();
                break;
            // 返回
            case R.id.toolbar_left_textView:
                this.finish();
                break;
        }
    }

    private void submitEstimate() {
        hideKeyboard();
        
        // 数据完整性检查
        int rating = (int)ratingBar.getScore();
        if (rating == 0) {
            Toast.makeText(this, "请评分", Toast.LENGTH_SHORT).show();
            return;
        }
        
        XBOrderEstimate estimate = new XBOrderEstimate();
        estimate.rating = rating;
        // Both branches give a non-null list, so an empty selection is sent as an empty array;
        // Gson would leave a null field out entirely.
        if (selectedTags.size() == 0) {
            estimate.tag = new ArrayList<>();
        } else {
            estimate.tag = new ArrayList<>(selectedTags);
        }
        estimate.desc = judgeEditText.getText().toString().trim();
        
        Gson gson = new Gson();
        String orderEstimateJson = gson.toJson(estimate);
        
        // Built once with this order's URL and reused on later submits, such as a retry after a
        // failure.
        if (estimateRequest == null) {
            String estimateUrl = ApiUrls.BASE_URL + "/api/order/estimate/"
                    + orderId;
            estimateRequest = new XBRequest(estimateUrl, this);
        }
        
        estimateRequest.setBody(orderEstimateJson);
        estimateRequest.send(XBRequestMethodEnum.XW_REQUEST_PUT);
        
        // Whichever of the two request callbacks runs dismisses this dialog.
        loadingDialog.show();
    }

    @Override
    public void onViewAction(int position, View view) {
        String tag = (String)tagAdapter.getItem(position);
        CheckBox cb = (CheckBox) mTagGv.getChildAt(position)
                .findViewById(R.id.cell_publish_trade_way_item_cb);
        // The checkbox state after the tap decides the change: unchecked removes the tag, checked
        // adds it.
        if(!cb.isChecked()) {
            if (selectedTags.contains(tag)) {
                selectedTags.remove(tag);
            }
        } else {
            selectedTags.add(tag);
        }
    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
        loadingDialog.dismiss();
        Toast.makeText(this, "评价失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement response) {
        loadingDialog.dismiss();
        Toast.makeText(this, "评价成功", Toast.LENGTH_SHORT).show();
        
        OrderBroadcastSender sender = new OrderBroadcastSender(this);
        sender.sendRefreshData();
        
        this.finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only judgeEditText registers this listener, so only its border switches with focus.
            v.setBackgroundResource(R.drawable.shape_active_border);
        } else {
            v.setBackgroundResource(R.drawable.shape_normal_border);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // This runs only when some view has focus; the comment field then also loses focus,
            // which switches its border back through onFocusChange.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            judgeEditText.clearFocus();
        }
    }
}
