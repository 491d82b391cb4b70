/*
 * Receives a list of AiHuiShouCategoryModel entries; it has no empty or error method.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.aihuishou.AiHuiShouCategoryModel;

import java.util.ArrayList;

public interface AiHuiShouCategoryCallback {
	void onCategoriesLoaded(ArrayList<AiHuiShouCategoryModel> categoryList);
}
