/*
 * Looks up a drawable resource for a category id string, using a fixed table that is filled in the
 * constructor.
 */
package com.tencent.qqxianwu.business.recycle;

import com.tencent.qqxianwu.R;

import java.util.HashMap;

class CategoryIconMapper {
    final RecycleCategoryListActivity activity;
    private HashMap<String, Integer> iconMap;

    public CategoryIconMapper(RecycleCategoryListActivity activity) {
        this.activity = activity;
        iconMap = new HashMap<>();
        iconMap.put("1", R.drawable.recycle_item_phone_icon);
        iconMap.put("3", R.drawable.recycle_item_digital_icon);
        iconMap.put("6", R.drawable.recycle_item_tablet_icon);
        iconMap.put("5", R.drawable.recycle_item_laptop_icon);
        iconMap.put("23", R.drawable.recycle_item_slrc_icon);
        iconMap.put("25", R.drawable.recycle_item_lens_icon);
        iconMap.put("26", R.drawable.recycle_item_mlc_icon);
        iconMap.put("24", R.drawable.recycle_item_dc_icon);
    }

    /**
     * HashMap.get returns null for an id that is not in the table, for example "2". A caller that
     * unboxes the result to int would then throw NullPointerException.
     */
    public Integer getIconResId(String categoryId) {
        return iconMap.get(categoryId);
    }
}
