/*
 * Drives the goods publishing screens end to end under Robolectric, against the store held by a
 * BackendRule. Each step clicks a view and reads the intent that the click started. It then builds
 * the target activity from that intent and hands its result back with receiveResult. Assertions
 * then read the records in server.backend.store or the rows of the my-published-goods grids.
 * Shared helpers fill in the form, walk the list pickers, seed the gallery provider and the cached
 * location, and publish an item directly through GoodsPublisher when a test only needs one to
 * exist. Tests that check stored goods call server.login first.
 */
package com.tencent.qqxianwu.business.publish;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.profile.mypublish.MyPublishRefactorActivity;
import com.tencent.qqxianwu.business.profile.mypublish.list.PublishGoodsFragment;
import com.tencent.qqxianwu.business.profile.mypublish.type.ShelfType;
import com.tencent.qqxianwu.business.publish.category.PublishCategoryActivity;
import com.tencent.qqxianwu.business.publish.location.PublishLocationActivity;
import com.tencent.qqxianwu.business.publish.preview.PublishPreviewActivity;
import com.tencent.qqxianwu.business.publish.price.PublishPriceActivity;
import com.tencent.qqxianwu.business.publish.recycle.PublishFinishRecycleActivity;
import com.tencent.qqxianwu.business.publish.share.PublishShareActivity;
import com.tencent.qqxianwu.business.publish.upload.GoodsPublisher;
import com.tencent.qqxianwu.business.recycle.BrandModelChoiceActivity;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.MyPublishManager;
import com.tencent.qqxianwu.function.manager.ShelfCallback;
import com.tencent.qqxianwu.function.manager.cache.CategoryLoader;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.goods.XWLocation;
import com.tencent.qqxianwu.function.photopicker.PhotoPickerActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-17, 19 and 20: publish a goods item through its screens, then find, edit, unshelve and relist it in my published goods. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule. Its
     * backend store is what the assertions read.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void publishedPhoneIsStoredOffersTradeInAndIsListedInMyPublishedGoods() throws Exception {
        // The login comes first so that publishing has a seller; the preview test later shows this
        // name as the owner.
        server.login("卖家");
        // This must run before PublishActivity is built so that the form picks up the place. The
        // form shows only the middle part: "广东 - 深圳 - 南山区" shows as 深圳.
        locatedIn("广东 - 深圳 - 南山区");
        // setup() runs the activity through create, start and resume, so its views can be found
        // and clicked at once.
        Activity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        fillTextPhotosAndPrice(publish);
        ((EditText) publish.findViewById(R.id.publish_item_title_ev)).setText("九成新苹果手机");
        // The category picker has two lists: the main entry picks the group and the sub entry
        // picks the leaf. The stored classify below (101) comes from this pick.
        pickFromList(publish, R.id.publish_item_category_view, PublishCategoryActivity.class,
                R.id.publish_goods_category_main_lv, "手机数码", R.id.publish_goods_category_sub_lv, "手机");
        assertEquals("深圳", text(publish, R.id.publish_item_location_content_tv));

        // The done click starts the publish, and the store is only checked once the await below
        // reports that the first goods record exists.
        publish.findViewById(R.id.publish_done_ll).performClick();
        BackendRule.await(() -> !server.backend.store.all("goods").isEmpty());

        JsonObject goods = server.backend.store.all("goods").get(0);
        assertEquals("九成新苹果手机", goods.get("title").getAsString());
        // 88 is the price typed on the price screen in fillTextPhotosAndPrice, and the location
        // keeps the whole cached string rather than the shown city.
        assertEquals(88, goods.get("price").getAsInt());
        assertEquals(101, goods.get("classify").getAsInt());
        assertEquals("广东 - 深圳 - 南山区", goods.getAsJsonObject("location").get("z").getAsString());
        // The two photos are a.jpg and c.jpg from the picker. They are stored as uploaded http
        // URLs, not as the local cache paths.
        assertEquals(2, goods.getAsJsonArray("image").size());
        assertTrue(goods.getAsJsonArray("image").get(0).getAsString().startsWith("http"));
        // Once the publish has succeeded the form finishes itself, and the only activity it
        // started is the trade-in offer carrying the new gid.
        BackendRule.await(() -> publish.isFinishing());
        Intent offerIntent = shadowOf(publish).getNextStartedActivity();
        assertEquals(PublishFinishRecycleActivity.class.getName(), offerIntent.getComponent().getClassName());
        assertEquals(goods.get("gid").getAsString(), offerIntent.getStringExtra("gid"));
        Activity offer = Robolectric.buildActivity(PublishFinishRecycleActivity.class, offerIntent).setup().get();
        offer.findViewById(R.id.recycle_ll).performClick();
        Intent brands = shadowOf(offer).getNextStartedActivity();
        assertEquals(BrandModelChoiceActivity.class.getName(), brands.getComponent().getClassName());
        // The brand picker's id, brand and name extras, in that order, must be "1", "1" and the
        // phone category name.
        assertEquals(Arrays.asList("1", "1", "手机"), Arrays.asList(brands.getStringExtra("id"),
                brands.getStringExtra("brand"), brands.getStringExtra("name")));

        // A fresh my-published screen opens on tab 0, on sale. getView builds the row directly, so
        // no layout pass is needed to read its title.
        MyPublishRefactorActivity mine = Robolectric.buildActivity(MyPublishRefactorActivity.class).setup().get();
        GridView grid = myGoodsGrid(mine, 0);
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("九成新苹果手机", text(row, R.id.cell_my_publish_title_tv));
    }

    /**
     * Nothing is awaited: the refusal toast has to be shown synchronously on the done click, and
     * the store stays empty.
     */
    @Test
    public void publishingWithoutCategoryIsRefused() throws Exception {
        server.login("卖家");
        locatedIn("广东 - 深圳 - 南山区");
        Activity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        fillTextPhotosAndPrice(publish);

        publish.findViewById(R.id.publish_done_ll).performClick();

        assertEquals(publish.getString(R.string.w_publish_no_category), ShadowToast.getTextOfLatestToast());
        assertTrue(server.backend.store.all("goods").isEmpty());
    }

    /**
     * No category is picked here; the form has to fill one in from the cached sale categories.
     */
    @Test
    public void titleAndPriceSuggestTheCategory() throws Exception {
        server.login("卖家");
        locatedIn("广东 - 深圳 - 南山区");
        // the sale feed caches the categories when the app starts
        CategoryLoader.getInstance().fetchSellCategory();
        Activity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        fillTextPhotosAndPrice(publish);
        // The suggestion may arrive after the form is built, so the test awaits the category row
        // text instead of asserting it at once.
        BackendRule.await(() -> "手机数码 - 平板".equals(text(publish, R.id.publish_item_category_content_tv)));

        publish.findViewById(R.id.publish_done_ll).performClick();
        BackendRule.await(() -> !server.backend.store.all("goods").isEmpty());
        // 102 is the leaf that was suggested, not 101, the phone leaf picked in the first test.
        assertEquals(102, server.backend.store.all("goods").get(0).get("classify").getAsInt());
    }

    /**
     * No login is needed: only the location row of the form is exercised.
     */
    @Test
    public void locationPickerGoesFromProvinceToArea() {
        Activity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // Three lists (province, city, area) are walked in order; the row then shows only the
        // city.
        pickFromList(publish, R.id.publish_item_location_view, PublishLocationActivity.class,
                R.id.publish_goods_location_lv_1, "广东", R.id.publish_goods_location_lv_2, "深圳",
                R.id.publish_goods_location_lv_3, "南山区");
        assertEquals("深圳", text(publish, R.id.publish_item_location_content_tv));
        // A second pick must replace the first. Here the province and the city share the name 上海,
        // and the row shows that name.
        pickFromList(publish, R.id.publish_item_location_view, PublishLocationActivity.class,
                R.id.publish_goods_location_lv_1, "上海", R.id.publish_goods_location_lv_2, "上海",
                R.id.publish_goods_location_lv_3, "浦东新区");
        assertEquals("上海", text(publish, R.id.publish_item_location_content_tv));
    }

    @Test
    public void editingMyPublishedItemUpdatesItOnTheServer() {
        server.login("卖家");
        // publishWithRemotePhoto returns without waiting, so the next line awaits the stored
        // record.
        publishWithRemotePhoto("旧手机");
        BackendRule.await(() -> !server.backend.store.all("goods").isEmpty());
        JsonObject stored = server.backend.store.all("goods").get(0);
        // The stored record is changed behind the app's back to add a voice and an https image.
        // The edit has to carry both through unchanged, as the asserts below check for the image.
        stored.addProperty("voice", "https://file.goods-app.example/voice/1.amr");
        stored.getAsJsonArray("image").set(0, new JsonPrimitive("https://img.goods-app.example/a.jpg"));

        MyPublishRefactorActivity mine = Robolectric.buildActivity(MyPublishRefactorActivity.class).setup().get();
        GridView grid = myGoodsGrid(mine, 0);
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // Clicking the row's edit button starts PublishActivity with the goods, and that intent is
        // captured next.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cell_my_publish_edit_tv).performClick();
        Intent editIntent = shadowOf(mine).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(PublishActivity.class, editIntent).setup().get();
        // In edit mode the toolbar title switches to 编辑 and the title field is prefilled from the
        // stored goods.
        assertEquals("编辑", text(edit, R.id.xb_toolbar_center_tv));
        assertEquals("旧手机", text(edit, R.id.publish_item_title_ev));

        ((EditText) edit.findViewById(R.id.publish_item_title_ev)).setText("旧手机 便宜卖");
        edit.findViewById(R.id.publish_done_ll).performClick();

        // The update is asynchronous, so the test waits for the new title to reach the stored
        // record.
        BackendRule.await(() -> "旧手机 便宜卖".equals(server.backend.store.all("goods").get(0).get("title").getAsString()));
        assertEquals("https://img.goods-app.example/a.jpg", server.backend.store.all("goods").get(0).getAsJsonArray("image").get(0).getAsString());
        // A size of one shows that the edit updated the existing record rather than adding a
        // second.
        assertEquals(1, server.backend.store.all("goods").size());
    }

    @Test
    public void tradeInTappedWhileMyGoodsReloadAfterTheDetailPageDoesNotCrash() {
        server.login("卖家");
        publishWithRemotePhoto("旧手机");
        BackendRule.await(() -> !server.backend.store.all("goods").isEmpty());

        MyPublishRefactorActivity mine = Robolectric.buildActivity(MyPublishRefactorActivity.class).setup().get();
        GridView grid = myGoodsGrid(mine, 0);
        BackendRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // The row view is taken before the page reloads, so the click below lands on a row built
        // from the data as it was before the reload.
        View row = grid.getAdapter().getView(0, null, grid);
        // A cancelled result is delivered to the on-sale page as if the detail page had returned;
        // this starts the reload.
        myGoodsPage(mine, 0).onActivityResult(1, Activity.RESULT_CANCELED, null);
        row.findViewById(R.id.cell_my_publish_del_tv).performClick();
        // The old row's del_tv button is pressed during that reload; the grid must still show its
        // one item afterwards.
        BackendRule.await(() -> grid.getAdapter().getCount() == 1);
    }

    @Test
    public void itemTakenOffTheShelfMovesToTheOffShelfTab() {
        server.login("卖家");
        publishWithRemotePhoto("旧手机");
        BackendRule.await(() -> !server.backend.store.all("goods").isEmpty());
        // A one-element array lets the anonymous callback set a flag while the captured local
        // stays effectively final.
        boolean[] done = new boolean[1];
        // The item is taken down through the manager directly, without any screen; only onSuccess
        // sets the flag awaited below.
        new MyPublishManager().updateShelfStatus(server.backend.store.all("goods").get(0).get("gid").getAsString(),
                ShelfType.DOWN_SHELF, new ShelfCallback() {
                    public void onSuccess() { done[0] = true; }
                    public void onError(int ret) { }
                    public void onFailed() { }
                });
        BackendRule.await(() -> done[0]);

        // The "frozen" status extra opens the screen on the off-shelf goods. Tab 3 is that tab, as
        // myGoodsPage's comment notes.
        MyPublishRefactorActivity mine = Robolectric.buildActivity(MyPublishRefactorActivity.class,
                new Intent().putExtra("status", "frozen")).setup().get();
        GridView offShelf = myGoodsGrid(mine, 3);
        BackendRule.await(() -> offShelf.getAdapter() != null && offShelf.getAdapter().getCount() == 1);
        assertEquals("暂不在架", text(offShelf.getAdapter().getView(0, null, offShelf), R.id.statusTextView));
        // A second screen opened without the extra shows tab 0, which must now be empty.
        GridView onSale = myGoodsGrid(Robolectric.buildActivity(MyPublishRefactorActivity.class).setup().get(), 0);
        BackendRule.await(() -> onSale.getAdapter() != null);
        assertEquals(0, onSale.getAdapter().getCount());
    }

    @Test
    public void relistingThroughTheEditScreenPutsTheItemBackOnSale() {
        server.login("卖家");
        publishWithRemotePhoto("旧手机");
        BackendRule.await(() -> !server.backend.store.all("goods").isEmpty());
        // visible() attaches the window so that the owner's controls can become visible once the
        // detail loads.
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("gid",
                server.backend.store.all("goods").get(0).get("gid").getAsString())).setup().visible().get();
        BackendRule.await(() -> detail.findViewById(R.id.owner_op_rl).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.delete_goods_tv).performClick();
        // The negative button of the confirm dialog is pressed; the shelf layout then has to
        // appear, as the next await checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_negative).performClick();
        BackendRule.await(() -> detail.findViewById(R.id.shelfLayout).getVisibility() == View.VISIBLE);
        // The up-shelf button opens the edit screen. Submitting it unchanged must finish it and
        // put the item back on sale.
        detail.findViewById(R.id.upItemTextView).performClick();
        Activity edit = Robolectric.buildActivity(PublishActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.publish_done_ll).performClick();
        BackendRule.await(() -> edit.isFinishing());

        GridView onSale = myGoodsGrid(Robolectric.buildActivity(MyPublishRefactorActivity.class).setup().get(), 0);
        BackendRule.await(() -> onSale.getAdapter() != null && onSale.getAdapter().getCount() == 1);
        assertEquals("旧手机", text(onSale.getAdapter().getView(0, null, onSale), R.id.cell_my_publish_title_tv));
    }

    @Test
    public void photoBrowserSetsTheMainPhotoAndDeletes() throws Exception {
        server.login("卖家");
        Activity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        fillTextPhotosAndPrice(publish);
        GridView photos = publish.findViewById(R.id.publish_item_desc_addition_gv);

        // The form holds [a.jpg, c.jpg, plus-cell flag]. Making position 1 (c.jpg) the main photo
        // moves it to the front, and the add cell stays last.
        browsePhoto(publish, photos, 1, R.id.photo_pager_select_main_tv);
        assertEquals(Arrays.asList(photoFile("c.jpg"), photoFile("a.jpg"), "kDescAdditionPlusImageResourceFlag"),
                Arrays.asList(photos.getAdapter().getItem(0), photos.getAdapter().getItem(1), photos.getAdapter().getItem(2)));

        // Deleting position 0 (c.jpg, now the main photo) leaves two items: a.jpg first, then the
        // add cell.
        browsePhoto(publish, photos, 0, R.id.photo_pager_delete_tv);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(photoFile("a.jpg"), photos.getAdapter().getItem(0));
    }

    /** Opens the photo browser on a photo, presses the button and goes back. */
    private static void browsePhoto(Activity publish, GridView photos, int position, int button) {
        // Clicking the cell's image opens the browser on that photo, and the started intent is
        // captured for the result hand-back below.
        photos.getAdapter().getView(position, null, photos).findViewById(R.id.cell_addition_bg_iv).performClick();
        Intent browserIntent = shadowOf(publish).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(BrowserPhotoBeforePublishActivity.class, browserIntent).setup().get();
        browser.findViewById(button).performClick();
        // Going back is what makes the browser set the result code and intent that are read next.
        browser.onBackPressed();
        // The browser's result goes back to the form, as if the started activity had returned.
        shadowOf(publish).receiveResult(browserIntent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
    }

    @Test
    public void photoPickerStopsAtTheRemainingCount() throws Exception {
        // The camera cell is shown, so gallery photos start at grid position 1: a.jpg is at 1 and
        // b.jpg at 2.
        showInGallery("a.jpg", "b.jpg");
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, new Intent()
                .putExtra("is_show_camera", true).putExtra("select_mode", 1).putExtra("max_num", 1)).setup().get();
        GridView grid = picker.findViewById(R.id.photo_picker_gv);
        grid.performItemClick(null, 1, 1);
        // With max_num 1 and one photo already chosen, the second pick is refused with the limit
        // toast naming 1.
        grid.performItemClick(null, 2, 2);
        assertEquals("最多只能选择1张照片", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.photo_picker_done_tv).performClick();
        // The picker returns only the first pick, under the SELECTED_PHOTOS extra.
        assertEquals(Collections.singletonList(photoFile("a.jpg")),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }

    @Test
    public void previewShowsTheItemBeingPublished() throws Exception {
        server.login("卖家");
        locatedIn("广东 - 深圳 - 南山区");
        Activity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        fillTextPhotosAndPrice(publish);
        // The preview click opens PublishPreviewActivity with the form's current contents; nothing
        // is published.
        publish.findViewById(R.id.publish_preview_tv).performClick();

        Activity preview = Robolectric.buildActivity(PublishPreviewActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        // The detail text is the title, one space, then the description typed in
        // fillTextPhotosAndPrice.
        assertEquals("九成新平板电脑 用了一年，没有磕碰，配件齐全，原装充电器", text(preview, R.id.detail_tv));
        assertEquals("￥88", text(preview, R.id.price_tv));
        assertEquals("深圳", text(preview, R.id.loc_tv));
        // The shown owner name is the name used in server.login.
        assertEquals("卖家", text(preview, R.id.name_tv));
    }

    @Test
    public void shareScreenCopiesTheLinkAndOpensTheItem() {
        // The share screen needs only a gid extra: no login and no stored goods.
        Activity share = Robolectric.buildActivity(PublishShareActivity.class,
                new Intent().putExtra("gid", "g42")).setup().get();
        share.findViewById(R.id.copy_ll).performClick();

        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end in the share page query for gid g42.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("share.html?gid=g42"));
        Intent detail = shadowOf(share).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g42", detail.getStringExtra("gid"));
    }

    /** Title and description typed, two photos picked in the photo picker, the price set on its keyboard screen. */
    private void fillTextPhotosAndPrice(Activity publish) throws Exception {
        ((EditText) publish.findViewById(R.id.publish_item_title_ev)).setText("九成新平板电脑");
        ((EditText) publish.findViewById(R.id.publish_item_desc_ev)).setText("用了一年，没有磕碰，配件齐全，原装充电器");

        GridView photos = publish.findViewById(R.id.publish_item_desc_addition_gv);
        // Before any photo is chosen, the grid's first child is the add cell, and clicking its
        // image opens the picker.
        photos.getChildAt(0).findViewById(R.id.cell_addition_bg_iv).performClick();
        Intent pickerIntent = shadowOf(publish).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // A new item can have at most 10 photos; the picker is started with that limit.
        assertEquals(10, pickerIntent.getIntExtra("max_num", 0));
        // The gallery must be registered before the picker is built, because the picker reads the
        // image store during setup.
        showInGallery("a.jpg", "b.jpg", "c.jpg");
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickerIntent).setup().get();
        GridView grid = picker.findViewById(R.id.photo_picker_gv);
        // Position 0 is not a gallery photo, so positions 1 and 3 pick a.jpg and c.jpg, skipping
        // b.jpg.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 3, 3);
        picker.findViewById(R.id.photo_picker_done_tv).performClick();
        assertEquals(Arrays.asList(photoFile("a.jpg"), photoFile("c.jpg")),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("picker_result"));
        // The picker's result intent goes back to the form with RESULT_OK, and the form then lists
        // both photos.
        shadowOf(publish).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        publish.findViewById(R.id.publish_item_price_view).performClick();
        Intent priceIntent = shadowOf(publish).getNextStartedActivity();
        assertEquals(PublishPriceActivity.class.getName(), priceIntent.getComponent().getClassName());
        Activity price = Robolectric.buildActivity(PublishPriceActivity.class, priceIntent).setup().get();
        ((EditText) price.findViewById(R.id.publish_price_ev)).setText("88");
        // A touch-down at (5, 5) is sent to the price screen before its result code and intent are
        // read and handed back.
        price.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(publish).receiveResult(priceIntent, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        // The form shows the typed price with a ￥ prefix.
        assertEquals("￥88", text(publish, R.id.publish_item_price_content_tv));
    }

    /** Opens a picker from the row, clicks the named entry of each list in turn and hands the result back. */
    private void pickFromList(Activity publish, int row, Class<? extends Activity> pickerClass, Object... listsAndNames) {
        publish.findViewById(row).performClick();
        Intent intent = shadowOf(publish).getNextStartedActivity();
        assertEquals(pickerClass.getName(), intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(pickerClass, intent).setup().get();
        // listsAndNames alternates list view ids and entry names, so each step takes one pair.
        for (int i = 0; i < listsAndNames.length; i += 2) {
            AdapterView<?> list = picker.findViewById((Integer) listsAndNames[i]);
            ListAdapter adapter = (ListAdapter) list.getAdapter();
            int position = -1;
            // Entries are matched with equals against the adapter's items, so those items must be
            // plain strings. The last match wins, and position stays -1 if no entry matches.
            for (int p = 0; p < adapter.getCount(); p++) {
                if (listsAndNames[i + 1].equals(adapter.getItem(p))) {
                    position = p;
                }
            }
            // The row view built for that position is passed as the clicked view, with the
            // position used as the id as well.
            list.performItemClick(adapter.getView(position, null, list), position, position);
        }
        // The picker has to have set RESULT_OK by the time its last list is clicked; its result
        // intent then goes back to the form.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(publish).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The goods grid of a goods tab (0 on sale, 3 off the shelf) of my published goods. */
    private static Fragment myGoodsPage(MyPublishRefactorActivity mine, int tab) {
        // The page is found by its "position" argument among the fragments that have been added.
        // Optional.get throws NoSuchElementException if that tab's fragment does not exist yet.
        return mine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PublishGoodsFragment && f.getArguments().getInt("position") == tab)
                .findFirst().get();
    }

    private static GridView myGoodsGrid(MyPublishRefactorActivity mine, int tab) {
        View page = myGoodsPage(mine, tab).getView();
        // The pull-to-refresh view wraps the GridView, and getRefreshableView returns the inner
        // grid whose adapter the tests read.
        return ((PullToRefreshGridView) page.findViewById(R.id.my_publish_trade_gv)).getRefreshableView();
    }

    /** Publishes through the app's publisher an item whose photo is already uploaded. */
    private static void publishWithRemotePhoto(String title) {
        XWGoodsBasic goods = new XWGoodsBasic();
        goods.title = title;
        goods.desc = "用了两年，屏幕完好，电池健康九成";
        goods.price = 300;
        goods.classify = 101;
        goods.location = new XWLocation();
        goods.location.z = "北京 - 北京 - 海淀区";
        // The photo is already an http URL, so no local file is involved and the item only has to
        // be published.
        goods.image = new ArrayList<>(Collections.singletonList("http://img.goods-app.example/a.jpg"));
        // The call returns without waiting, and callers await the stored record themselves.
        new GoodsPublisher(RuntimeEnvironment.getApplication(), null).publish(goods, 0);
    }

    /** The location the app's positioning cached, which a new goods item starts with. */
    private static void locatedIn(String place) {
        XWLocation location = new XWLocation();
        location.z = place;
        // The location is stored under the "kLocationINFO" key of the app's CacheManager.
        CacheManager.get(RuntimeEnvironment.getApplication()).put("kLocationINFO", location);
    }

    /** Puts photos into the device's image store, where the photo picker finds them. */
    private static void showInGallery(String... names) throws Exception {
        // One DATA column holds the absolute path of each photo, the same path that photoFile
        // returns and that picker results are compared with.
        MatrixCursor gallery = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String name : names) {
            gallery.addRow(new Object[]{photoFile(name)});
        }
        // "media" is the MediaStore authority, so the picker's image queries reach
        // GalleryProvider.
        ShadowContentResolver.registerProviderInternal("media", new GalleryProvider(gallery));
    }

    private static String photoFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // An existing file is reused, so repeated calls for the same name return the same path
        // without writing the file again.
        if (!file.exists()) {
            // A blank 40 by 30 bitmap compressed to JPEG is enough for a photo that can be
            // decoded.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return file.getAbsolutePath();
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView or subclass; EditText qualifies, which lets the title field
        // be read this way.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The device's image store, holding the photos in the gallery. */
    private static class GalleryProvider extends ContentProvider {
        private final Cursor photos;

        GalleryProvider(Cursor photos) {
            this.photos = photos;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same cursor, whatever the uri, projection, selection or order.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return photos; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
