/*
 * Shows the signed-in user's profile from the cached LoginUserInfo and lets each row open an
 * editor activity, matched back in onActivityResult by its request code. Name and phone results
 * are written straight to the view and the cache. Gender and city results are sent as PUT requests
 * through the one shared profileRequest. requestType records which field was sent, so the request
 * callbacks know whether to apply or roll back gender or city. The address row is filled from
 * SimpleDataStore on each resume because its editor is started without a result.
 */
package com.tencent.qqxianwu.business.profile.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;
import com.tencent.TIMFriendshipManager;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.address.AddressListActivity;
import com.tencent.qqxianwu.business.publish.location.PublishLocationActivity;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.util.HashMap;

public class EditProfileActivity extends Activity implements View.OnClickListener, XBRequestListener {

    private LoginUserInfo userInfo;

    private ImageView headImageView;
    private TextView nameTextView;
    private TextView genderTextView;
    private TextView locationTextView;
    private TextView phoneTextView;
    private TextView addressTextView;

    private SimpleDataStore spHelper;

    /**
     * 2 is the "unset" value: displayGender shows an empty label for anything other than 0 or 1,
     * and 2 is also the fallback when the gender editor returns no extra.
     */
    private int gender = 2;

    /**
     * Last city loaded or sent. A picked city is only sent when it differs from this, and on
     * failure it is reset from the label.
     */
    private String city;

