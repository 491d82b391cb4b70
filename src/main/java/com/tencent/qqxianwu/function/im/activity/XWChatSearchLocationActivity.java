/*
 * Lets the user look up a place by keyword and returns its coordinates to the calling activity.
 * Pressing the keyboard's search action runs doSearch, which sends the trimmed text to
 * TencentSearch's suggestion service. The callback converts each suggestion into a
 * LocationShareInfo in the shared results list and hands that list to the adapter. Tapping a row
 * returns that row's lat and lng as extras with RESULT_OK. The keyboard is raised on entry, and
 * hideKeyboard, called on back and on unconsumed touches, both hides it and clears focus from the
 * field.
 */
package com.tencent.qqxianwu.function.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject.SuggestionData;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.im.adapter.LocationAdapter;
import com.tencent.qqxianwu.function.im.data.LocationShareInfo;

import org.apache.http.Header;

import java.util.ArrayList;

public class XWChatSearchLocationActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private EditText searchEdit;
    private ListView resultList;
    private InputMethodManager inputManager;

    private TencentSearch search;

    /**
     * Created once in initSearch and reused across searches; it is cleared only when a response
     * carries data.
     */
    ArrayList<LocationShareInfo> results;
    LocationAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_search_location);

        initSearch();
        initViews();
    }

    private void initSearch() {
        search = new TencentSearch(this);
        results = new ArrayList<LocationShareInfo>();
    }

    private void initViews() {
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ImageButton backButton = (ImageButton) findViewById(R.id.back_ib);
        backButton.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.search_et);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.requestFocus(); // request focus and show keyboard
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);

        resultList = (ListView) findViewById(R.id.search_lv);
        adapter = new LocationAdapter(this, getLayoutInflater());
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    private void hideKeyboard() {
        inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        searchEdit.clearFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                hideKeyboard();
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false for other actions leaves them to the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            return true;
        }
        return false;
    }

    private void doSearch() {
        String keyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            SuggestionParam param = new SuggestionParam()
                    .keyword(keyword);
            search.suggestion(param, new HttpResponseListener() {
                public void onSuccess(int statusCode, Header[] headers, BaseObject response) {
                    SuggestionResultObject obj = (SuggestionResultObject) response;
                    // A response with null or empty data skips the clear, so the previous results
                    // stay and are passed to the adapter again.
                    if (null != obj.data && obj.data.size() > 0) {
                        results.clear();
                        for (SuggestionData data : obj.data) {
                            LocationShareInfo info = new LocationShareInfo();
                            info.name = data.title;
                            info.address = data.address;
                            info.location = data.location;
                            // Province and city are stored in the phone and category fields as
                            // they stand, so anything reading those fields gets province and city.
                            info.phone = data.province;
                            info.category = data.city;
                            results.add(info);
                        }
                    }
                    if (null != results) {
                        adapter.setItems(results);
                    }
                }

                // A failed request changes nothing, so the list keeps its earlier results.
                public void onFailure(int statusCode, Header[] headers, String responseText,
                        Throwable error) {
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        LocationShareInfo locationInfo = (LocationShareInfo) adapter.getItem(position);
        // A position with no item sets no result and leaves the screen open.
        if (null != locationInfo) {
            Intent intent = new Intent();
            intent.putExtra("lat", locationInfo.location.lat);
            intent.putExtra("lng", locationInfo.location.lng);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
