/*
 * Drives the recycle price estimate for one product: it reads the product from the launching
 * intent, fetches that product's price properties and SKUs, and shows them in a list through
 * SkusInquiryParametersAdapter. As choices change, onRefresh redraws a strip of chosen-value tags
 * and a progress bar whose width follows how many ordinary properties have a selection. Tapping
 * the inquiry button gathers the selected and preferred value ids and names, then submits the ids.
 * onPriceLoaded or onEmpty restores the button, and a response with data opens
 * EstimateResultActivity. An OK result from that screen, or the back-home button, finishes this
 * activity with RESULT_OK.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.BracketUtils;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.AHSRspRetCode;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PricePropertyTypeEnum;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PriceProperty;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertySkuRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertyValue;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResultRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.recycleapi.InquiryPriceResultCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.PricePropertySkuCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets the user pick the estimate parameters of a product and requests its recycle price.
 */
public class EstimateProcessActivity extends BaseActivity implements View.OnClickListener, RecycleRefreshListener, InquiryPriceResultCallback {

    @Bind(R.id.inquiryPriceTextView)
    TextView inquiryPriceTextView;
    @Bind(R.id.recycleView)
    RecyclerView recycleView;

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;

    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;

    @Bind(R.id.flowLayout)
    LinearLayout flowLayout;

    @Bind(R.id.selectedLayout)
    LinearLayout selectedLayout;

    @Bind(R.id.scrollView)
    HorizontalScrollView scrollView;

    @Bind(R.id.processView)
    View processView;

    @Bind(R.id.toolbar_back_home_textView)
    TextView toolbarBackHomeTextView;

    @Bind(R.id.selectedIndicatorTextView)
    TextView selectedIndicatorTextView;


    /**
     * Built only inside the SKU callback, so it stays null until a usable response arrives;
     * onClick checks for that.
     */
    SkusInquiryParametersAdapter adapter;
    /**
     * Properties shown as ordinary choices; its size is the denominator of the completion ratio in
     * onRefresh.
     */
    ArrayList<PriceProperty> properties = new ArrayList<>();
    /**
     * Function-type properties with exactly two values; they are handed to the adapter separately
     * and are left out of the completion ratio.
     */
    ArrayList<PriceProperty> pairProperties = new ArrayList<>();
    /**
     * Last usable SKU response; its total property count is what a complete selection must add up
     * to in onClick.
     */
    PricePropertySkuRsp skuRsp;
    private AHSProductSearchResult product;

