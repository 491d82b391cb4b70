/*
 * Plain holder of an id, a name and an order number; id and name have setters, while order can
 * only be read here.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.manufacturer;

public class Manufacturer {
    private int id;
    private String name;
    private int order;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }
}
