/*
 * Drives the recycle estimate flow in several steps. openPhoneBrands opens the category grid,
 * picks the phone category and waits for the brand picker's models, and openModel then picks a
 * model and opens its estimate screen. answer binds each question row of the estimate adapter by
 * hand to find an answer's check box and tap it, and inquire submits and returns the inquiry
 * parcel sent to the next screen. The tests check that prices follow the answers, that unavailable
 * variants are disabled, that incomplete answers are refused, that late page replies are ignored,
 * that rate-limited inquiries still succeed and that login comes before the city.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.thirdlogin.LoginChoiceActivity;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResult;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResultRsp;
import com.tencent.qqxianwu.testsupport.BackendRule;

import backend.RecycleEndpoints;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 46, 47, 49 and 50: choose a category, a brand's model and the answers, and get an estimate.
 */
@RunWith(RobolectricTestRunner.class)
public class EstimateFlowTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** Opens the phone category's brand and model picker, its first page shown. */
    private BrandModelChoiceActivity openPhoneBrands() {
        RecycleCategoryListActivity categories = Robolectric.buildActivity(RecycleCategoryListActivity.class).setup().get();
        BackendRule.await(() -> categories.gridView.getAdapter() != null);
        ListAdapter grid = categories.gridView.getAdapter();
        int phones = RecycleFlow.indexOf(grid, R.id.category_item_textView, "手机");
        categories.gridView.performItemClick(null, phones, 0);

        // The intent the category grid started is turned into the brand picker. The await requires
        // both adapters and at least one model of the first brand.
        BrandModelChoiceActivity brands = RecycleFlow.start(RecycleFlow.next(categories));
        BackendRule.await(() -> brands.mainAdapter != null && brands.childAdapter.getCount() > 0);
        return brands;
    }

    /** Opens the estimate screen of the phone category's model named. */
    private EstimateProcessActivity openModel(String model) {
        BrandModelChoiceActivity brands = openPhoneBrands();
        // Clicking the model's name view in its row is what starts the estimate screen.
        RecycleFlow.row(brands.childAdapter, RecycleFlow.indexOf(brands.childAdapter, R.id.nameTextView, model))
                .findViewById(R.id.nameTextView).performClick();

        EstimateProcessActivity estimate = RecycleFlow.start(RecycleFlow.next(brands));
        BackendRule.await(() -> estimate.adapter != null);
        return estimate;
    }

    /** Taps the answer in the question's row of the estimate screen; returns its check box. */
    private CheckBox answer(EstimateProcessActivity screen, String question, String answer) {
        SkusInquiryParametersAdapter adapter = screen.adapter;
        for (int row = 0; row < adapter.getItemCount(); row++) {
            // Each row's holder is created and bound directly from the adapter instead of being
            // read from the RecyclerView's children.
            RecycleSectionViewHolder holder = adapter.createInquiryHolder(screen.recycleView, adapter.getItemViewType(row));
            adapter.bindInquiryHolder(holder, row);
            // Rows inside the properties list that belong to another question are skipped. Rows
            // past its end are searched whatever their question.
            if (row < screen.properties.size() && !screen.properties.get(row).getName().equals(question)) {
                continue;
            }
            ListAdapter grid = holder.choiceGrid.getAdapter();
            for (int i = 0; i < grid.getCount(); i++) {
                CheckBox box = (CheckBox) RecycleFlow.row(grid, i).findViewById(R.id.checkBox6);
                // contentEquals compares with the box's CharSequence text, which need not be a
                // String.
                if (answer.contentEquals(box.getText())) {
                    // A disabled box is not clicked but is still returned, so callers can assert
                    // that it is disabled.
                    if (box.isEnabled()) {
                        box.performClick();
                    }
                    return box;
                }
            }
        }
        // No row offered the answer, so the test fails here.
        throw new AssertionError("no answer " + answer);
    }

    private InquiryPriceResult inquire(EstimateProcessActivity screen) {
        screen.inquiryPriceTextView.performClick();
        Intent result = RecycleFlow.next(screen);
        return result.getParcelableExtra("inquiry");
    }

    @Test
    public void answersGiveAnEstimateThatFollowsThem() {
        EstimateProcessActivity screen = openModel("iPhone 6s");
        assertEquals("iPhone 6s", screen.toolbarTitleTextView.getText().toString());
        answer(screen, "存储容量", "64G");
        answer(screen, "机身颜色", "银色");
        answer(screen, "外观成色", "外观完好");
        answer(screen, "屏幕显示", "显示正常");
        InquiryPriceResult sound = inquire(screen);
        // 64G, silver, intact and normal display give a top price of 1725.
        assertEquals(1725, sound.getTopPrice());

        // Answering a question again replaces its earlier answer. A broken screen and failed touch
        // bring the price down to 725 and add the 屏幕碎裂 tag.
        answer(screen, "屏幕显示", "屏幕碎裂");
        answer(screen, "触摸功能", "触摸失灵");
        InquiryPriceResult broken = inquire(screen);
        assertEquals(725, broken.getTopPrice());
        assertTrue(broken.getTags().contains("屏幕碎裂"));

        // The result screen is built directly from the broken inquiry and shows its price with a ￥
        // prefix.
        Intent show = new Intent(screen, EstimateResultActivity.class);
        show.putExtra("inquiry", broken);
        show.putExtra("product", RecycleFlow.product(101));
        EstimateResultActivity result = Robolectric.buildActivity(EstimateResultActivity.class, show).setup().get();
        assertEquals("￥725", result.inquiryPriceTextView.getText().toString());
    }

    @Test
    public void pagesLandingAfterABrandIsPickedKeepThatBrandsModels() {
        BrandModelChoiceActivity brands = openPhoneBrands();
        // The first page asked for as the screen opened, and a next page, their replies still on
        // the way.
        BrandModelChoiceActivity.FirstPageCallback firstPage = new BrandModelChoiceActivity.FirstPageCallback(brands);
        BrandModelChoiceActivity.ProductListRefreshListener.NextPageCallback nextPage =
                new BrandModelChoiceActivity.ProductListRefreshListener.NextPageCallback(new BrandModelChoiceActivity.ProductListRefreshListener(brands));
        // Picking the brand at position 1 loads that brand's models; the await then waits for
        // pageIndex to read 1.
        brands.mainBrandListView.performItemClick(null, 1, 0);
        BackendRule.await(() -> brands.pageIndex == 1);
        Object shown = brands.productResults;
        int models = brands.childAdapter.getCount();

        firstPage.onSearchResultLoaded(new Gson().fromJson("{\"data\":[]}", AHSProductSearchResultRsp.class));
        nextPage.onSearchResultLoaded(new Gson().fromJson("{\"data\":[{}]}", AHSProductSearchResultRsp.class));
        // Neither the stale empty first page nor the stale one-item next page may replace the
        // results, change the model count or move the page index.
        assertSame(shown, brands.productResults);
        assertEquals(models, brands.childAdapter.getCount());
        assertEquals(1, brands.pageIndex);
    }

    @Test
    public void variantsTheModelLacksCannotBeChosen() {
        EstimateProcessActivity screen = openModel("iPhone 6s");
        // With no capacity answered yet, black is disabled; after 128G is chosen, gold is enabled.
        assertFalse(answer(screen, "机身颜色", "黑色").isEnabled());
        answer(screen, "存储容量", "128G");
        assertTrue(answer(screen, "机身颜色", "金色").isEnabled());
    }

    @Test
    public void anUnansweredQuestionIsRefused() {
        EstimateProcessActivity screen = openModel("iPhone 6s");
        answer(screen, "存储容量", "64G");
        // Only the capacity is answered, so the inquiry is refused with a toast and no screen is
        // started.
        screen.inquiryPriceTextView.performClick();
        assertEquals("请选择完整的评估参数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void tooFrequentInquiriesAreSentAgainWithTheCode() {
        // These estimates use up RecycleEndpoints.INQUIRIES_PER_MINUTE before the screen's own
        // inquiry, so that inquiry goes over the limit.
        for (int i = 0; i < RecycleEndpoints.INQUIRIES_PER_MINUTE; i++) {
            RecycleFlow.estimate(101, "32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常");
        }
        EstimateProcessActivity screen = openModel("iPhone 6s");
        answer(screen, "存储容量", "32G");
        answer(screen, "机身颜色", "银色");
        answer(screen, "外观成色", "轻微划痕");
        answer(screen, "屏幕显示", "显示正常");
        // The inquiry still returns a price: 1350 for 32G, silver, light scratches and normal
        // display.
        assertEquals(1350, inquire(screen).getTopPrice());
    }

    @Test
    public void recycleNowAsksForLoginThenTheCity() {
        Intent show = new Intent(RuntimeEnvironment.getApplication(), EstimateResultActivity.class);
        show.putExtra("inquiry", RecycleFlow.estimate(101, "32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常"));
        show.putExtra("product", RecycleFlow.product(101));
        EstimateResultActivity result = Robolectric.buildActivity(EstimateResultActivity.class, show).setup().get();
        // Without a login, the confirm button opens the login choice screen.
        result.confirmRecycleTextView.performClick();
        assertEquals(LoginChoiceActivity.class.getName(), RecycleFlow.next(result).getComponent().getClassName());

        server.login("张三");
        result.confirmRecycleTextView.performClick();
        Intent city = RecycleFlow.next(result);
        assertEquals(RecycleChoseCityActivity.class.getName(), city.getComponent().getClassName());
        // After login the same button opens the city screen with the unchanged inquiry, whose top
        // price is 1500.
        assertEquals(1500, ((InquiryPriceResult) city.getParcelableExtra("inquiry")).getTopPrice());
    }
}
