package com.tencent.qqxianwu.business.message;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.qqxianwu.R;

public class IMCenterActivity extends FragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_center);
        // A fresh MessageListFragment is created on first creation only; recreation restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.imFragmentContainer, new MessageListFragment()).commit();
        }
    }
}
