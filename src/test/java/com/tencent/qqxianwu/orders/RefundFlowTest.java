/*
 * Tests refund handling on a paid order, switching between buyer and seller as the flow moves on.
 * A refund is applied either from the apply screen or directly through RefundRequester in
 * applied(). ProcessRefundActivity is then opened with the refund id stored on the order and a
 * flag that picks the buyer's or the seller's view. Requests finish asynchronously, so every step
 * first waits for the stored order status to reach a given value or for the screen to show a given
 * text.
 */
package com.tencent.qqxianwu.orders;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.ProcessRefundActivity;
import com.tencent.qqxianwu.business.orders.RefundActivity;
import com.tencent.qqxianwu.business.orders.SubmitProofActivity;
import com.tencent.qqxianwu.business.orders.refund.RefuseReasonActivity;
import com.tencent.qqxianwu.function.manager.tradeorders.ApplyRefundCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.RefundRequester;
import com.tencent.qqxianwu.function.manager.tradeorders.RefundTypeEnum;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.tencent.qqxianwu.orders.OrderScenario.click;
import static com.tencent.qqxianwu.orders.OrderScenario.next;
import static com.tencent.qqxianwu.orders.OrderScenario.popup;
import static com.tencent.qqxianwu.orders.OrderScenario.start;
import static com.tencent.qqxianwu.orders.OrderScenario.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefundFlowTest {

    @Rule
    public BackendRule server = new BackendRule();

    @After
    public void closeScreens() {
        OrderScenario.closeScreens();
    }

    /** A paid order on which the buyer has applied for a refund of the whole amount. */
    private OrderScenario applied() {
        // Applies without the screen, with reason 卖家缺货 and amount 108, which is price 100 plus
        // postage 8. Completion is judged by the stored status reaching 2031, the value the
        // screen-driven test also waits for.
        OrderScenario s = new OrderScenario(server).placeOrder().paid();
        final boolean[] done = new boolean[1];
        new RefundRequester().applyRefund(s.oid, "卖家缺货", "", 108, null, RefundTypeEnum.REFUND_ONLY, new ApplyRefundCallback() {
            @Override
            public void onSuccess(String refundId, boolean refundOnly) {
                done[0] = true;
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onRetCode(int retCode) {
            }
        });
        s.awaitStatus(2031);
        return s;
    }

    /**
     * refund_id is read from the order, so this works only after a refund was applied. The flag is
     * true for the buyer's view and false for the seller's.
     */
    private ProcessRefundActivity refund(OrderScenario s, String xid, boolean buyerView, String shows) {
        s.actAs(xid);
        ProcessRefundActivity screen = start(ProcessRefundActivity.class, new Intent()
                .putExtra("rid", s.order().get("refund_id").getAsString()).putExtra("flag", buyerView));
        BackendRule.await(() -> texts(screen).contains(shows));
        return screen;
    }

    @Test
    public void refundAppliedByBuyerIsRefusedBySellerWithReasonAndShownAsRefused() {
        OrderScenario s = new OrderScenario(server).placeOrder().paid();
        // Price and postage come from extras, so the amount field starts at their sum: 100 plus 8
        // gives 108.
        RefundActivity apply = start(RefundActivity.class, new Intent().putExtra("oid", s.oid)
                .putExtra("seller", s.seller).putExtra("status", 2030).putExtra("price", 100).putExtra("postage", 8));
        assertEquals("108", ((EditText) apply.findViewById(R.id.refundPrice)).getText().toString());
        apply.findViewById(R.id.refundReasonRelativeLayout).performClick();
        // Choosing reason_layout1 gives the reason 卖家缺货 that the seller's view must show below.
        popup().findViewById(R.id.reason_layout1).performClick();
        apply.findViewById(R.id.confirm_textView).performClick();
        s.awaitStatus(2031);
        BackendRule.await(apply::isFinishing);

        ProcessRefundActivity sellerView = refund(s, s.seller, false, "请处理退款");
        assertTrue(texts(sellerView).contains("卖家缺货"));
        click(sellerView, "拒绝退款");
        // The refusal tap records the start of the refuse-reason screen; next builds it from that
        // intent.
        RefuseReasonActivity refuse = next(sellerView, RefuseReasonActivity.class);
        refuse.findViewById(R.id.requestServiceRelativeLayout).performClick();
        // Choosing textView4 and typing a description yields the two texts the buyer's view must
        // show after the refusal.
        popup().findViewById(R.id.textView4).performClick();
        ((EditText) refuse.findViewById(R.id.refuseReasonDesc)).setText("已经寄出");
        refuse.findViewById(R.id.confirm_textView).performClick();
        // This refusal path, like the one in the arbitration test, must end at status 2052.
        s.awaitStatus(2052);

        ProcessRefundActivity buyerView = refund(s, s.buyer, true, "卖家拒绝退款");
        List<String> shown = texts(buyerView);
        assertTrue(shown.contains("宝贝已发出"));
        assertTrue(shown.contains("已经寄出"));
        assertTrue(shown.contains("等待买家处理"));
        assertTrue(shown.contains("申请平台介入"));
    }

    @Test
    public void sellerAcceptsRefundAndOrderCloses() {
        OrderScenario s = applied();
        ProcessRefundActivity sellerView = refund(s, s.seller, false, "同意退款");
        click(sellerView, "同意退款");
        s.awaitStatus(2200);
        BackendRule.await(() -> texts(sellerView).contains("卖家同意退款"));
        // The amount shown must equal the 108 applied for in applied(), and the refuse button must
        // be gone.
        assertTrue(texts(sellerView).contains("同意退款，退款金额 ￥ 108"));
        assertFalse(texts(sellerView).contains("拒绝退款"));
    }

    @Test
    public void buyerCancelsRefundAndOrderIsPaidAgain() {
        OrderScenario s = applied();
        ProcessRefundActivity buyerView = refund(s, s.buyer, true, "待卖家处理退款");
        click(buyerView, "撤销申请");
        // Cancelling returns the order to 2030, the status paid() set.
        s.awaitStatus(2030);
        BackendRule.await(() -> texts(buyerView).contains("买家撤销了申请"));
    }

    @Test
    public void refusedRefundGoesToArbitrationWithProof() {
        OrderScenario s = applied();
        s.actAs(s.seller);
        // Opens the refuse screen straight from extras, without the seller's refund view. This
        // time textView3 is picked and no description is typed.
        RefuseReasonActivity refuse = start(RefuseReasonActivity.class, new Intent().putExtra("oid", s.oid).putExtra("status", 2031));
        refuse.findViewById(R.id.requestServiceRelativeLayout).performClick();
        popup().findViewById(R.id.textView3).performClick();
        refuse.findViewById(R.id.confirm_textView).performClick();
        s.awaitStatus(2052);

        ProcessRefundActivity buyerView = refund(s, s.buyer, true, "申请平台介入");
        click(buyerView, "申请平台介入");
        // Asking for arbitration must move the order to 2500, after which the proof button
        // appears.
        s.awaitStatus(2500);
        BackendRule.await(() -> texts(buyerView).contains("提交证据"));
        click(buyerView, "提交证据");
        SubmitProofActivity proof = next(buyerView, SubmitProofActivity.class);
        ((EditText) proof.findViewById(R.id.proof_ev)).setText("聊天记录为证");
        proof.findViewById(R.id.submit_tv).performClick();
        // The proof screen finishing marks a successful submit; the seller's view must then show
        // the proof text.
        BackendRule.await(proof::isFinishing);

        ProcessRefundActivity sellerView = refund(s, s.seller, false, "买家提交了证据");
        assertTrue(texts(sellerView).contains("聊天记录为证"));
    }
}
