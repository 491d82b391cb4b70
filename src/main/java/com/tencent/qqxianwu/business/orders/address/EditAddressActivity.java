/*
 * Collects a name, phone, area and street address, then creates a new address or updates an
 * existing one through AddressManager and finishes with RESULT_OK. An AddressModel passed as the
 * "address" extra switches the screen into edit mode and pre-fills the form; without it the screen
 * adds a new address. The area is not typed in: tapping it opens PublishLocationActivity, and the
 * chosen name comes back through onActivityResult. While a save request is pending the confirm
 * button is unclickable, and the server callbacks restore it.
 */
package com.tencent.qqxianwu.business.orders.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.publish.location.PublishLocationActivity;
import com.tencent.qqxianwu.common.util.PhoneNumberValidator;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.function.manager.AddressCallback;
import com.tencent.qqxianwu.function.manager.AddressManager;
import com.tencent.qqxianwu.function.manager.LoadCallback;
import com.tencent.qqxianwu.function.manager.data.address.AddAddressModel;
import com.tencent.qqxianwu.function.manager.data.address.AddressModel;

import java.util.ArrayList;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    /**
     * Request code for the area picker; onActivityResult does not compare it.
     */
    private final int requestCode = 1;
    @Bind(R.id.name_editText)
    EditText nameEditText;
    @Bind(R.id.contact_editText)
    EditText contactEditText;
    @Bind(R.id.address_editText)
    EditText addressEditText;
    @Bind(R.id.confirm_add_address)
    TextView confirmAddAddress;
    @Bind(R.id.area_editText)
    TextView areaEditText;
    /**
     * Non-null only in edit mode; its fields are overwritten with the form values before the
     * update request.
     */
    AddressModel editingAddress;
    /**
     * Starts as ADD and becomes EDIT only when fillForm finds an address extra.
     */
    private EditAddressType editType = EditAddressType.ADD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        fillForm();
        bindClickListeners();
        updateTitleAndFocus();
    }

    /**
     * Runs before updateTitleAndFocus, which reads editingAddress. Each setSelection moves the
     * cursor to the end of the pre-filled text and is skipped for a null value, since length()
     * would throw.
     */
    private void fillForm(){
        Intent intent = getIntent();
        if(intent != null){
            editingAddress = intent.getParcelableExtra("address");
            if(editingAddress != null){
                editType = EditAddressType.EDIT;
                confirmAddAddress.setText(getResources().getString(R.string.confirm_edit_address));
                nameEditText.setText(editingAddress.getName());
                if(editingAddress.getName() != null){
                    nameEditText.setSelection(editingAddress.getName().length());
                }
                contactEditText.setText(editingAddress.getPhone());
                if(editingAddress.getPhone() != null){
                    contactEditText.setSelection(editingAddress.getPhone().length());
                }
                areaEditText.setText(editingAddress.getArea());
                addressEditText.setText(editingAddress.getAddr());
                if(editingAddress.getAddr() != null){
                    addressEditText.setSelection(editingAddress.getAddr().length());
                }
            }
        }
    }

    private void updateTitleAndFocus(){
        if(editingAddress == null){
            toolbarTitleTextView.setText("添加收货地址");
        }else {
            toolbarTitleTextView.setText("编辑收货地址");
        }
        nameEditText.requestFocus();
        // Requests the soft keyboard for the name field; with SHOW_IMPLICIT the system may
        // decline.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void bindClickListeners(){
        toolbarLeftTextView.setOnClickListener(this);
        confirmAddAddress.setOnClickListener(this);
        areaEditText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_add_address:
                // Name and street have every space removed, while phone and area are only trimmed
                // at the ends; for example "Li Lei" becomes "LiLei".
                String name = nameEditText.getText().toString().replace(" ","");
                String contact = contactEditText.getText().toString().trim();
                String area = areaEditText.getText().toString().trim();
                String address = addressEditText.getText().toString().replace(" ","");
                // Checks run in this order and stop at the first failure, each with its own toast:
                // name, phone, area, street, then phone format.
                if(TextUtils.isEmpty(name)){
                    ToastUtil.show(getApplicationContext(), "姓名不能为空");
                    return;
                }
                if(TextUtils.isEmpty(contact)){
                    ToastUtil.show(getApplicationContext(), "电话不能为空");
                    return;
                }
                if(TextUtils.isEmpty(area)){
                    ToastUtil.show(getApplicationContext(), "收货区域不能为空");
                    return;
                }
                if(TextUtils.isEmpty(address)){
                    ToastUtil.show(getApplicationContext(), "收货地址不能为空");
                    return;
                }
                if(!PhoneNumberValidator.isValid(contact)){
                    ToastUtil.show(this, "请输入正确的手机号");
                    return;
                }

                // Blocks repeated taps while a request is in flight; each callback below turns the
                // button back on.
                confirmAddAddress.setClickable(false);
                if(editType == EditAddressType.EDIT){
                    if(editingAddress != null) {
                        editingAddress.setName(name);
                        editingAddress.setPhone(contact);
                        editingAddress.setArea(area);
                        editingAddress.setAddr(address);

                        new AddressManager().updateAddress(editingAddress, new LoadCallback() {
                            @Override
                            public void onSuccess() {
                                // The profile address is refreshed only when the edited address is
                                // the cached default, and only with non-empty street text.
                                String defaultAddressId = CacheManager.getInstance(getApplicationContext()).get("kAddress");
                                if(editingAddress.getAid().equals(defaultAddressId)) {
                                    if (!TextUtils.isEmpty(address)) {
                                        SimpleDataStore.getInstance().put("sp_profile_address", address);
                                    }
                                }
                                ToastUtil.show(getApplicationContext(), "收货信息修改成功");
                                confirmAddAddress.setClickable(true);
                                // No data is attached in edit mode; AddressListActivity only
                                // reloads on RESULT_OK.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure() {
                                ToastUtil.show(getApplicationContext(), "收货信息修改失败");
                                confirmAddAddress.setClickable(true);
                            }
                        });
                    }
                }else if(editType == EditAddressType.ADD){
                    AddAddressModel addAddressModel = new AddAddressModel();
                    addAddressModel.setName(name);
                    addAddressModel.setArea(area);
                    addAddressModel.setAddr(address);
                    addAddressModel.setPhone(contact);
                    new AddressManager().addAddress(addAddressModel, new AddressCallback() {
                        @Override
                        public void onAddressList(ArrayList<AddressModel> addressModels) {
                            confirmAddAddress.setClickable(true);
                        }

                        @Override
                        public void onAddress(AddressModel addressModel) {
                            confirmAddAddress.setClickable(true);
                            Intent data = new Intent();
                            // The new address comes back under "address", the same key the list
                            // screen uses for its own result.
                            data.putExtra("address", addressModel);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    });
                }
                break;
            case R.id.toolbar_left_textView:
                finish();
                break;
            case R.id.area_editText:
                // The area picker's result arrives in onActivityResult under
                // "kProvinceReceiveKey".
                Intent intent = new Intent(this,PublishLocationActivity.class);
                startActivityForResult(intent,requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current area text unchanged.
        if(resultCode == RESULT_OK && data != null){
            String area = data.getStringExtra("kProvinceReceiveKey");//最后选择的区域名字
            areaEditText.setText(area);
        }
    }
}
