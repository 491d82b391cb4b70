/*
 * Result interface for the recommendation feed; loaded items mix several model types.
 */
package com.tencent.qqxianwu.function.manager;

import java.util.ArrayList;

public interface RecommendCallback {

    void onFailed();

    void onError(int ret);

    void onLoaded(ArrayList<Object> items);
}
