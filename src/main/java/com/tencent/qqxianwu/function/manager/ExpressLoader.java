/*
 * Supplies courier data for order display. loadExpressData reads a bundled JSON asset into a list
 * of ExpressModel entries. getExpressIcon picks a drawable for one entry by exactly matching its
 * tel_number against a fixed set of strings. Nothing is cached, so each load call reads and parses
 * the asset again.
 */
package com.tencent.qqxianwu.function.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.AssetUtils;
import com.tencent.qqxianwu.function.manager.data.express.ExpressJsonModel;
import com.tencent.qqxianwu.function.manager.data.express.ExpressModel;

import java.util.ArrayList;

public class ExpressLoader {

    private Context context;

    /**
     * The context is used only to open the asset.
     */
    public ExpressLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns null rather than an empty list when the asset cannot be read or its JSON does not
     * parse, so callers must handle both null and empty.
     */
    public ArrayList<ExpressModel> loadExpressData() {
        String jsonStr = AssetUtils.readAssetText(context, "express_data.json");
        if (jsonStr == null) {
            return null;
        }
        Gson gson = new Gson();
        ExpressJsonModel jsonModel = null;
        try {
            jsonModel = gson.fromJson(jsonStr, ExpressJsonModel.class);
        } catch (Exception e) {
        }
        return jsonModel == null ? null : jsonModel.getData();
    }

    public int getExpressIcon(ExpressModel express) {
        // Fallback icon, kept for a null express, a null number, or any number with no case below;
        // matching is exact, so the same number written with different separators also falls back.
        int image = R.mipmap.ic_launcher;
        if (express == null || express.getTel_number() == null) {
            return image;
        }
        switch (express.getTel_number()) {
            case "95338":  // 顺丰
                image = R.drawable.order_express_sf;
                break;
            case "11183":  // ems
                image = R.drawable.order_express_ems;
                break;
            case "11185":  // 中国邮政
                image = R.drawable.order_express_chinapost;
                break;
            case "95554":  // 圆通
                image = R.drawable.order_express_yt;
                break;
            case "400-956-5656":  // 百世汇通
                image = R.drawable.order_express_best;
                break;
            case "95311":  // 中通
                image = R.drawable.order_express_zto;
                break;
            case "95546":  // 韵达
                image = R.drawable.order_express_yunda;
                break;
            case "95543":  // 申通
                image = R.drawable.order_express_sto;
                break;
            case "400-678-9000":  // 宅急送
                image = R.drawable.order_express_zjs;
                break;
            case "400-188-8888":  // 天天
                image = R.drawable.order_express_tt;
                break;
        }
        return image;
    }
}
