package com.tencent.qqxianwu.function.manager.data.goods;

import java.util.HashMap;

/**
 * The frozen-reason table keyed by reason id, with the version it is cached under.
 */
public class FrozenReasonData {
    private String version;
    private HashMap<String, FrozenReasonModel> info;

    public String getVersion() {
        return version;
    }

    public HashMap<String, FrozenReasonModel> getInfo() {
        return info;
    }
}
