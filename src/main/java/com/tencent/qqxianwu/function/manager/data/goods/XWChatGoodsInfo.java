/*
 * Serializable goods card carried in a chat message, with price, postage, parties, status and
 * order id as public fields. The raw stag string is private and is read either as is through
 * getStag or parsed into StagModel entries by getStagModelList.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 商品消息的对象
 */
public class XWChatGoodsInfo implements Serializable {

    public int price;
    public int postage;
    public String gid;
    public String title;
    public String pic;

    public String seller;
    public String buyer;
    public int status;
    public String oid;
    public String tag;
    private String stag;

    public String getStag() {
        return stag;
    }

    public void setStag(String stag) {
        this.stag = stag;
    }

    /**
     * Splits stag on '|' into entries and each entry on '&' into value and color; for example
     * "a&red|b" gives [value a, color red] and [value b, color null].
     */
    public ArrayList<StagModel> getStagModelList() {
        ArrayList<StagModel> stagModelArrayList;

        // A null or empty stag yields a new empty list, so callers never get null.
        if (TextUtils.isEmpty(stag)) {
            stagModelArrayList = new ArrayList<StagModel>();
        } else {
            // 格式: 值&颜色|值&颜色|...
            String[] stagStrings = stag.split("\\|");
            ArrayList<String> stagStringsList = new ArrayList<String>(Arrays.asList(stagStrings));

            stagModelArrayList = new ArrayList<StagModel>();

            for (String str : stagStringsList) {
                // Skips empty pieces, such as the leading one that "|a" produces.
                if (!TextUtils.isEmpty(str)) {
                    String[] strings = str.split("&");

                    // An entry made only of '&' characters splits to a zero-length array and is
                    // dropped.
                    if (strings.length != 0) {
                        StagModel stagModel = new StagModel();
                        stagModel.setStagValue(strings[0]);
                        // Only the first two parts are used, so "a&b&c" yields value a and color
                        // b.
                        if (strings.length > 1) {
                            stagModel.setStagColor(strings[1]);
                        }
                        stagModelArrayList.add(stagModel);
                    }
                }
            }
        }

        return stagModelArrayList;
    }
}
