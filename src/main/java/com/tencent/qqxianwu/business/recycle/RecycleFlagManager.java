/*
 * Eagerly created singleton that holds one boolean flag, shared by every caller of getInstance and
 * changed only through setFlag.
 */
package com.tencent.qqxianwu.business.recycle;

public class RecycleFlagManager {
    private static RecycleFlagManager instance = new RecycleFlagManager();
    private boolean flag;


    private RecycleFlagManager() {
        //单例
    }

    public static RecycleFlagManager getInstance() {
        return instance;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
