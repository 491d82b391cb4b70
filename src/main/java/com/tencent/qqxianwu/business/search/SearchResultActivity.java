/*
 * Shows a paged grid of goods search results, with drop-down tabs for sort order, category, area
 * and extra filters, and a live hint list under the search box. Each filter change stores a
 * ready-encoded query fragment such as "k=..." or "c=...", resets paging and calls requestSearch,
 * which joins the non-empty fragments with '&' and asks SearchManager for a page. onLoaded
 * advances the page index, builds the filter tabs on the first load that finds category data, and
 * appends the page to filterModels, the list the grid adapter draws. Typing fetches hints, and
 * picking a hint or history keyword or pressing search runs doSearch. Leaving returns the box text
 * to the caller.
 */
package com.tencent.qqxianwu.business.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.widget.dropmenu.AreaDropMenu;
import com.tencent.qqxianwu.common.widget.dropmenu.AreaSelectCallback;
import com.tencent.qqxianwu.common.widget.dropmenu.CategoryDropMenu;
import com.tencent.qqxianwu.common.widget.dropmenu.CategorySelectCallback;
import com.tencent.qqxianwu.common.widget.dropmenu.DropFilterTabMenu;
import com.tencent.qqxianwu.common.widget.dropmenu.MoreFilterSectionTab;
import com.tencent.qqxianwu.common.widget.dropmenu.OnDataChangeCallback;
import com.tencent.qqxianwu.common.widget.dropmenu.OrderDropMenu;
import com.tencent.qqxianwu.common.widget.dropmenu.SequenceSelectCallback;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.function.manager.CityAreaLoader;
import com.tencent.qqxianwu.function.manager.ErrorCallback;
import com.tencent.qqxianwu.function.manager.SearchFilterCallback;
import com.tencent.qqxianwu.function.manager.SearchManager;
import com.tencent.qqxianwu.function.manager.cache.CategoryLoader;
import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;
import com.tencent.qqxianwu.function.manager.data.category.CategoryRspModel;
import com.tencent.qqxianwu.function.manager.data.search.filter.SearchResultFilterModel;
import com.tencent.qqxianwu.function.manager.data.search.model.SequenceFactorDataManager;
import com.tencent.qqxianwu.function.manager.data.search.model.SequenceFilterModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Properties;

/**
 * 搜索结果二级页
 */
