package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

class RecycleSearchActivity$4 implements AdapterView.OnItemClickListener {
    RecycleSearchActivity$4(RecycleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The index points directly into results, the same list the adapter shows.
        Intent intent = new Intent(this.activity, EstimateProcessActivity.class);
        intent.putExtra("product", (Parcelable)this.activity.results.get(index));
        // 4097 matches the code that onActivityResult checks, so an OK from the estimate flow
        // closes search as well.
        this.activity.startActivityForResult(intent, 4097);
    }

    final RecycleSearchActivity activity;
}
