/*
 * Searches recycle products by keyword and shows the results in a paged grid. The keyboard's
 * search action starts a fresh search from page 0, and pulling up at the grid's end asks for the
 * next page. onSearchResultLoaded appends each non-empty page to the results list and advances
 * page. Tapping a product opens EstimateProcessActivity with request code 4097. A RESULT_OK from
 * that screen makes this one finish with RESULT_OK as well.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResultRsp;
import com.tencent.qqxianwu.function.manager.recycleapi.ProductSearchResultCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;

import java.util.ArrayList;

public class RecycleSearchActivity extends BaseActivity implements
		TextView.OnEditorActionListener, ProductSearchResultCallback {
	@Bind(R.id.return_imageView)
	TextView returnImageView;
	@Bind(R.id.search_editText)
	EditText searchEditText;
	@Bind(R.id.clear_text_button)
	ImageView clearTextButton;
	@Bind(R.id.gridView)
	PullToRefreshGridView gridView;
	@Bind(R.id.no_filter_ImageView)
	ImageView noFilterImageView;

	/**
	 * Count of non-empty pages received since the last new search. It doubles as the page
	 * requested next: after pages 0 and 1 arrive, it is 2.
	 */
	int page = 0;
	String keyword;
    String category;
	/**
	 * Accumulated results for the current keyword. The click listener reads a tapped product from
	 * here by index.
	 */
	ArrayList<AHSProductSearchResult> results;

	private RecycleSearchAdapter adapter;

	/**
	 * 搜索接口管理类
	 */
	RecycleApi searchManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recycle_search);
		ButterKnife.bind(this);

		initViews();
		initGridView();
	}

	private void initViews() {
		searchEditText.setHint("输入你要找的宝贝");
		returnImageView.setOnClickListener(new ReturnClickListener(this));
		clearTextButton.setOnClickListener(new ClearTextClickListener(this));
		searchEditText.setOnEditorActionListener(this);
	}

	private void initGridView() {
        if(getIntent() != null) {
            // A missing category stays null, and buildCategoryIds treats null as the default set.
            category = getIntent().getStringExtra("category");
        }
        results = new ArrayList<AHSProductSearchResult>();
		// The adapter is created once. Later searches reuse it and hand it the results list
		// through setResults.
		if (adapter == null) {
			adapter = new RecycleSearchAdapter(this, results);
			gridView.setAdapter(adapter);
		}

		searchManager = new RecycleApi(this);

		// Only pulling up from the end is enabled, so a refresh always means loading the next
		// page; pull-down does nothing.
		gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		gridView.setOnRefreshListener(new LoadMoreRefreshListener(this));
		gridView.setOnItemClickListener(new ProductClickListener(this));
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// The keyboard is hidden only when some view has focus and is attached to a window.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			String text = searchEditText.getText().toString();
			// Empty text leaves the current keyword, page and results untouched, so a later
			// pull-up still continues the previous search.
			if (!TextUtils.isEmpty(text)) {
				keyword = text;
				page = 0;
				// Clearing the results and resetting page before the request keeps old results
				// from mixing with the new keyword's first page.
				results.clear();
				adapter.setResults(results);

				searchManager.searchProductsByCategories(keyword, this, page, buildCategoryIds(category));

			}
		}
		// Returns true for every action, so the action counts as handled and the edit text's
		// default handling is skipped.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4097 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onSearchResultLoaded(AHSProductSearchResultRsp rsp) {
		// Called first on every response, so the pull indicator stops even when the page is empty
		// or the response is null.
		gridView.onRefreshComplete();
		if (rsp != null && rsp.getData() != null && rsp.getData().size() != 0) {
			page++;
			for (AHSProductSearchResult result : rsp.getData()) {
				if (result != null) {
					results.add(result);
				}
			}
			noFilterImageView.setVisibility(View.INVISIBLE);

			adapter.setResults(results);
		} else if (results.size() == 0) {
			noFilterImageView.setVisibility(View.VISIBLE);
		}
	}

    /**
     * 构建搜索的分类id列表，category为空时使用默认分类
     */
    ArrayList<Integer> buildCategoryIds(String category) {

        ArrayList<Integer> list = new ArrayList<>();
        // An empty or null category gives the fixed list of eight ids. Otherwise the category must
        // be a decimal integer string, since Integer.valueOf throws NumberFormatException on
        // anything else.
        if(TextUtils.isEmpty(category)) {
            list.add(Integer.valueOf(1));
            list.add(Integer.valueOf(3));
            list.add(Integer.valueOf(5));
            list.add(Integer.valueOf(6));
            list.add(Integer.valueOf(23));
            list.add(Integer.valueOf(24));
            list.add(Integer.valueOf(25));
            list.add(Integer.valueOf(26));
        } else {
            list.add(Integer.valueOf(category));
        }

        return list;
    }

	static class ReturnClickListener implements View.OnClickListener {
		ReturnClickListener(RecycleSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			this.activity.finish();
		}

		final RecycleSearchActivity activity;
	}

	static class ClearTextClickListener implements View.OnClickListener {
		ClearTextClickListener(RecycleSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			// Only the text is cleared; keyword, page and the shown results stay as they were.
			this.activity.searchEditText.setText("");
		}

		final RecycleSearchActivity activity;
	}

	static class LoadMoreRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
		LoadMoreRefreshListener(RecycleSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Reuses the last keyword, the current page and the category, so it continues the latest
			// search. Before any search there is nothing to continue.
			if (TextUtils.isEmpty(this.activity.keyword)) {
				refreshView.onRefreshComplete();
				return;
			}
			this.activity.searchManager.searchProductsByCategories(this.activity.keyword, this.activity, this.activity.page, this.activity.buildCategoryIds(this.activity.category));
		}

		final RecycleSearchActivity activity;
	}

	static class ProductClickListener implements AdapterView.OnItemClickListener {
		ProductClickListener(RecycleSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			Intent intent = new Intent(this.activity, EstimateProcessActivity.class);
			// Opens the estimate screen for the product at the tapped index, using the same
			// request code that onActivityResult checks.
			intent.putExtra("product", this.activity.results.get(index));
			this.activity.startActivityForResult(intent, 4097);
		}

		final RecycleSearchActivity activity;
	}
}
