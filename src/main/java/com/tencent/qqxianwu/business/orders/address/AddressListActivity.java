/*
 * Shows the user's shipping addresses as a vertical list of inflated rows, lets one be marked as
 * the default, and returns the chosen AddressModel to the caller. onCreate binds views and starts
 * an asynchronous load. The load callback rebuilds every row and picks the selected index from the
 * id cached under "kAddress", falling back to the first row. The row listeners live in separate
 * classes and reach straight into addressModels, addressViews and selectedIndex, so
 * addressViews.get(i) must stay the row for addressModels.get(i). Adding or editing opens
 * EditAddressActivity and reloads on RESULT_OK.
 */
package com.tencent.qqxianwu.business.orders.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.function.manager.AddressCallback;
import com.tencent.qqxianwu.function.manager.AddressManager;
import com.tencent.qqxianwu.function.manager.SimpleCallback;
import com.tencent.qqxianwu.function.manager.data.address.AddressModel;

import java.util.ArrayList;

public class AddressListActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.add_new_address_textView)
    TextView addNewAddressTextView;
    @Bind(R.id.addressLayout)
    LinearLayout addressLayout;
    @Bind(R.id.confirm_address_textView)
    TextView confirmAddressTextView;
    /**
     * Request code for opening EditAddressActivity; onActivityResult does not compare it and
     * reloads on any OK result.
     */
    private final int requestCode = 1;
    /**
     * Last list delivered by AddressManager, possibly null or empty; position i matches
     * addressViews position i.
     */
    ArrayList<AddressModel> addressModels;
    /**
     * Position in addressModels of the checked row; SelectClickListener writes it and the confirm
     * button reads it.
     */
    int selectedIndex = 0;
    /**
     * Address id read from the "kAddress" cache at the last load; deleteAddress compares against
     * it.
     */
    String selectedAddressId;
    ArrayList<View> addressViews = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        updateTitle();
        bindClickListeners();
        loadAddresses();
    }

    /**
     * Rebuilds the list from scratch in the callback; it is called from onCreate, after an OK
     * result from the edit screen, and after a successful delete.
     */
    final void loadAddresses(){
        new AddressManager().loadAddresses(new AddressCallback() {
            @Override
            public void onAddressList(ArrayList<AddressModel> addressModels) {
                // Old rows are cleared before the null check, so an empty result leaves an empty
                // screen rather than stale rows.
                addressViews.clear();
                addressLayout.removeAllViews();
                // Stored even when null or empty so onClick can tell that nothing is available.
                AddressListActivity.this.addressModels = addressModels;
                if(addressModels == null || addressModels.size() == 0){
                    return;
                }

                selectedAddressId = CacheManager.getInstance(getApplicationContext()).get("kAddress");
                // -1 means the cached id has not been matched yet. Example: with cached id "b" and
                // rows a, b, c, row 1 is checked and selectedIndex becomes 1; with no match it
                // stays -1 for the fallback below.
                selectedIndex = -1;
                for(int i=0;i<addressModels.size();i++){
                    AddressModel model = addressModels.get(i);
                    View view = createAddressView(model);
                    addressViews.add(view);
                    addressLayout.addView(view);
                    if(selectedAddressId != null && selectedAddressId.equals(model.getAid())){
                        ((CheckBox) view.findViewById(R.id.selected_address_checkBox)).setChecked(true);
                        selectedIndex = i;
                    }
                }
                // No saved default address in the list: fall back to the first one
                if(selectedIndex < 0 && addressViews.size() != 0){
                    selectedIndex = 0;
                    // The fallback writes the first id back to the cache and, when its address
                    // text is non-empty, to "sp_profile_address", so the new default persists.
                    CacheManager.getInstance(getApplicationContext()).put("kAddress",addressModels.get(0).getAid());
                    if(!TextUtils.isEmpty(addressModels.get(0).getAddr())) {
                        SimpleDataStore.getInstance().put("sp_profile_address", addressModels.get(0).getAddr());
                    }
                    ((CheckBox) addressViews.get(0).findViewById(R.id.selected_address_checkBox)).setChecked(true);
                }
            }

            @Override
            public void onAddress(AddressModel addressModel) {
            }
        });
    }

    /**
     * Picks one of two titles from the boolean "flag" extra, which counts as false when absent.
     */
    private void updateTitle(){
        boolean flag = getIntent().getBooleanExtra("flag",false);
        if(flag){
            toolbarTitleTextView.setText("请确定收货地址");
        }else {
            toolbarTitleTextView.setText("收货地址");
        }
    }

    private void bindClickListeners(){
        toolbarLeftTextView.setOnClickListener(this);
        addNewAddressTextView.setOnClickListener(this);
        confirmAddressTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_address_textView:
                // With no addresses, a toast is shown and the screen stays open.
                if(addressModels == null || addressModels.size() == 0){
                    ToastUtil.show(getApplicationContext(),"请至少选择一个地址");
                    return;
                }
                // Guards the lookup; when selectedIndex is not below the list size the tap does
                // nothing.
                if(addressModels.size()>selectedIndex) {
                    Intent data = new Intent();
                    data.putExtra("address", addressModels.get(selectedIndex));
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case R.id.add_new_address_textView:
                Intent intent = new Intent(this,EditAddressActivity.class);
                startActivityForResult(intent,requestCode);
                break;
            case R.id.toolbar_left_textView:
                // RESULT_CANCELED is set only when the list is empty; otherwise finishing leaves
                // the result as it was.
                if(addressModels == null || addressModels.size() == 0){
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            loadAddresses();
        }
    }

    /**
     * Inflates one row with no parent and fills in name, phone and "area - addr". The edit icon
     * and checkbox carry the AddressModel as tag, while the row itself carries only the aid
     * string, which AddressLongClickListener reads. A null address yields a blank row with no
     * listeners.
     */
    private View createAddressView(AddressModel address){
        View addressView =  LayoutInflater.from(getApplicationContext()).inflate(R.layout.cell_address_info,null);
        if(address != null) {
            ((TextView) addressView.findViewById(R.id.name_textView)).setText(address.getName());
            ((TextView) addressView.findViewById(R.id.phoneNumber_textView)).setText(address.getPhone());
            ((TextView) addressView.findViewById(R.id.address_textView)).setText(address.getArea() + " - " + address.getAddr());
            addressView.findViewById(R.id.edit_imageView).setTag(address);
            addressView.findViewById(R.id.selected_address_checkBox).setTag(address);
            addressView.setTag(address.getAid());
            addressView.findViewById(R.id.edit_imageView).setOnClickListener(new EditClickListener(this));
            addressView.findViewById(R.id.selected_address_checkBox).setOnClickListener(new SelectClickListener(this));
            addressView.setOnLongClickListener(new AddressLongClickListener(this));
        }
        return addressView;
    }

    /**
     * When the deleted id is the current default, the cached default and profile address are
     * cleared before the server request. A successful delete then reloads the list, which picks
     * the first row as the new default.
     */
    void deleteAddress(String aid){
        if(selectedAddressId != null && selectedAddressId.equals(aid)){
            CacheManager.getInstance(getApplicationContext()).put("kAddress","");
            SimpleDataStore.getInstance().put("sp_profile_address","");
        }
        new AddressManager().deleteAddress(aid, new SimpleCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.show(getApplicationContext(), "删除成功");
                loadAddresses();
            }

            @Override
            public void onFailure() {
                ToastUtil.show(getApplicationContext(), "删除失败");
            }
        });
    }
}
