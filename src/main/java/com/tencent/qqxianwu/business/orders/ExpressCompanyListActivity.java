/*
 * Shows a list of express delivery companies and hands the chosen name back to the caller as the
 * "express" extra with RESULT_OK. onCreate binds the views, loads the list through ExpressLoader
 * into an ExpressListAdapter, then registers this activity as the listener for every control. A
 * result comes either from tapping a row, which returns that company's name, or from pressing Done
 * in the text field, which returns whatever was typed. The clear button is visible only while the
 * field holds text.
 */
package com.tencent.qqxianwu.business.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.ExpressLoader;
import com.tencent.qqxianwu.function.manager.data.express.ExpressModel;

import java.util.ArrayList;

public class ExpressCompanyListActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    @Bind(R.id.toolbar_back_textview)
    TextView toolbarBackTextview;
    @Bind(R.id.express_editText)
    EditText expressEditText;
    @Bind(R.id.clear_text_button)
    ImageView clearTextButton;
    @Bind(R.id.listView)
    ListView listView;

    /**
     * This is the same list the adapter draws, so onItemClick can index into it by row position;
     * the two must stay in step.
     */
    private ArrayList<ExpressModel> expressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_company_list);

        // Fills the @Bind fields, which setupExpressList and bindListeners below both use, so it
        // must come first.
        ButterKnife.bind(this);

        setupExpressList();
        bindListeners();
    }

    /**
     * 初始化快递公司列表
     */
    private void setupExpressList() {
        // Starts hidden; afterTextChanged shows it once the field holds text.
        clearTextButton.setVisibility(View.INVISIBLE);
        ExpressLoader dataProvider = new ExpressLoader(getApplicationContext());

        //读取快递公司数据
        expressList = dataProvider.loadExpressData();
        ExpressListAdapter adapter = new ExpressListAdapter(getApplicationContext(), expressList);
        listView.setAdapter(adapter);
    }

    /**
     * 绑定事件侦听
     */
    private void bindListeners() {
        toolbarBackTextview.setOnClickListener(this);
        clearTextButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        expressEditText.addTextChangedListener(this);
        expressEditText.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.toolbar_back_textview:
                this.finish();
                break;
            // 清除输入框的文本
            case R.id.clear_text_button:
                // Setting empty text fires afterTextChanged, which hides this button again.
                expressEditText.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // position is the tapped row's index, which matches expressList because the adapter builds
        // its rows from that same list.
        data.putExtra("express", expressList.get(position).getExpress_name());
        setResult(Activity.RESULT_OK, data);
        this.finish();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            clearTextButton.setVisibility(View.VISIBLE);
        } else {
            clearTextButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action leaves the activity open, yet the return below still reports it as
        // handled.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Intent data = new Intent();
            data.putExtra("express", expressEditText.getText().toString());
            setResult(Activity.RESULT_OK, data);
            this.finish();
        }
        return true;
    }
}
