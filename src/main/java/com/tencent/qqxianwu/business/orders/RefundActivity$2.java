package com.tencent.qqxianwu.business.orders;

import android.view.View;

import com.tencent.qqxianwu.function.manager.tradeorders.RefundTypeEnum;

class RefundActivity$2 implements android.view.View.OnClickListener {

   final RefundActivity activity;

   RefundActivity$2(RefundActivity refundactivity) {
      super();
      activity = refundactivity;
   }

   /**
    * Chooses return and refund, sent as REFUND_GOODS_MONEY. The label and type are kept in step.
    */
   public void onClick(View view) {
      activity.refundService = "退货且退款";
      activity.refundType = RefundTypeEnum.REFUND_GOODS_MONEY;
      activity.requestServiceValueTextView.setText(activity.refundService);
      activity.refundTypeDialog.dismiss();
   }
}
