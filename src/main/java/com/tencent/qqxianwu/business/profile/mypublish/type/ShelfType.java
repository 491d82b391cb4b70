/*
 * Two shelf states, down and up, carrying integer codes 0 and 1.
 */
package com.tencent.qqxianwu.business.profile.mypublish.type;

public enum ShelfType {
    DOWN_SHELF(0), UP_SHELF(1);
    private int shelfType;

    ShelfType(int type) {
        this.shelfType = type;
    }


    public int getShelfType() {
        return shelfType;
    }
}