    /**
     * Created on the first inquiry and kept, so onPriceLoaded can resend through the same
     * instance.
     */
    private RecycleApi inquiryRequester;
    /**
     * Ids and names from the last submitted inquiry, kept as fields because onPriceLoaded resends
     * selectedIds and attaches selectedTags to the result.
     */
    private ArrayList<Integer> selectedIds;
    private ArrayList<String> selectedTags;
    /**
     * Whether the single retry after an inquiry_frequent response has already been sent; onClick
     * resets it for each new inquiry.
     */
    private boolean inquiryResubmitted;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate_process);
        ButterKnife.bind(this);
        // checkParams returns true when it has already called finish, so setup runs only when a
        // product was passed in.
        if (!checkParams()) {
            loadPriceProperties();
            bindListeners();
            initRecyclerView();
            StatsHelper.reportEvent(this.getApplicationContext(), "P-008-4001");
        }

    }

    /**
     * Returns true after a toast and finish when the intent, its extras, the product key or the
     * parcelled product is missing; otherwise it stores product and returns false.
     */
    private boolean checkParams() {
        boolean exit = false;
        // A key that is present but holds null passes this test, which is why the parcel is
        // checked again below.
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("product")) {
            Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
            finish();
            exit = true;
        } else {
            product = (AHSProductSearchResult) getIntent().getParcelableExtra("product");
            if (product == null) {
                Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
                finish();
                exit = true;
            }
        }


        return exit;
    }


    private void bindListeners() {
        inquiryPriceTextView.setOnClickListener(this);
        toolbarLeftTextView.setOnClickListener(this);
        toolbarBackHomeTextView.setOnClickListener(this);
    }

    private void initRecyclerView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Sets the toolbar title at once, but builds the adapter only inside the asynchronous
     * callback. A response missing data or properties leaves adapter null, so the inquiry button
     * then does nothing.
     */
    private void loadPriceProperties() {
        toolbarTitleTextView.setText(product.getName());
        new RecycleApi().fetchPricePropertySku(product.getId(), new PricePropertySkuCallback() {
            @Override
            public void onSkuLoaded(PricePropertySkuRsp _rsp) {
                if (_rsp != null && _rsp.getData() != null && _rsp.getData().getProperties() != null) {
                    skuRsp = _rsp;
                    for (PriceProperty property : _rsp.getData().getProperties()) {
                        // Example: a function-type property with two values goes to
                        // pairProperties; one with three values, or a property of any other type,
                        // goes to properties.
                        if (property.getType() == PricePropertyTypeEnum.AHSProblemTypeFunction.getType() && property.getValues().size() == 2) {
                            pairProperties.add(property);
                        } else {
                            properties.add(property);
                        }
                    }
                    // Both lists are filled before the adapter is built from them together with
                    // the response's SKUs.
                    adapter = new SkusInquiryParametersAdapter(EstimateProcessActivity.this, properties, pairProperties, skuRsp.getData().getSkus());
                    adapter.setTypeProvider(EstimateProcessActivity.this);
                    recycleView.setAdapter(adapter);


                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inquiryPriceTextView:
                if (adapter != null) {
                    StatsHelper.reportEvent(this.getApplicationContext(), "P-008-4002");
                    HashMap<String, PricePropertyValue> selectedIdsMap = adapter.getSelectedValues();

                    HashMap<String, PricePropertyValue> preferredMap = adapter.getPreferredValues();
                    // The inquiry goes ahead only when the selected and preferred entries together
                    // equal the total property count, pairs included. For example, with 6
                    // properties, 4 selected plus 2 preferred passes, while 4 plus 1 shows the
                    // incomplete-parameters toast.
                    if (selectedIdsMap != null && preferredMap != null && skuRsp != null && skuRsp.getData() != null && skuRsp.getData().getProperties() != null && ((selectedIdsMap.size() + preferredMap.size()) == skuRsp.getData().getProperties().size())) {
                        // The lists are reused and cleared rather than replaced, so each inquiry
                        // starts from empty ids and tags.
                        if (selectedIds == null) {
                            selectedIds = new ArrayList<Integer>();
                        } else {
                            selectedIds.clear();
                        }
                        if (selectedTags == null) {
                            selectedTags = new ArrayList<>();
                        } else {
                            selectedTags.clear();
                        }
                        // HashMap gives no fixed iteration order, so the order of the ids and tags
                        // follows the map.
                        for (Map.Entry<String, PricePropertyValue> entry : selectedIdsMap.entrySet()) {
                            if (entry != null && entry.getValue() != null) {
                                selectedIds.add(entry.getValue().getId());
                                selectedTags.add(entry.getValue().getName());
                            }
                        }
                        // Preferred values always contribute their id, but a tag only when
                        // isPreferred() is false, so untouched defaults never appear as tags.
                        // onRefresh applies the same rule.
                        for (Map.Entry<String, PricePropertyValue> entry : preferredMap.entrySet()) {
                            if (entry != null && entry.getValue() != null) {
                                selectedIds.add(entry.getValue().getId());
                                if (!entry.getValue().isPreferred()) {
                                    selectedTags.add(entry.getValue().getName());
                                }
                            }
                        }
                        // Disabling the button blocks repeat taps until onPriceLoaded or onEmpty
                        // enables it again.
                        inquiryPriceTextView.setEnabled(false);
                        inquiryPriceTextView.setText("正在询价...");
                        inquiryResubmitted = false;
                        if (inquiryRequester == null) {
                            inquiryRequester = new RecycleApi();
                        }
                        // The last argument is false for this first attempt; only the retry in
                        // onPriceLoaded passes true.
                        inquiryRequester.submitInquiry(product.getId(), selectedIds, this, false);
                    } else {
                        ToastUtil.show(this, "请选择完整的评估参数");
                    }

                }
                break;
            case R.id.toolbar_left_textView:
                finish();
                break;
            // Back-home returns RESULT_OK before finishing, the same result this screen forwards
            // from EstimateResultActivity in onActivityResult.
            case R.id.toolbar_back_home_textView:
                StatsHelper.reportEvent(this, "P-008-11001");
                setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPriceLoaded(InquiryPriceResultRsp _rsp) {
        // The button is restored before the response is examined; only the resubmit branch below
        // disables it again while its request is in flight.
        inquiryPriceTextView.setEnabled(true);
        inquiryPriceTextView.setText(getString(R.string.recycle_inquiry_price));
        // A null response, a second inquiry_frequent or a response without data all end in the
        // same failure toast.
        if (_rsp == null) {
            ToastUtil.show(this, getString(R.string.w_recycle_request_price_failed));
        } else {
            if (_rsp.getCode() == AHSRspRetCode.inquiry_frequent.getRetCode()) {
                // On the inquiry_frequent code, the same product and ids are sent again once with
                // the flag set to true.
                if (inquiryResubmitted) {
                    ToastUtil.show(this, getString(R.string.w_recycle_request_price_failed));
                } else {
                    inquiryResubmitted = true;
                    inquiryPriceTextView.setEnabled(false);
                    inquiryPriceTextView.setText("正在询价...");
                    // Resends the ids from the failed attempt, which is why selectedIds is a
                    // field. inquiryRequester is non-null here because onClick created it before
                    // the first submit.
                    inquiryRequester.submitInquiry(product.getId(), selectedIds, this, true);
                }
            } else {
                if (_rsp.getData() == null) {
                    ToastUtil.show(this, getString(R.string.w_recycle_request_price_failed));

                } else {
                    Intent intent = new Intent(this, EstimateResultActivity.class);

                    // The chosen tags travel inside the result data, so the result screen gets the
                    // names without the adapter.
                    _rsp.getData().setTags(selectedTags);

                    // entranceFlag is passed on only when the launching intent carried a non-empty
                    // one.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))) {
                        intent.putExtra("entranceFlag", getIntent().getStringExtra("entranceFlag"));
                    }

                    intent.putExtra("inquiry", _rsp.getData());
                    intent.putExtra("product", product);
                    // 4097 is the request code that onActivityResult matches.
                    startActivityForResult(intent, 4097);
                }


            }
        }

    }

    /**
     * Restores the button the same way onPriceLoaded does, but shows no toast.
     */
    @Override
    public void onEmpty() {
        inquiryPriceTextView.setEnabled(true);
        inquiryPriceTextView.setText(getString(R.string.recycle_inquiry_price));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 4097 finishes this screen and passes RESULT_OK up; any
        // other result leaves it open for another inquiry.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Rebuilds the completion text, the progress bar and the tag strip from scratch on each call,
     * using the adapter's current selection.
     */
    @Override
    public void onRefresh() {
        HashMap<String, PricePropertyValue> selectedMap = adapter.getSelectedValues();

        // A null selection map hides the strip and the bar and shows zero completion.
        if (selectedMap == null) {
            selectedLayout.setVisibility(View.GONE);
            processView.setVisibility(View.INVISIBLE);
            selectedIndicatorTextView.setText("完成度0%");
        } else {
            selectedLayout.setVisibility(View.VISIBLE);
            processView.setVisibility(View.VISIBLE);
            int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
            float process = 0;
            if (properties.size() == 0) {
                process = 1;
            } else {
                // Only ordinary properties count. For example, 3 selected out of 4 gives 0.75;
                // with no ordinary properties the bar is full at 1.
                process = ((float) selectedMap.size()) / properties.size();
            }
            // The pattern keeps one decimal digit, so 0.75 becomes 75.0 in the text.
            String content = "完成度 " + new DecimalFormat(".0").format(process * 100) + "%";
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_main_color));
            // Span 0 to 3 colors the first three characters, the label before the space, in the
            // main text color.
            spannableString.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedIndicatorTextView.setText(spannableString);
            // The bar is process times the screen width, e.g. 540 px at 0.75 on a 720 px screen.
            // It sits above the inquiry button with a bottom margin.
            RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams((int) (width * process), (int) this.getResources().getDimension(R.dimen.progress_line_height));
            lpc.addRule(RelativeLayout.ABOVE, R.id.inquiryPriceTextView);
            lpc.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.margin_both));
            processView.setLayoutParams(lpc);
            processView.setVisibility(View.VISIBLE);

            // Clearing first means values that are no longer selected disappear from the strip.
            flowLayout.removeAllViews();
            ArrayList<PricePropertyValue> values = new ArrayList<PricePropertyValue>(selectedMap.values());

            // Selected values come first, followed by preferred values whose isPreferred() is
            // false.
            HashMap<String, PricePropertyValue> preferredMap = adapter.getPreferredValues();
            for (PricePropertyValue propertyValue : preferredMap.values()) {
                if (!propertyValue.isPreferred()) {
                    values.add(propertyValue);
                }
            }
            // With nothing to show, the strip and the bar are hidden again even though they were
            // made visible above, and the loop below adds nothing.
            if (values.size() == 0) {
                selectedLayout.setVisibility(View.GONE);
                processView.setVisibility(View.INVISIBLE);
            }


            for (PricePropertyValue value : values) {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, (int) this.getResources().getDimension(R.dimen.recycle_display_tag_height)
                );


                int margin = (int) this.getResources().getDimension(R.dimen.margin_both);
                // Half margins on both sides give a full margin between neighbouring tags, plus a
                // full margin above and below.
                lp.setMargins(margin / 2, margin, margin / 2, margin);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(margin, 0, margin, 0);

                textView.setBackgroundResource(R.drawable.inquiry_display_tag_round_corner);
                textView.setText(BracketUtils.stripBracketContent(value.getName()));
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_color_red));
                flowLayout.addView(textView, lp);
                // The scroll is posted so it runs after the new tag is laid out, keeping the right
                // end in view; one post is queued per tag.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                });
            }
        }


    }


}
