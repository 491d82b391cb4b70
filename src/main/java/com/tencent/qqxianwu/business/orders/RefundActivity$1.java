package com.tencent.qqxianwu.business.orders;

import android.view.View;

import com.tencent.qqxianwu.function.manager.tradeorders.RefundTypeEnum;

class RefundActivity$1 implements android.view.View.OnClickListener {

   final RefundActivity activity;

   RefundActivity$1(RefundActivity refundactivity) {
      super();
      activity = refundactivity;
   }

   /**
    * Chooses refund only. The label and refundType are set together, so the text shown matches the
    * type submitted.
    */
   public void onClick(View view) {
      activity.refundService = "仅退款";
      activity.refundType = RefundTypeEnum.REFUND_ONLY;
      activity.requestServiceValueTextView.setText(activity.refundService);
      activity.refundTypeDialog.dismiss();
   }
}