public class SearchResultActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, TextView.OnEditorActionListener,
        KeywordSelectListener, AreaSelectCallback, CategorySelectCallback, OnDataChangeCallback,
        SearchFilterCallback, ErrorCallback {
    /**
     * These fields are filled by ButterKnife.bind in onCreate from the matching layout ids and
     * cleared again by the binder's unbind.
     */
    @Bind(R.id.search_editText)
    EditText searchEditText;
    @Bind(R.id.clear_text_button)
    ImageView clearTextButton;
    @Bind(R.id.return_imageView)
    TextView returnImageView;
    @Bind(R.id.search_hint_listView)
    ListView searchHintListView;
    @Bind(R.id.filter_tab_menu)
    DropFilterTabMenu filterTabMenu;
    @Bind(R.id.filter_gridView)
    PullToRefreshGridView filterGridView;
    @Bind(R.id.no_filter_ImageView)
    ImageView noFilterImageView;
    @Bind(R.id.tab_shadow)
    View mTabShadow;

    /**
     * Raw extras from the launching intent. searchKeyCode also serves as the starting category
     * code, and category holds the category name that is written back onto the category tab after
     * loads.
     */
    private String searchKey;
    private String searchKeyCode;
    private String category;

    /**
     * Parallel lists in which tab i has title tabTitles[i] and popup content tabViews[i].
     * indexOfTabView depends on this pairing and on the add order: sort, category, area, more.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<View> tabViews = new ArrayList<>();
    /**
     * Becomes true once initFilterTabs gets past the category-data check, so the tabs are bound at
     * most once.
     */
    private boolean filterInitialized = false;
    private ArrayList<String> hintList;
    /**
     * Each ...Param holds one encoded query fragment such as "o=1", or is empty to leave that
     * filter out. The matching ...Code keeps the raw code, so picking the same choice again can be
     * detected.
     */
    String sortParam = "";
    String sortCode = "0";

    /**
     * For category and area, code "0" counts as no filter, and choosing it empties the fragment.
     */
    private String categoryParam = "";
    private String categoryCode = "0";

    private AreaDropMenu areaMenu;
    private String areaParam = "";
    private String areaCode = "0";

    private CategoryDropMenu categoryMenu;

    /**
     * otherParam carries the t= location fragment from the more-filter tab, priceParam the p=
     * min,max fragment and keywordParam the k= search words.
     */
    private String otherParam = "";
    private String priceParam = "";
    private String keywordParam = "";

    /**
     * Holds every result loaded since the last resetSearchPage, in page order. The grid adapter is
     * built over this same list, so appending here and then calling notifyDataSetChanged is how
     * the grid grows.
     */
    ArrayList<SearchResultFilterModel> filterModels = new ArrayList<>();
    /**
     * Only the most recent page from onLoaded, which showFilterGrid then appends to filterModels.
     */
    private ArrayList<SearchResultFilterModel> filterList;
    private FilterSearchResultAdapter adapter;
    /**
     * Counts the non-empty pages received since the last reset and is sent with each request as
     * the page to fetch.
     */
    private int pageIndex = 0;
    private SearchManager searchDataManager;
    OrderDropMenu sortMenu;
    private MoreFilterSectionTab moreFilterTab;


    /**
     * Order matters here. Views must be bound before use, and handleIntent may set the box text
     * before bindListeners attaches the text watcher, so the launch keyword neither starts a hint
     * fetch nor shows the hint list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        searchDataManager = new SearchManager();
        initFilterGrid();
        handleIntent();
        bindListeners();
    }

    /**
     * The grid stays hidden until the first load shows it. Only pull-from-end is enabled, and
     * pulling loads the next page with the current filters because requestSearch reuses pageIndex.
     */
    private void initFilterGrid() {
        filterGridView.setVisibility(View.INVISIBLE);
        filterGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        filterGridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                requestSearch();
            }
        });
    }

    /**
     * A missing intent closes the screen with no load. A search_key_code becomes the starting
     * category filter. When category_key comes without a code, its name is applied after
     * search_key and replaces it, so search_key "lamp" with category_key "Books" searches
     * "k=Books". One request is always sent at the end; with no extras it carries no filters.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            category = intent.getStringExtra("category_key");
            searchKey = intent.getStringExtra("search_key");
            searchKeyCode = intent.getStringExtra("search_key_code");
            if (!TextUtils.isEmpty(searchKeyCode)) {
                categoryParam = "c=" + encodeUrl(searchKeyCode);
                categoryCode = searchKeyCode;
            }

            if (!TextUtils.isEmpty(searchKey)) {
                searchKeyword(searchKey);
            }
            if (!TextUtils.isEmpty(category) && TextUtils.isEmpty(searchKeyCode)) {
                searchKeyword(category);
            }
            requestSearch();
        }
    }

    /**
     * Sets the keyword fragment, shows the word with the cursor at its end and reports it, while
     * an empty word changes nothing. It neither resets paging nor sends a request.
     */
    private void searchKeyword(String searchKey) {
        if (!TextUtils.isEmpty(searchKey)) {
            keywordParam = "k=" + encodeUrl(searchKey);
            searchEditText.setText(searchKey);
            searchEditText.setSelection(searchKey.length());
            reportKeyword(searchKey);
        }
    }

    /**
     * This activity handles clicks for the back text, the clear button and the search box, so
     * onClick switches on the view id.
     */
    private void bindListeners() {
        returnImageView.setOnClickListener(this);
        clearTextButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchHintListView.setOnItemClickListener(this);
        searchEditText.setOnClickListener(this);
        filterTabMenu.setPopupWindowDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_imageView:
                finishWithResult();
                break;
            // Clearing the text fires afterTextChanged, which hides the clear button and hint list
            // and starts a hint fetch for the empty string.
            case R.id.clear_text_button:
                searchEditText.setText("");
                filterTabMenu.dismissPopup();
                mTabShadow.setVisibility(View.GONE);
                break;
            // Tapping the box closes any open filter popup and hides the tab shadow.
            case R.id.search_editText:
                filterTabMenu.dismissPopup();
                mTabShadow.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * actionId 3 is EditorInfo.IME_ACTION_SEARCH. History is loaded before the box text is added
     * to it, then that text is searched. Returning true consumes every editor action, including
     * ones that are not search.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 3) {

            searchDataManager.loadHistory();
            searchDataManager.addHistory(searchEditText.getText().toString());
            doSearch(searchEditText.getText().toString());
            searchHintListView.setVisibility(View.INVISIBLE);
        }
        return true;
    }


    /**
     * Runs after every edit. The clear button and hint list show only while the box has text, any
     * open filter popup is closed, and hints are fetched for the new text with this activity as
     * the callback.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            clearTextButton.setVisibility(View.VISIBLE);
            searchHintListView.setVisibility(View.VISIBLE);
        } else {
            clearTextButton.setVisibility(View.INVISIBLE);
            searchHintListView.setVisibility(View.INVISIBLE);
        }
        filterTabMenu.dismissPopup();
        mTabShadow.setVisibility(View.GONE);
        searchDataManager.fetchSearchResults(searchEditText.getText().toString(), this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reads the hint list last stored by SearchManager and shows it in a new adapter, or hides the
     * list when it is null or empty. hintList is kept so that onItemClick can map a row back to
     * its word.
     */
    @Override
    public void onError() {

        hintList = searchDataManager.getSearchResults();
        if (hintList == null || hintList.size() == 0) {
            searchHintListView.setVisibility(View.INVISIBLE);
        } else {

            SearchQuickHintAdapter adapter = new SearchQuickHintAdapter(getApplicationContext(), hintList);
            searchHintListView.setAdapter(adapter);
            searchHintListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position past the end of hintList is ignored. Otherwise the word is set without a hint
        // fetch and then searched.
        if (hintList != null && hintList.size() > position) {
            setSearchTextSilently(hintList.get(position), this);
            doSearch(hintList.get(position));
        }
    }

    /**
     * Hides the soft keyboard only when a focused view has a window token. An empty key keeps the
     * previous keyword fragment, so searching an empty box repeats the last keyword with the
     * current filters. Each call goes back to page 0 and sends one request.
     */
    private void doSearch(String key) {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            IBinder binder = getCurrentFocus().getWindowToken();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (!TextUtils.isEmpty(key)) {
            keywordParam = "k=" + encodeUrl(key);

            reportKeyword(key);
        }
        resetSearchPage();
        requestSearch();

        searchHintListView.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends one stats event with the word under the "keyword" property. Empty words are not
     * reported.
     */
    private void reportKeyword(String key) {
        if (!TextUtils.isEmpty(key)) {
            Properties properties = new Properties();
            properties.put("keyword", key);
            StatsHelper.reportEventWithProps(getApplicationContext(), "P-006-009", properties);
        }
    }

    @Override
    public void onKeywordSelected(String selectedKeyword) {
        // This sentinel string marks the clear-history entry. It clears the history and shows a
        // toast without searching, while any other value is treated as a real keyword.
        if (selectedKeyword.equals("!#@clear_history@#!")) {
            //点击了清除历史
            StatsHelper.reportEvent(getApplicationContext(), "P-006-004");
            searchDataManager.clearHistory();
            Toast.makeText(this, "清除历史记录", Toast.LENGTH_SHORT).show();
        } else {
            StatsHelper.reportEvent(getApplicationContext(), "P-006-003");
            setSearchTextSilently(selectedKeyword, this);
            doSearch(selectedKeyword);
        }
    }

    /**
     * Detaches this activity's own watcher while the text is set, so afterTextChanged neither
     * fetches hints nor reopens the hint list, then attaches the given watcher; callers here pass
     * this. The clear button is shown by hand because its usual trigger is detached, and a null
     * searchKey fails at length().
     */
    private void setSearchTextSilently(String searchKey, TextWatcher watcher) {
        searchEditText.removeTextChangedListener(this);
        searchEditText.setText(searchKey);
        searchEditText.setSelection(searchKey.length());
        clearTextButton.setVisibility(View.VISIBLE);
        searchEditText.addTextChangedListener(watcher);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Builds the four filter tabs at most once, on the first load that finds category data. Each
     * menu is made only while still null, so a sort tab built on an earlier try is not added
     * twice. The early return skips binding and leaves filterInitialized false. Once bound, every
     * load shows the tab bar and shadow and then appends the page.
     */
    private void initFilterTabs() {


        if (!filterInitialized) {
            if (sortMenu == null) {
                sortMenu = new OrderDropMenu(getApplicationContext());
                ArrayList<SequenceFilterModel> sequenceList = new SequenceFactorDataManager().getSequenceList();
                sortMenu.setSequenceData(sequenceList, new SequenceSelectCallback() {
                    @Override
                    public void onSequenceSelected(BaseFilterModel filterModel) {

                        // Writes the chosen order's name onto the sort tab before checking whether
                        // the order changed.
                        applyTabFilter(sortMenu, filterModel.getName());
                        // Picking the current order again keeps it, so nothing is reloaded.
                        if (!filterModel.getCode().equals(sortCode)) {

                            // A new order restarts from the first page; code "2", for example,
                            // gives sortParam "o=2".
                            sortParam = "o=" + encodeUrl(filterModel.getCode());
                            sortCode = filterModel.getCode();
                            resetSearchPage();
                            requestSearch();

                        }
                    }
                });
                tabTitles.add(getResources().getString(R.string.sorted_order));
                tabViews.add(sortMenu);
            }

            if (categoryMenu == null) {
                // Category data comes from the shared CategoryLoader, and every level down to the
                // list must be non-null before the tab is made.
                CategoryRspModel model = CategoryLoader.getInstance().getCategory();
                if (model != null && model.getData() != null && model.getData().getList() != null) {
                    categoryMenu = new CategoryDropMenu(getApplicationContext());
                    tabTitles.add(getResources().getString(R.string.filter_category));
                    tabViews.add(categoryMenu);
                    categoryMenu.setCategoryItemCallback(this);
                    // The menu gets its own copy of the category list.
                    categoryMenu.setDataSource(new ArrayList<>(model.getData().getList()));
                    // A code from the intent preselects that category, matching the c= filter set
                    // in handleIntent.
                    if (!TextUtils.isEmpty(searchKeyCode)) {
                        categoryMenu.setCategory(searchKeyCode);
                    }
                } else {
                    // With no category data, filterInitialized stays false and tabs are not bound,
                    // but the results of this load are still shown. The next load tries again.
                    showFilterGrid();
                    return;
                }

            }

            if (areaMenu == null) {
                areaMenu = new AreaDropMenu(getApplicationContext());
                areaMenu.setCallback(this);
                areaMenu.setDataSource(CityAreaLoader.getInstance(getApplicationContext()).getProvinces());
                tabTitles.add(getResources().getString(R.string.filter_area));
                tabViews.add(areaMenu);
            }


            if (moreFilterTab == null) {

                moreFilterTab = new MoreFilterSectionTab(getApplicationContext());
                moreFilterTab.setFilterCallback(this);

                tabTitles.add(getResources().getString(R.string.filter_other));
                tabViews.add(moreFilterTab);
            }

            // Binds titles and views in the order they were added, which fixes each tab's index.
            filterTabMenu.bindTabs(tabTitles, tabViews);

        }
        filterInitialized = true;
        filterTabMenu.setVisibility(View.VISIBLE);
        mTabShadow.setVisibility(View.VISIBLE);
        showFilterGrid();

    }

    /**
     * Closes any open popup, then writes name onto the tab whose content is view. Nothing is
     * written when view is not a tab (including null, as before the category menu exists), when
     * name is null or empty, or when the tab already shows it.
     */
    private void applyTabFilter(View view, String name) {
        filterTabMenu.dismissPopup();
        int tabIndex = indexOfTabView(view);
        if (tabIndex >= 0 && !filterTabMenu.getTabText(tabIndex).equals(name) && !TextUtils.isEmpty(name)) {
            filterTabMenu.setTabText(name, tabIndex);

        }
    }

    /**
     * Compares by reference, not equals, and returns the first match or -1.
     */
    private int indexOfTabView(View view) {
        int index = -1;
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == view) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Empties the collected results, returns to page 0 and clears the manager's search time. Each
     * filter change calls this before requestSearch, so new results do not get appended to the old
     * ones.
     */
    final void resetSearchPage() {
        filterModels.clear();
        pageIndex = 0;
        searchDataManager.setSearchTime("");
    }

    @Override
    public void onCategorySelected(BaseFilterModel categoryModel) {
        // The name is stored so that onLoaded can write it onto the category tab again after each
        // load.
        category = categoryModel.getName();
        if (!TextUtils.isEmpty(categoryModel.getName())) {
            applyTabFilter(categoryMenu, categoryModel.getName());
        }
        // Picking the current category again keeps the filter, so nothing is reloaded.
        if (!categoryModel.getCode().equals(categoryCode)) {
            categoryParam = "c=" + encodeUrl(categoryModel.getCode());

            categoryCode = categoryModel.getCode();
            // Picking code "0" after code "12", for example, sets categoryCode to "0" and drops c=
            // from the query, and the request is still sent again.
            if (categoryCode.equals("0")) {
                categoryParam = "";
            }
            resetSearchPage();
            requestSearch();

        }
    }

    @Override
    public void onAreaSelected(BaseFilterModel area) {
        applyTabFilter(areaMenu, area.getName());

        // Picking the current area again keeps the filter, so nothing is reloaded.
        if (!area.getCode().equals(areaCode)) {
            areaParam = "a=" + encodeUrl(area.getCode());

            areaCode = area.getCode();
            // As with categories, code "0" removes the a= fragment.
            if (areaCode.equals("0")) {
                areaParam = "";
            }
            resetSearchPage();
            requestSearch();

        }
    }


    @Override
    public void onDataChanged(ArrayList<String> locationList, ArrayList<String> priceList) {
        filterTabMenu.dismissPopup();
        if (locationList.size() == 0 && priceList.size() == 0) {
            otherParam = "";
            priceParam = "";
            resetSearchPage();
            requestSearch();
        } else {
            StringBuilder sb = new StringBuilder();
            if (locationList.size() != 0) {
                for (String locationItem : locationList) {
                    sb.append(locationItem);
                    sb.append(",");
                }
                otherParam = "t=" + encodeUrl(sb.delete(sb.length() - 1, sb.length()).toString());
            } else {
                otherParam = "";
            }
            if (priceList.size() != 0) {
                priceParam = "p=" + encodeUrl(priceList.get(0) + "," + priceList.get(1));
            } else {
                priceParam = "";
            }
            resetSearchPage();
            requestSearch();
        }
    }

    /**
     * Joins the non-empty fragments with '&' in the fixed order k, o, c, a, t, p and then cuts the
     * trailing '&'. A keyword "k=lamp" with a category "c=12" gives "k=lamp&c=12", and with
     * nothing set the string is empty. The page index and the manager's search time go along, with
     * this activity as the callback.
     */
    final void requestSearch() {
        StringBuilder parameters = new StringBuilder();
        ArrayList<String> parametersList = new ArrayList<>();
        if (!TextUtils.isEmpty(keywordParam)) {
            parametersList.add(keywordParam);
        }
        if (!TextUtils.isEmpty(sortParam)) {
            parametersList.add(sortParam);
        }

        if (!TextUtils.isEmpty(categoryParam)) {
            parametersList.add(categoryParam);
        }

        if (!TextUtils.isEmpty(areaParam)) {
            parametersList.add(areaParam);
        }

        if (!TextUtils.isEmpty(otherParam)) {
            parametersList.add(otherParam);
        }
        if (!TextUtils.isEmpty(priceParam)) {
            parametersList.add(priceParam);
        }
        for (String item : parametersList) {
            parameters.append(item);
            parameters.append("&");
        }
        if (parameters.length() != 0) {
            parameters = parameters.delete(parameters.length() - 1, parameters.length());
        }

        searchDataManager.searchGoods(parameters.toString(), this, pageIndex, searchDataManager.getSearchTime());

    }

    /**
     * Encodes as UTF-8 form data, so a space becomes "+" and a comma becomes "%2C". If the charset
     * were rejected, the text would be returned unencoded.
     */
    final String encodeUrl(String origin) {
        String encodedString = origin;
        try {
            encodedString = URLEncoder.encode(origin, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return encodedString;
        }
        return encodedString;
    }

    /**
     * Only stops the pull-to-refresh indicator, leaving the grid, paging and filters as they were.
     */
    @Override
    public void onFailure() {
        filterGridView.onRefreshComplete();
    }

    @Override
    public void onLoaded(ArrayList<SearchResultFilterModel> goodsList) {

        if (goodsList != null && goodsList.size() != 0) {
            ++pageIndex;
        }

        filterList = goodsList != null ? goodsList : new ArrayList<SearchResultFilterModel>();
        filterGridView.onRefreshComplete();

        initFilterTabs();
        applyTabFilter(categoryMenu, category);

    }

    /**
     * Creates the adapter once over filterModels, then appends the latest page, so each load grows
     * the list the adapter reads. The empty image shows only when nothing has loaded since the
     * last reset. The item click listener is set again on every call.
     */
    private void showFilterGrid() {
        filterGridView.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new FilterSearchResultAdapter(getApplicationContext(), filterModels);
            filterGridView.setAdapter(adapter);
        }
        for (SearchResultFilterModel filterItem : filterList) {
            filterModels.add(filterItem);
        }

        if (filterModels == null || filterModels.size() == 0) {
            noFilterImageView.setVisibility(View.VISIBLE);
        } else {
            noFilterImageView.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
        bindGridItemClick();
    }

    /**
     * Opens the detail screen for the tapped result and passes its gid, or an empty gid when that
     * slot holds null.
     */
    private void bindGridItemClick() {
        filterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String gid = "";
                if (filterModels.get(position) != null) {
                    gid = filterModels.get(position).getGid();
                }

                Intent toDetail = new Intent(SearchResultActivity.this, GoodsDetailActivity.class);
                toDetail.putExtra("gid", gid);
                startActivity(toDetail);

            }
        });
    }


    /**
     * When a filter popup closes, every tab goes back to unchecked.
     */
    @Override
    public void onDismiss() {

        filterTabMenu.uncheckAll();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the back text and returns the box text, instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Hands the current box text back to the caller under "key" with RESULT_OK.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("key", searchEditText.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
