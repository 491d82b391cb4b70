/*
 * Holds one question's id, name, numeric type and answer list, all read-only here; values is null
 * if never filled, so callers check it first.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.estimateparas;

import java.util.ArrayList;

/**
 * One inquiry question; type is a PricePropertyTypeEnum code.
 */
public class PriceProperty {
    private int id;
    private String name;
    private int type;
    private ArrayList<PricePropertyValue> values;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public ArrayList<PricePropertyValue> getValues() {
        return values;
    }
}
