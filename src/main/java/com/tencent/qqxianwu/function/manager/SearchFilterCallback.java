/*
 * Receives the list of search result filter models through onLoaded, or a bare onFailure with no
 * detail.
 */
package com.tencent.qqxianwu.function.manager;

import com.tencent.qqxianwu.function.manager.data.search.filter.SearchResultFilterModel;

import java.util.ArrayList;

public interface SearchFilterCallback {
	public void onLoaded(ArrayList<SearchResultFilterModel> filters);
	public void onFailure();
}
