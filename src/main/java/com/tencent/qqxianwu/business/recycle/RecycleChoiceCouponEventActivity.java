/*
 * Lets the user pick one discount coupon or event from a CouponAndEventModel passed as a
 * parcelable in the intent, and returns the pick as the activity result. loadData flattens the
 * model into one mixed list: a blank coupon entry first, then the coupons, then the events. It
 * hands that list to AHSSelectCouponEventAdapter. Item clicks update the adapter's selection and
 * enable confirm only while something is selected. Confirm reads the selected item and puts it
 * under an extra keyed by its type.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.data.discount.CouponAndEventModel;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.manager.data.discount.EventModel;

import java.util.ArrayList;

public class RecycleChoiceCouponEventActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
  
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
  
    @Bind(R.id.listView)
    ListView listView;
  
    @Bind(R.id.confirmTextView)
    TextView confirmTextView;

    /**
     * The input model is read from the data extra, and the screen finishes when it is absent.
     */
    private CouponAndEventModel couponEvent;
    /**
     * Mixed list of DiscountCouponModel and EventModel objects, indexed by the adapter's selected
     * position.
     */
    private ArrayList<Object> items;
    private AHSSelectCouponEventAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ahs_coupon_event);
        ButterKnife.bind(this);

        setupViews();
        loadData();
    }

    private void setupViews() {
        toolbarLeftTextView.setOnClickListener(this);

        confirmTextView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(DisplayUtil.dpToPx(this, 10.0F));

        // Confirm starts disabled so it cannot be pressed before an item is picked.
        confirmTextView.setEnabled(false);
        toolbarTitleTextView.setText("选择优惠");
    }

    private void loadData() {
        Intent intent = getIntent();
        if(intent == null){
            // With no intent, or no data extra, the screen closes without setting a result.
            finish();
        }else {
            couponEvent = intent.getParcelableExtra("data");
            if(couponEvent == null){
                finish();
            }else {
                items = new ArrayList<Object>();
                // The list starts with an empty coupon entry
                DiscountCouponModel d = new DiscountCouponModel();
                // The blank coupon takes position 0, so picking it returns an empty
                // DiscountCouponModel under the coupon key. For one coupon and two events the list
                // is blank, coupon, event, event, at positions 0 to 3.
                items.add(d);
                if(couponEvent.getCoupon() != null) {
                    for (DiscountCouponModel item : couponEvent.getCoupon()) {
                        items.add(item);
                    }
                }
                if(couponEvent.getEvent() != null) {
                    for (EventModel event : couponEvent.getEvent()) {
                        items.add(event);
                    }
                }

                adapter = new AHSSelectCouponEventAdapter(this,items);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_textView:
                finish();
                break;
            case R.id.confirmTextView:
                Intent intent = new Intent();
                // Relies on confirm being enabled only when there is a selection; the selected
                // object's runtime type decides whether it goes under coupon or event.
                Object o = items.get(adapter.getSelectedPosition());
                if(o instanceof DiscountCouponModel){
                    intent.putExtra("coupon",(DiscountCouponModel)items.get(adapter.getSelectedPosition()));
                }else if(o instanceof EventModel){
                    intent.putExtra("event",(EventModel)items.get(adapter.getSelectedPosition()));
                }
                setResult(RESULT_OK,intent);

                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectItem(position);
        // A selected position of -1 means nothing is selected, and confirm is disabled again.
        if(adapter.getSelectedPosition() != -1){
            confirmTextView.setEnabled(true);
        }else {
            confirmTextView.setEnabled(false);
        }
    }
}
