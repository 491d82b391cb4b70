/*
 * Runs the search entry screen: every change to the edit text asks SearchManager for matching
 * keywords, and onError, when the manager calls it, shows the manager's results in a hint list.
 * When the manager calls onDone, the activity builds a header of hot keywords laid out three per
 * row, plus a history list, in the pull-to-refresh grid. A chosen hint, a selected keyword or the
 * keyboard's search action ends in performSearch. performSearch opens SearchResultActivity with
 * request code 1, records the trimmed key in history and empties the box without firing the
 * watcher. On a RESULT_OK return, the history adapter reloads from the manager.
 */
package com.tencent.qqxianwu.business.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.ErrorCallback;
import com.tencent.qqxianwu.function.manager.Callback2;
import com.tencent.qqxianwu.function.manager.SearchManager;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;

public class SearchOnlyActivity extends BaseActivity
        implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, TextView
        .OnEditorActionListener, KeywordSelectListener, Callback2, ErrorCallback {

    /**
     * Assigned by ButterKnife.bind in onCreate; they are null before that call.
     */
    @Bind(R.id.return_imageView) TextView returnImageView;
    @Bind(R.id.search_editText) EditText searchEditText;
    @Bind(R.id.clear_text_button) ImageView clearTextButton;
    @Bind(R.id.pull_to_refresh_listview) PullToRefreshHeaderGridView pullToRefreshListview;
    @Bind(R.id.search_hint_listView) ListView searchHintListView;

    private SearchManager searchManager;
    /**
     * Last results shown in the hint list; onItemClick indexes this field by list position, so it
     * must be the same list that was given to the hint adapter.
     */
    private ArrayList<String> hintKeywords;

    private SearchHistoryAdapter historyAdapter;
    /**
     * headerView, historyTitleLine and hotKeywordsTable are set only by refreshHeader, so they
     * stay null until the first onDone.
     */
    private View headerView;
    private View historyTitleLine;
    private TableLayout hotKeywordsTable;
    /**
     * Cells per hot-keyword row; the cell code below is written out for exactly three cells, so
     * changing this value alone changes the indexing but not the number of cells per row.
     */
    private final int columnCount = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_only);
        ButterKnife.bind(this);
        // The clear button starts hidden; afterTextChanged shows it only while text is present.
        clearTextButton.setVisibility(View.INVISIBLE);
        // Header and history are not built here; they wait for the manager to call onDone.
        searchManager = new SearchManager();
        searchManager.setListener(this);
        bindListeners();
    }

    private void refreshHeader() {
        // The header is inflated once and reused, so later calls only refresh its contents.
        if (headerView == null) {
            headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.header_search, null);
        }
        hotKeywordsTable = (TableLayout) headerView.findViewById(R.id.hot_search_viewLayout);
        historyTitleLine = headerView.findViewById(R.id.history_title_line);
        ArrayList<String> hotKeywords = searchManager.getHotKeywords();
        if (hotKeywords == null || hotKeywords.size() == 0) {
            headerView.findViewById(R.id.hot_keywords_lineTextView).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.hot_keywords_lineTextView).setVisibility(View.VISIBLE);
        }
        fillHotKeywords(hotKeywordsTable, hotKeywords);
        // The parent check keeps a later onDone from passing the same header view in a second
        // time.
        if (headerView.getParent() == null) {
            pullToRefreshListview.a(headerView);
        }
        ArrayList<String> historyWords = searchManager.getHistory();
        if (historyWords == null || historyWords.size() == 0) {
            historyTitleLine.setVisibility(View.INVISIBLE);
        } else {
            historyTitleLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充热门搜索的关键词部分
     */
    private void fillHotKeywords(final TableLayout tableLayout, ArrayList<String> keywords) {
        // Old rows are dropped first so repeated refreshes do not stack up; with no table there is
        // nothing to fill.
        if (tableLayout != null) {
            tableLayout.removeAllViews();
        } else {
            return;
        }
        TableLayout.LayoutParams tableLayoutParams;
        int count = calcDisplayCount(keywords);
        if (count == 0) {// 如果不显示，就不管了，什么都不用做
            return;
        }
        // count from calcDisplayCount is 0 to 3 or a multiple of three, so 1, 2 or 3 keywords give
        // 1 row, 6 give 2 rows and 9 give 3 rows.
        int rows = 1;
        if (count % columnCount == 0) {
            rows = count / columnCount;
        }
        for (int row = 0; row < rows; row++) {
            TableRow tableRow = new TableRow(getApplicationContext());
            TextView hotKeywordTextView = new TextView(getApplicationContext());
            hotKeywordTextView.setBackgroundResource(R.drawable.default_blank_selector);
            hotKeywordTextView.setGravity(Gravity.CENTER);
            // Only cells whose index is inside the list get text, tag and click listener; count
            // never exceeds the list size, so every cell below count is filled.
            if (row * columnCount < keywords.size()) {
                hotKeywordTextView.setText(keywords.get(row * columnCount));
                hotKeywordTextView.setTag(keywords.get(row * columnCount));
                hotKeywordTextView.setOnClickListener(new SearchOnlyClickListener(this, this));
            }
            hotKeywordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.hot_key_words_font_size));
            hotKeywordTextView.setTextColor(getResources().getColor(R.color.text_main_color));
            // A zero width with weight 0.33 makes the three cells share the row width evenly.
            TableRow.LayoutParams hotKeywordLayoutParams = new TableRow.LayoutParams(0,
                    (int) getResources().getDimension(R.dimen.search_item_height), 0.33f);
            hotKeywordTextView.setLayoutParams(hotKeywordLayoutParams);

            TextView hotKeywordTextView_two = new TextView(getApplicationContext());
            hotKeywordTextView_two.setBackgroundResource(R.drawable.default_blank_selector);
            hotKeywordTextView_two.setGravity(Gravity.CENTER);
            if (row * columnCount + 1 < keywords.size()) {
                hotKeywordTextView_two.setText(keywords.get(row * columnCount + 1));
                hotKeywordTextView_two.setTag(keywords.get(row * columnCount + 1));
                hotKeywordTextView_two.setOnClickListener(new SearchOnlyClickListener(this, this));
            }
            hotKeywordTextView_two.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.hot_key_words_font_size));
            hotKeywordTextView_two.setTextColor(getResources().getColor(R.color.text_main_color));
            hotKeywordLayoutParams = new TableRow.LayoutParams(0,
                    (int) getResources().getDimension(R.dimen.search_item_height), 0.33f);
            // Only the middle cell has side margins, which form the gaps between the three
            // columns.
            hotKeywordLayoutParams.setMargins(
                    (int) getResources().getDimension(R.dimen.category_item_margin), 0,
                    (int) getResources().getDimension(R.dimen.category_item_margin), 0);
            hotKeywordTextView_two.setLayoutParams(hotKeywordLayoutParams);

            TextView hotKeywordTextView_three = new TextView(getApplicationContext());
            hotKeywordTextView_three.setBackgroundResource(R.drawable.default_blank_selector);
            hotKeywordTextView_three.setGravity(Gravity.CENTER);
            if (row * columnCount + 2 < keywords.size()) {
                hotKeywordTextView_three.setText(keywords.get(row * columnCount + 2));
                hotKeywordTextView_three.setTag(keywords.get(row * columnCount + 2));
                hotKeywordTextView_three.setOnClickListener(new SearchOnlyClickListener(this, this));
            }
            hotKeywordTextView_three.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.hot_key_words_font_size));
            hotKeywordTextView_three.setTextColor(getResources().getColor(R.color.text_main_color));
            hotKeywordLayoutParams = new TableRow.LayoutParams(0,
                    (int) getResources().getDimension(R.dimen.search_item_height), 0.33f);
            hotKeywordTextView_three.setLayoutParams(hotKeywordLayoutParams);

            tableRow.addView(hotKeywordTextView);
            tableRow.addView(hotKeywordTextView_two);
            tableRow.addView(hotKeywordTextView_three);

            tableLayoutParams = new TableLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // 设置间隔
            if (row == 0) {
                tableLayoutParams.setMargins(0, 0, 0, 0);
            } else {
                tableLayoutParams.setMargins(0,
                        (int) getResources().getDimension(R.dimen.category_item_margin), 0, 0);
            }

            tableLayout.addView(tableRow, tableLayoutParams);

            // Fewer than three keywords means a single row; unused cells are made INVISIBLE rather
            // than GONE, so they keep their share and each filled cell stays one third wide.
            if (count < 3) {
                // 仅两列
                if (count == 2) {
                    hotKeywordTextView_three.setVisibility(View.INVISIBLE);
                } else {// 仅一列
                    hotKeywordTextView_two.setVisibility(View.INVISIBLE);
                    hotKeywordTextView_three.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * @return 需要显示的个数
     */
    private int calcDisplayCount(ArrayList<String> keywords) {
        // Up to three keywords show as they are, four to nine round down to whole rows, and more
        // are capped at nine: null gives 0, 2 gives 2, 5 gives 3, 8 gives 6 and 12 gives 9; an
        // empty list gives 0 and nothing is drawn.
        int count = 9;
        if (keywords == null) {
            count = 0;
        } else if (keywords.size() <= 3) {
            count = keywords.size();
        } else if (keywords.size() <= 9) {
            count = (keywords.size() / columnCount) * columnCount;
        }
        return count;
    }

    /**
     * 刷新搜索历史
     */
    private void refreshHistory() {
        // The title shows unless the history is null or empty. A null history hides it here, as
        // in refreshHeader.
        historyTitleLine.setVisibility(View.VISIBLE);
        if (searchManager.getHistory() == null || searchManager.getHistory().size() == 0) {
            historyTitleLine.setVisibility(View.INVISIBLE);
        }
        // Each call wraps the manager's current history in a new adapter; onKeywordSelected and
        // onActivityResult use this field later, so clearing history expects refreshHistory to
        // have run.
        historyAdapter = new SearchHistoryAdapter(getApplicationContext(),
                searchManager.getHistory());
        historyAdapter.setOnHistoryItemClickListener(this);
        pullToRefreshListview.setAdapter(historyAdapter);
    }

    private void bindListeners() {
        returnImageView.setOnClickListener(this);
        clearTextButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchHintListView.setOnItemClickListener(this);
        searchEditText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_imageView:
                finish();
                break;
            case R.id.clear_text_button:
                // Unlike setSearchTextSilently, this goes through the watcher, so afterTextChanged
                // hides the clear button and the hint list and fetches again with the empty
                // string.
                searchEditText.setText("");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a search, but true is returned for every action, so the
        // event is always consumed here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(searchEditText.getText().toString());
            searchHintListView.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {// 存在字符时才显示
            clearTextButton.setVisibility(View.VISIBLE);
            searchHintListView.setVisibility(View.VISIBLE);
        } else {
            clearTextButton.setVisibility(View.INVISIBLE);
            searchHintListView.setVisibility(View.INVISIBLE);
        }
        // A fetch is requested on every change, even when the text becomes empty, with this
        // activity as the callback.
        searchManager.fetchSearchResults(searchEditText.getText().toString(), this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onDone() {
        // refreshHeader must run first because it sets historyTitleLine, which refreshHistory uses
        // without a null check.
        refreshHeader();
        refreshHistory();
    }

    @Override
    public void onError() {
        // A null or empty result hides the hint list instead of showing an empty one.
        hintKeywords = searchManager.getSearchResults();
        if (hintKeywords != null && hintKeywords.size() != 0) {
            SearchQuickHintAdapter hintAdapter = new SearchQuickHintAdapter(
                    getApplicationContext(), hintKeywords);
            searchHintListView.setAdapter(hintAdapter);
            searchHintListView.setVisibility(View.VISIBLE);
        } else {
            searchHintListView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes hintKeywords, the same list that onError handed to the hint adapter.
        if (hintKeywords != null && hintKeywords.size() != 0) {
            setSearchTextSilently(hintKeywords.get(position),this);
            performSearch(hintKeywords.get(position));
        }
    }

    final void performSearch(String key) {
        // 将搜索key传给结果列表界面
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("search_key", key);
        startActivityForResult(intent, 1);
        // Empties the box without firing afterTextChanged, so no fetch starts for the empty text.
        setSearchTextSilently("",this);
        if (!TextUtils.isEmpty(key.trim())) {
            searchManager.addHistory(key.trim());
        }
        // historyTitleLine is null until the first onDone, hence the null check.
        if (searchManager.getHistory() != null && searchManager.getHistory().size() > 0 && historyTitleLine != null) {
            historyTitleLine.setVisibility(View.VISIBLE);
        }

        // The keyboard is hidden only when some view has focus and a window token to hide it from.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        searchHintListView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onKeywordSelected(String keyword) {
        // This fixed string marks the clear-history entry; any other keyword is searched for.
        if (keyword.equals("!#@clear_history@#!")) {
            StatsHelper.reportEvent(getApplicationContext(), "P-006-004");
            searchManager.clearHistory();
            Toast.makeText(this, "\u5386\u53f2\u8bb0\u5f55\u5df2\u6e05\u9664", Toast.LENGTH_SHORT).show();
            historyAdapter.notifyDataSetChanged();
            //将标题线设为不可见
            historyTitleLine.setVisibility(View.INVISIBLE);
        } else {
            StatsHelper.reportEvent(getApplicationContext(), "P-006-003");
            setSearchTextSilently(keyword,this);
            performSearch(keyword);
        }
    }
    /**
     * Removes this activity as watcher but re-adds the watcher argument; every caller here passes
     * this, so the original listener comes back. While the watcher is removed, setText does not
     * reach afterTextChanged, so no fetch runs and the hint list is not shown. The cursor goes to
     * the end (after "abc" it sits at 3), and the clear button is hidden even when the new text is
     * not empty.
     */
    void setSearchTextSilently(String searchText,TextWatcher watcher){
        searchEditText.removeTextChangedListener(this);
        searchEditText.setText(searchText);
        searchEditText.setSelection(searchText.length());
        clearTextButton.setVisibility(View.INVISIBLE);
        searchEditText.addTextChangedListener(watcher);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // History reloads only on a return from request code 1 with RESULT_OK and data;
        // historyAdapter is null if onDone never ran, so that case is skipped.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // 从搜索结果回到此界面时需更新历史记录
                if (data != null && historyAdapter != null) {
                    historyAdapter.setKeywords(searchManager.loadAndGetHistory());
                }
            }
        }
    }
}