    private LoadingDialogController loadingDialog;
    /**
     * One request object to the basic-profile endpoint serves both the gender and the city update;
     * each update replaces its body before sending.
     */
    private XBRequest profileRequest;
    /**
     * 1 after a gender update, 2 after a city update, 0 before either; the success and error
     * callbacks branch on it.
     */
    private int requestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);

        // initData must run before initViews, which reads userInfo and spHelper to fill the rows.
        initToolbar();
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels avatar loads tagged with this activity so none completes into a destroyed view;
        // the pending profile request is cancelled too.
        Picasso.with(this).cancelTag(this);
        if (profileRequest != null) {
            profileRequest.cancel();
        }
    }

    private void initData() {
        loadingDialog = new LoadingDialogController(this);
        spHelper = SimpleDataStore.getInstance();
        // Null when nothing is cached. The rows then stay blank, and the name, gender and phone
        // results are ignored.
        userInfo = (LoginUserInfo) CacheManager.get(this).getAsObject("kUserInfo");

        if (userInfo == null) {
            // TODO：如果没用户信息，是否结束当前界面
        }

        String url = ApiUrls.BASE_URL + "/api/user/basic";
        profileRequest = new XBRequest(url, this);
    }

    /**
     * Serialises a one-entry map, so gender 1 becomes {"gender":1}. The new value is only shown
     * and cached in onXWRequestSuccess.
     */
    private void updateGender(int gender) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gender", gender);
        Gson gson = new Gson();
        String json = gson.toJson(map);

        if (!TextUtils.isEmpty(json)) {
            profileRequest.setBody(json);
            profileRequest.send(XBRequestMethodEnum.XW_REQUEST_PUT);
            loadingDialog.show();
            requestType = 1;
        }
    }

    /**
     * An empty city is ignored; otherwise the body is {"city":"<name>"} and requestType becomes 2.
     */
    private void updateCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("city", city);
            Gson gson = new Gson();
            String json = gson.toJson(map);

            if (!TextUtils.isEmpty(json)) {
                profileRequest.setBody(json);
                profileRequest.send(XBRequestMethodEnum.XW_REQUEST_PUT);
                loadingDialog.show();
                requestType = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (userInfo != null) {
            // Read again on every resume so an address changed in AddressListActivity shows on
            // return. The label is cleared first so a removed address does not linger.
            String address = (String) spHelper.get("sp_profile_address", "");
            addressTextView.setText("");
            if (!TextUtils.isEmpty(address)) {
                addressTextView.setText(address);
            }
        }
    }

    private void initToolbar() {
        ImageButton backButton = (ImageButton) findViewById(R.id.xb_toolbar_left_ib);
        TextView titleTextView = (TextView) findViewById(R.id.xb_toolbar_center_tv);
        backButton.setOnClickListener(this);

        titleTextView.setText("个人资料");
    }

    private void initViews() {
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        RelativeLayout nameLayout = (RelativeLayout) findViewById(R.id.name_rl);
        RelativeLayout genderLayout = (RelativeLayout) findViewById(R.id.gender_rl);
        RelativeLayout locationLayout = (RelativeLayout) findViewById(R.id.location_rl);
        RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.phone_rl);
        RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.address_rl);

        headLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

        headImageView = (ImageView) findViewById(R.id.head_iv);

        nameTextView = (TextView) findViewById(R.id.name_tv);
        genderTextView = (TextView) findViewById(R.id.gender_tv);
        locationTextView = (TextView) findViewById(R.id.location_tv);
        phoneTextView = (TextView) findViewById(R.id.phone_tv);
        addressTextView = (TextView) findViewById(R.id.address_tv);

        if (userInfo != null) {
            String avatar = userInfo.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                Picasso.with(this).load(avatar).tag(this).into(headImageView);
            }
            nameTextView.setText(userInfo.getName());
            // Keeps the field in step with the cached value so the gender editor gets it and a
            // later result can be compared against it.
            gender = userInfo.getGender();
            displayGender(gender);
            city = userInfo.getCity();
            locationTextView.setText(city);
            String address = (String) spHelper.get("sp_profile_address", "");
            if (!TextUtils.isEmpty(address)) {
                addressTextView.setText(address);
            }
            String phone = userInfo.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                phoneTextView.setText(phone);
            } else {
                phoneTextView.setText("");
            }
        }
    }

    /**
     * 0 shows 男 and 1 shows 女; any other value, including the default 2, leaves the label empty.
     */
    private void displayGender(int gender) {
        String genderStr = "";
        if (gender == 0) {
            genderStr = "男";
        } else if (gender == 1) {
            genderStr = "女";
        }
        genderTextView.setText(genderStr);
    }

    @Override
    public void onClick(View v) {
        // Request codes: 10001 location, 10002 name, 10003 avatar, 10004 gender, 10005 phone. Name
        // and phone share EditNickNameActivity, told apart by extra_type 1 or 2.
        switch (v.getId()) {
            case R.id.xb_toolbar_left_ib:
                finish();
                break;

            case R.id.head_rl:
                startActivityForResult(new Intent(this, EditHeadActivity.class), 10003);
                break;
            case R.id.name_rl: {
                Intent intent = new Intent(this, EditNickNameActivity.class);
                intent.putExtra("extra_type", 1);
                startActivityForResult(intent, 10002);
            }
            break;

            case R.id.gender_rl: {
                Intent intent = new Intent(this, EditGenderActivity.class);
                intent.putExtra("extra_gender", gender);
                startActivityForResult(intent, 10004);
            }
            break;

            case R.id.location_rl:
                startActivityForResult(new Intent(this, PublishLocationActivity.class), 10001);
                break;

            case R.id.phone_rl: {
                Intent intent = new Intent(this, EditNickNameActivity.class);
                intent.putExtra("extra_type", 2);
                startActivityForResult(intent, 10005);
            }
            break;

            case R.id.address_rl:
                // Started without a result; onResume picks up the new address.
                startActivity(new Intent(this, AddressListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled editors and results without an Intent are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // A new name is set as the Tencent Cloud IM nickname with no callback, then shown
                // and cached locally; no profile PUT is sent.
                case 10002: {
                    if (userInfo != null) {
                        String name = data.getStringExtra("ret_param");
                        if (!TextUtils.isEmpty(name)) {
                            // 修改腾讯云关系链的nick name
                            TIMFriendshipManager.getInstance().setNickName(name, null);
                            nameTextView.setText(name);
                            userInfo.setName(name);
                            CacheManager.get(this).put("kUserInfo", userInfo);
                        }
                    }
                }
                break;

                // Only the image is reloaded from the returned URL; userInfo and the cache are
                // left unchanged here.
                case 10003: {
                    String headUrl = data.getStringExtra("ret_url");
                    if (!TextUtils.isEmpty(headUrl)) {
                        Picasso.with(this).load(headUrl).tag(this).into(headImageView);
                    }
                }
                break;

                // Sends only a real change. Example: current 0, editor returns 1, so {"gender":1}
                // is sent and the field becomes 1 at once; the label changes only on success.
                case 10004: {
                    if (userInfo != null) {
                        int gender = data.getIntExtra("ret_gender", 2);
                        if (this.gender != gender) {
                            updateGender(gender);
                            this.gender = gender;
                        }
                    }
                }
                break;

                // Sent when no city is known yet or the picked one differs. The field is set
                // before the reply, and the label waits for success.
                case 10001: {
                    String city = data.getStringExtra("kProvinceReceiveKey");
                    if (!TextUtils.isEmpty(city)) {
                        if (TextUtils.isEmpty(this.city) || !this.city.equals(city)) {
                            updateCity(city);
                            this.city = city;
                        }
                    }
                }
                break;

                // Like the name, the phone is only shown and cached locally, with no server
                // request.
                case 10005: {
                    if (userInfo != null) {
                        String phone = data.getStringExtra("ret_param");
                        if (!TextUtils.isEmpty(phone)) {
                            phoneTextView.setText(phone);
                            userInfo.setPhone(phone);
                            CacheManager.get(this).put("kUserInfo", userInfo);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * The location label only changes on success, so it still holds the last confirmed city.
     * Example: label shows A, user picks B, PUT fails, city returns to A, so picking B again is
     * resent.
     */
    @Override
    public void onXWRequestError(XBRequest xwRequest, XBRequestErrorEnum errorType) {
        loadingDialog.dismiss();
        // Roll the field back to the last confirmed value so the same choice can be sent again.
        if (requestType == 1) {
            gender = userInfo.getGender();
        } else if (requestType == 2) {
            city = locationTextView.getText().toString();
        }
        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies the value set before sending: the gender label and cache, or the city label and
     * cache.
     */
    @Override
    public void onXWRequestSuccess(XBRequest xwRequest, boolean hasData, JsonElement responseJson) {
        loadingDialog.dismiss();
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        if (requestType == 1) {
            displayGender(gender);
            userInfo.setGender(gender);
            CacheManager.get(this).put("kUserInfo", userInfo);
        } else if (requestType == 2) {
            locationTextView.setText(this.city);
            if (userInfo != null) {
                userInfo.setCity(this.city);
                CacheManager.get(this).put("kUserInfo", userInfo);
            }
        }
    }

}
