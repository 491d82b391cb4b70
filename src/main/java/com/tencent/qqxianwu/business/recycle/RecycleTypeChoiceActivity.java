/*
 * Lets the user pick how to trade an item: a home visit, a meeting at a subway station, or express
 * post. onCreate first reads the inquiry, product and region extras. Only when all three are
 * present does it wire the toolbar, inflate the three option rows, attach their click handlers,
 * add the rows to the layout and set their texts. Later steps depend on the rows the earlier
 * inflation step creates. The region's pick-up-type bit mask decides which of the visit and subway
 * options appear as unsupported and where they are placed. Picking an option opens the next screen
 * for a result; an OK result from that screen, or the back-home button, ends this screen with OK
 * as well.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PickUpTypeEnum;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResult;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.Properties;

public class RecycleTypeChoiceActivity extends BaseActivity {

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_back_home_textView)
    TextView toolbarBackHomeTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;

    @Bind(R.id.tipsTextView)
    TextView tipsTextView;
    @Bind(R.id.recycleTypeLayout)
    LinearLayout typeLayout;

    private TextView visitNameTextView;
    private TextView visitDescTextView;
    private TextView subwayNameTextView;
    private TextView subwayDescTextView;
    private TextView expressNameTextView;
    private TextView expressDescTextView;
    private View visitItemView;
    private View subwayItemView;
    private View expressItemView;
    /**
     * These three values are set only by checkArguments, and the click handlers forward them
     * unchanged to the next screen.
     */
    Region region;
    InquiryPriceResult inquiry;
    AHSProductSearchResult product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_trade_type);
        ButterKnife.bind(this);

        // finish() does not stop onCreate, so this guard is what keeps the view setup from running
        // against missing extras.
        if(!checkArguments()) {
            initToolbar();

            // The row views must exist before the listeners, layout and text steps use them, or
            // those steps would hit null fields.
            createTypeViews();
            setTypeClickListeners();
            addTypeViewsToLayout();
            updateTypeTexts();

            StatsHelper.reportEvent(getApplicationContext(), "P-008-7001");
        }

    }

    private void initToolbar() {
        toolbarLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling setResult, so the caller receives the default cancelled
                // result.
                finish();
            }
        });

        toolbarBackHomeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsHelper.reportEvent(RecycleTypeChoiceActivity.this, "P-008-11001");
                // Reports OK to the caller, the same result onActivityResult hands back when a
                // later screen completes.
                setResult(RESULT_OK);
                finish();
            }
        });
        toolbarTitleTextView.setText("选择交易方式");
    }

    // Returns true when a required extra is missing; the activity is then finished.
    private boolean checkArguments() {
        boolean result = false;
        if(getIntent() == null || getIntent().getExtras() == null ||
                !getIntent().getExtras().containsKey("inquiry") ||
                !getIntent().getExtras().containsKey("product") ||
                !getIntent().getExtras().containsKey("region")) {
            Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
            finish();
            result = true;
        } else {
            // A key can be present while its value is null or not a parcelable, so the values
            // themselves are checked again below.
            inquiry = getIntent().getParcelableExtra("inquiry");
            product = getIntent().getParcelableExtra("product");
            region = getIntent().getParcelableExtra("region");

            if(inquiry == null || product == null || region == null) {
                Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
                finish();
                result = true;
            }
       }

        return  result;
    }

    private void updateTypeTexts() {
        // The visit text set during inflation is overwritten here; the subway name gets its text
        // only from this method.
        if(region != null) {
            subwayDescTextView.setText("地铁站当面交易，现场支付");
            visitDescTextView.setText("闲贝小哥免费上门，当面交易，现场支付");
            if(region.getName().equals("北京")) {
                visitNameTextView.setText("上门交易(五环以内地区)");
                subwayNameTextView.setText("地铁站交易(五环以内地区)");
            } else if(region.getName().equals("上海")) {
                visitNameTextView.setText("上门交易(外环以内地区)");
                subwayNameTextView.setText("地铁站交易(外环以内地区)");
            } else {
                visitNameTextView.setText("上门交易(仅部分地区)");
                subwayNameTextView.setText("地铁站交易(仅部分地区)");
            }

            // A clear visit bit marks the option unsupported: the shared tips text is shown, the
            // name is greyed and relabelled, and the description is hidden.
            if((region.getPickUpType() & PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) == 0) {
                tipsTextView.setVisibility(View.VISIBLE);
                visitNameTextView.setTextColor(getResources().getColor(R.color.disable_text_color));
                // INVISIBLE keeps the description's space in the row, so the new layout params
                // below re-centre the name on its own.
                visitDescTextView.setVisibility(View.INVISIBLE);
                visitNameTextView.setText("上门交易 (暂不支持)");
                visitNameTextView.setLayoutParams(createDisabledLayoutParams());
            }

            // This check is independent of the visit check; both can disable their rows, and the
            // tips text is then shown once.
            if((region.getPickUpType() & PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) == 0) {
                tipsTextView.setVisibility(View.VISIBLE);
                subwayNameTextView.setTextColor(getResources().getColor(R.color.disable_text_color));
                subwayDescTextView.setVisibility(View.INVISIBLE);
                subwayNameTextView.setText("地铁站交易 (暂不支持)");
                subwayNameTextView.setLayoutParams(createDisabledLayoutParams());
            }
        }
    }

    /**
     * Builds wrap-content params with the drawable-padding dimension as the left margin,
     * vertically centred. These are applied only to disabled option names.
     */
    private RelativeLayout.LayoutParams createDisabledLayoutParams() {
        // A new instance is created on every call, so the visit and subway names never share one
        // params object.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) getResources().getDimension(R.dimen.recycle_drawable_padding), 0, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    private void createTypeViews() {
        // All three rows come from the same item layout, so each holds its own name, description
        // and icon views.
        visitItemView = getLayoutInflater().inflate(R.layout.item_recycle_type, null);
        visitNameTextView = (TextView)visitItemView.findViewById(R.id.typeNameTextView);
        visitDescTextView = (TextView)visitItemView.findViewById(R.id.typeDescTextView);
        ((ImageView)visitItemView.findViewById(R.id.typeIconImageView)).setImageResource(R.drawable.recycle_icon_house);
        visitNameTextView.setText("上门交易");

        subwayItemView = getLayoutInflater().inflate(R.layout.item_recycle_type, null);
        subwayNameTextView = (TextView)subwayItemView.findViewById(R.id.typeNameTextView);
        subwayDescTextView = (TextView)subwayItemView.findViewById(R.id.typeDescTextView);
        ((ImageView)subwayItemView.findViewById(R.id.typeIconImageView)).setImageResource(R.drawable.recycle_icon_subway);

        expressItemView = getLayoutInflater().inflate(R.layout.item_recycle_type, null);
        expressNameTextView = (TextView)expressItemView.findViewById(R.id.typeNameTextView);
        expressDescTextView = (TextView)expressItemView.findViewById(R.id.typeDescTextView);
        expressNameTextView.setText("快递交易(全国免运费)");
        expressDescTextView.setText("使用顺丰到付，收货后48小时质检放款");
        ((ImageView)expressItemView.findViewById(R.id.typeIconImageView)).setImageResource(R.drawable.recycle_icon_express);
    }

    private void setTypeClickListeners() {
        visitItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled rows stay clickable; a tap does nothing unless the region's visit bit
                // is set, and the same check guards the subway row.
                if((region.getPickUpType() & PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) != 0) {
                    Properties properties = new Properties();
                    properties.put("tradetype", "上门");
                    StatsHelper.reportEventWithProps(RecycleTypeChoiceActivity.this,
                            "P-008-7002", properties);
                    Intent intent = new Intent(RecycleTypeChoiceActivity.this,
                            RecycleAddressInfoActivity.class);
                    // The next screen learns which in-person mode was chosen from this extra; the
                    // express path omits it.
                    intent.putExtra("pickUpType", PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType());
                    intent.putExtra("region", region);
                    // The entrance flag is forwarded only when the incoming intent has a non-empty
                    // one.
                    if(!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))) {
                        intent.putExtra("entranceFlag",getIntent().getStringExtra("entranceFlag"));
                    }
                    intent.putExtra("inquiry", inquiry);
                    intent.putExtra("product", product);
                    // All three options use the same request code, so onActivityResult treats a
                    // result from either next screen alike.
                    startActivityForResult(intent, 0x1001);
                }
            }
        });

        subwayItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((region.getPickUpType() & PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) != 0) {
                    Properties properties = new Properties();
                    properties.put("tradetype", "地铁");
                    StatsHelper.reportEventWithProps(RecycleTypeChoiceActivity.this,
                            "P-008-7002", properties);
                    Intent intent = new Intent(RecycleTypeChoiceActivity.this,
                            RecycleAddressInfoActivity.class);
                    intent.putExtra("pickUpType", PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType());
                    if(!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))) {
                        intent.putExtra("entranceFlag",getIntent().getStringExtra("entranceFlag"));
                    }
                    intent.putExtra("region", region);
                    intent.putExtra("inquiry", inquiry);
                    intent.putExtra("product", product);
                    startActivityForResult(intent, 0x1001);
                }
            }
        });

        // Express post is offered in every region, so this handler has no pick-up-type check.
        expressItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties properties = new Properties();
                properties.put("tradetype", "邮寄");
                StatsHelper.reportEventWithProps(RecycleTypeChoiceActivity.this,
                        "P-008-7002", properties);
                Intent intent = new Intent(RecycleTypeChoiceActivity.this,
                        AHSViaPostInfoActivity.class);
                if(!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))) {
                    intent.putExtra("entranceFlag",getIntent().getStringExtra("entranceFlag"));
                }
                intent.putExtra("region", region);
                intent.putExtra("inquiry", inquiry);
                intent.putExtra("product", product);
                startActivityForResult(intent, 0x1001);
            }
        });
    }

    /**
     * Inflates a fresh divider on each call, because one view cannot be added to two places in a
     * layout.
     */
    private View createDividerView() {
        return getLayoutInflater().inflate(R.layout.xb_line, null);
    }

    // Trade types the region supports are listed before the unsupported ones.
    private void addTypeViewsToLayout() {
        // Worked cases from the mask: only the subway bit set gives subway, express, visit.
        // Neither bit set gives express, visit, subway. Only visit set gives visit, express,
        // subway. Both set gives visit, subway, express. A divider always separates adjacent rows,
        // with none at the end.
        if(region != null) {
            if ((region.getPickUpType() & PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) == 0) {
                if ((region.getPickUpType() & PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) == 0) {
                    typeLayout.addView(expressItemView);
                    typeLayout.addView(createDividerView());
                    typeLayout.addView(visitItemView);
                    typeLayout.addView(createDividerView());
                    typeLayout.addView(subwayItemView);
                } else {
                    typeLayout.addView(subwayItemView);
                    typeLayout.addView(createDividerView());
                    typeLayout.addView(expressItemView);
                    typeLayout.addView(createDividerView());
                    typeLayout.addView(visitItemView);
                }
            } else {
                typeLayout.addView(visitItemView);
                typeLayout.addView(createDividerView());
                if ((region.getPickUpType() & PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) == 0) {
                    typeLayout.addView(expressItemView);
                    typeLayout.addView(createDividerView());
                    typeLayout.addView(subwayItemView);
                } else {
                    typeLayout.addView(subwayItemView);
                    typeLayout.addView(createDividerView());
                    typeLayout.addView(expressItemView);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the next screen is passed straight back so that the whole chain of
        // screens closes together.
        if(requestCode == 0x1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
