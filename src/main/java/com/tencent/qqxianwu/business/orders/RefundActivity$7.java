package com.tencent.qqxianwu.business.orders;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqxianwu.R;

class RefundActivity$7 implements android.view.View.OnClickListener {

   final RefundActivity activity;
   final View popupwindowView;

   RefundActivity$7(RefundActivity refundactivity, View view) {
      super();
      activity = refundactivity;
      popupwindowView = view;
   }

   /**
    * Checks only the fifth box so exactly one reason shows as chosen when the popup reopens. The
    * resource text becomes the reason that is submitted.
    */
   public void onClick(View view) {
      ((CheckBox) popupwindowView.findViewById(R.id.checkBox1)).setChecked(false);
      ((CheckBox) popupwindowView.findViewById(R.id.checkBox2)).setChecked(false);
      ((CheckBox) popupwindowView.findViewById(R.id.checkBox3)).setChecked(false);
      ((CheckBox) popupwindowView.findViewById(R.id.checkBox4)).setChecked(false);
      ((CheckBox) popupwindowView.findViewById(R.id.checkBox5)).setChecked(true);
      activity.refundReason = activity.getResources().getString(R.string.refund_reason5);
      activity.reasonDialog.dismiss();
      activity.refundReasonValueTextView.setText(activity.refundReason);
   }
}
