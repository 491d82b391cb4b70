package com.tencent.qqxianwu.business.orders;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqxianwu.R;

class RefundActivity$3 implements android.view.View.OnClickListener {

   final RefundActivity activity;
   final View popupwindowView;

   RefundActivity$3(RefundActivity refundactivity, View view) {
      super();
      activity = refundactivity;
      popupwindowView = view;
   }

   /**
    * Checks only the first box so exactly one reason shows as chosen when the popup reopens. The
    * resource text becomes the reason that is submitted.
    */
   public void onClick(View view) {
      ((CheckBox) popupwindowView.findViewById(R.id.checkBox1)).setChecked(true);
      ((CheckBox) popupwindowView.findViewById(R.id.checkBox2)).setChecked(false);
      ((CheckBox) popupwindowView.findViewById(R.id.checkBox3)).setChecked(false);
      ((CheckBox) popupwindowView.findViewById(R.id.checkBox4)).setChecked(false);
      ((CheckBox) popupwindowView.findViewById(R.id.checkBox5)).setChecked(false);
      activity.refundReason = activity.getResources().getString(R.string.refund_reason1);
      activity.reasonDialog.dismiss();
      activity.refundReasonValueTextView.setText(activity.refundReason);
   }
}
