/*
 * Makes the tapped row's address the default. It finds the address's position in the activity's
 * list, stores its id and street text in the caches, then checks that row's checkbox and unchecks
 * all others.
 */
package com.tencent.qqxianwu.business.orders.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.address.AddressModel;

class SelectClickListener implements View.OnClickListener {

    final AddressListActivity activity;

    SelectClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddressModel addressModel = (AddressModel)v.getTag();
        if(addressModel != null){
            // Matches by aid, not by object; if no aid matches, selectedIndex keeps its previous
            // value and that address is stored instead.
            for(int i=0;i<activity.addressModels.size();i++){
                if(addressModel.getAid().equals(activity.addressModels.get(i).getAid())){
                    activity.selectedIndex = i;
                    break;
                }
            }
            CacheManager.getInstance(activity).put("kAddress", activity.addressModels.get(activity.selectedIndex).getAid());
            // Only non-empty street text overwrites the profile address, so an address without it
            // leaves the earlier value.
            if(!TextUtils.isEmpty(activity.addressModels.get(activity.selectedIndex).getAddr())) {
                SimpleDataStore.getInstance().put("sp_profile_address", activity.addressModels.get(activity.selectedIndex).getAddr());
            }
            // Every row is set explicitly, because a tapped CheckBox toggles itself and tapping a
            // checked one would otherwise uncheck it.
            for(int i=0;i<activity.addressViews.size();i++){
                if(i != activity.selectedIndex) {
                    ((CheckBox) activity.addressViews.get(i).findViewById(R.id.selected_address_checkBox)).setChecked(false);
                }else {
                    ((CheckBox) activity.addressViews.get(i).findViewById(R.id.selected_address_checkBox)).setChecked(true);
                }
            }

        }
    }
}
