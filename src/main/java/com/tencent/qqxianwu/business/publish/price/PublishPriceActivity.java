/*
 * Lets the user edit a price, an original price and a postage amount, then returns them to the
 * caller as an activity result. onCreate reads the three starting values from intent extras and
 * finishes at once if any key is missing; otherwise initViews fills the fields, attaches the input
 * filters, the leading-character check and the custom PriceKeyboard, and runs a fade-in followed
 * by a slide-up. The activity listens as both TextWatcher and OnDoneListener. onDone is reached
 * from the keyboard's done key or from a touch that no view consumes. It parses the fields, builds
 * a display string with the total, sets RESULT_OK and finishes.
 */
package com.tencent.qqxianwu.business.publish.price;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.publish.textlimit.LengthLimitFilter;
import com.tencent.qqxianwu.function.photopicker.utils.ScreenUtils;

public class PublishPriceActivity extends Activity implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, OnDoneListener {
    /**
     * Starting values from the intent; onDone uses its own locals, so these are never written
     * back.
     */
    private int price;
    private int postage;
    private int originPrice;

    private EditText priceEdit;
    private EditText postageEdit;
    private EditText originPriceEdit;
    private LinearLayout contentLayout;
    private LinearLayout originPriceLayout;
    private LinearLayout postageLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_price);
        // initViews is skipped after finish() so no views are touched while closing.
        boolean isFinished = readIntentExtras();
        if (!isFinished) {
            initViews();
        }
    }

    private boolean readIntentExtras() {
        boolean isFinished = false;
        // All three keys must be present. A present key is read with getInt, which yields 0 if the
        // stored value is not an int.
        if (getIntent() == null || getIntent().getExtras() == null
                || !getIntent().getExtras().containsKey("extra_price_value")
                || !getIntent().getExtras().containsKey("extra_origin_value")
                || !getIntent().getExtras().containsKey("extra_postage_value")) {
            Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
            finish();
            isFinished = true;
        } else {
            price = getIntent().getExtras().getInt("extra_price_value");
            originPrice = getIntent().getExtras().getInt("extra_origin_value");
            postage = getIntent().getExtras().getInt("extra_postage_value");
        }

        return isFinished;
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.publish_price_content_ll);

        originPriceLayout = (LinearLayout) findViewById(R.id.publish_origin_price_ll);
        postageLayout = (LinearLayout) findViewById(R.id.publish_postage_ll);
        // Half of the screen width minus 30dp, e.g. 1080px at density 3: (1080 - 90) / 2 = 495px.
        int itemWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 30.0F)) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) postageLayout
                .getLayoutParams();
        params.width = itemWidth;
        postageLayout.setLayoutParams(params);

        priceEdit = (EditText) findViewById(R.id.publish_price_ev);
        originPriceEdit = (EditText) findViewById(R.id.publish_origin_price_ev);
        postageEdit = (EditText) findViewById(R.id.publish_postage_ev);
        // Zero or negative values leave the field empty so its hint shows.
        if (price > 0) {
            priceEdit.setText(price + "");
        }
        if (originPrice > 0) {
            originPriceEdit.setText(originPrice + "");
        }
        if (postage > 0) {
            postageEdit.setText(postage + "");
        }

        // Each field gets a LengthLimitFilter built with limit 6 and the same message. Setting the
        // filters replaces any the layout defined.
        priceEdit.setFilters(new InputFilter[]{new LengthLimitFilter(this, 6, "好大的金额，闲贝帮不了你了")});
        originPriceEdit.setFilters(new InputFilter[]{new LengthLimitFilter(this, 6, "好大的金额，闲贝帮不了你了")});
        postageEdit.setFilters(new InputFilter[]{new LengthLimitFilter(this, 6, "好大的金额，闲贝帮不了你了")});

        priceEdit.setOnFocusChangeListener(this);
        originPriceEdit.setOnFocusChangeListener(this);
        postageEdit.setOnFocusChangeListener(this);

        // The activity is the shared watcher for all three fields, so afterTextChanged has to tell
        // them apart.
        priceEdit.addTextChangedListener(this);
        originPriceEdit.addTextChangedListener(this);
        postageEdit.addTextChangedListener(this);

        // Created after setContentView, as PriceKeyboard requires. Binding all three fields keeps
        // the system keyboard off each one.
        PriceKeyboard keyboard = new PriceKeyboard(this, R.id.price_keyboard_view, R.xml.price_keyboard_symbol);
        keyboard.setListener(this);
        keyboard.bindEditText(R.id.publish_price_ev);
        keyboard.bindEditText(R.id.publish_origin_price_ev);
        keyboard.bindEditText(R.id.publish_postage_ev);

        final LinearLayout layout = (LinearLayout) findViewById(R.id.main_ll);
        // A click listener makes the layout clickable, so touches on it are consumed. They never
        // reach onTouchEvent, and only taps outside the panel trigger onDone.
        layout.setOnClickListener(this);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.main_rl);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.xb_fade_in);

        // The panel starts hidden. The outer layout fades in first, then the panel appears and
        // slides up.
        layout.setVisibility(View.GONE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(PublishPriceActivity.this,
                        R.anim.xb_slide_up);
                layout.startAnimation(anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        relativeLayout.startAnimation(anim);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Compares the postage field's text by hash code to tell postage from the other two
        // fields. Deleting from s re-enters this method, so stripping repeats, e.g. "007" to "07"
        // to "7".
        if (postageEdit.getText().hashCode() != s.hashCode()) {
            if (s.length() > 0) {
                // For price and original price, any leading '0' or non-digit is dropped, so even a
                // lone "0" becomes empty.
                if (s.toString().startsWith("0") || !Character.isDigit(s.charAt(0))) {
                    s.delete(0, 1);
                }
            }
        } else {
            // For postage, the check only runs at length 2 or more, so a single "0" is allowed.
            if (s.length() > 1) {
                if (s.toString().startsWith("0") || !Character.isDigit(s.charAt(0))) {
                    s.delete(0, 1);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Called only for touches no view consumed, which confirms and closes the screen.
        onDone();
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Gives the closing transition a fade-out exit and no enter animation.
        overridePendingTransition(0, R.anim.xb_fade_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_ll:
                break;

            default:
                break;
        }
    }

    @Override
    public void onDone() {
        try {
            // These locals shadow the fields, so empty input counts as 0 rather than the starting
            // value.
            int price = 0;
            int postage = 0;
            int originPrice = 0;
            String priceString = priceEdit.getText().toString().trim();
            String postageString = postageEdit.getText().toString().trim();
            String originPriceString = originPriceEdit.getText().toString().trim();
            String priceStringForDisplay = "￥0";

            if (!TextUtils.isEmpty(priceString)) {
                price = Integer.valueOf(priceString);
            }

            if (!TextUtils.isEmpty(postageString)) {
                postage = Integer.valueOf(postageString);
            }

            if (!TextUtils.isEmpty(originPriceString)) {
                originPrice = Integer.valueOf(originPriceString);
            }

            // E.g. price 100 and postage 10 display as "￥110（含运费￥10）". With all fields empty the
            // display is "￥0".
            int totalPrice = price + postage;
            if (totalPrice > 0) {
                priceStringForDisplay = "￥" + totalPrice;
            }

            if (postage > 0) {
                priceStringForDisplay += "（含运费￥" + postage + "）";
            }

            Intent intent = new Intent();
            intent.putExtra("ret_price_str_value", priceStringForDisplay);
            intent.putExtra("ret_price_value", price);
            intent.putExtra("ret_origin_value", originPrice);
            intent.putExtra("ret_postage_value", postage);
            setResult(RESULT_OK, intent);
            finish();
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }

    }
}
