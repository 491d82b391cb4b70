/*
 * Serializable category entry holding an id, a name, and average and top prices as doubles. getId
 * and getName return categoryId and categoryName.
 */
package com.tencent.qqxianwu.function.manager.data.aihuishou;

import java.io.Serializable;

public class AiHuiShouCategoryModel implements Serializable {
    private String categoryId;
    private String categoryName;
    private double avgPrice;
    private double topPrice;

    public double getTopPrice() {
        return topPrice;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public String getId() {
        return categoryId;
    }

    public String getName() {
        return categoryName;
    }
}
