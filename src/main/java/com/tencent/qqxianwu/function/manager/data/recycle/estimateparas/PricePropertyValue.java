package com.tencent.qqxianwu.function.manager.data.recycle.estimateparas;

/**
 * One answer of a PriceProperty; isPreferred marks the answer assumed when the user picks none.
 */
public class PricePropertyValue {
    private Integer id;
    private String name;
    private boolean isPreferred;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isPreferred() {
        return isPreferred;
    }
}
