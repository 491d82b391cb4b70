/*
 * Helpers that drive the trade-in tests: they wait for a screen to start its next screen, launch
 * screens under Robolectric, read rows out of list adapters, and call RecycleApi directly to fetch
 * a product, its answer ids, a price estimate and a city. Each fetch passes a callback that stores
 * the reply in a one-element array, then blocks in BackendRule.await until that slot is filled, so
 * the helpers return plain values. orderIntent chains estimate, product and city into the extras
 * an order form is started with. accountPhone changes the phone both in the backend store and in
 * the app's cached login user.
 */
package com.tencent.qqxianwu.business.recycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PriceProperty;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertySkuRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertyValue;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResult;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResultRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.data.recycle.ProductInfoWithIdModel;
import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;
import com.tencent.qqxianwu.function.manager.data.recycle.region.RegionRsp;
import com.tencent.qqxianwu.function.manager.recycleapi.InquiryPriceResultCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.PricePropertySkuCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.ProductInfoCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.manager.recycleapi.RegionCallback;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the trade-in flow shared by the tests: reaching the next screen, getting an estimate
 * and a city through the app's RecycleApi, and tapping rows the adapters build.
 */
final class RecycleFlow {

    /**
     * Private constructor: only the static helpers are used.
     */
    private RecycleFlow() {
    }

    /** Waits for the screen to start its next screen and returns that intent. */
    static Intent next(Activity activity) {
        // A one-element array because the lambda below can only write into an effectively final
        // variable.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call yields the next start; the poll keeps asking until one appears.
        BackendRule.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen the intent names, as the app would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The activity class is looked up by the component's class name, so the intent must
            // name an explicit component; a class that cannot be found turns into an
            // AssertionError that fails the test.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs the create, start and resume steps, so the screen is on display when it
            // is returned.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The row view an adapter builds for a position. */
    static View row(ListAdapter adapter, int position) {
        // Passing null as convertView makes the adapter inflate a fresh row on every call; the
        // FrameLayout is only a throwaway parent for layout parameters.
        return adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    /**
     * Returns the first position whose row has a TextView under viewId showing exactly the text,
     * building one row per position scanned. Example: rows showing A, B, B with text B give 1. If
     * no row matches, the test fails with an AssertionError.
     */
    static int indexOf(ListAdapter adapter, int viewId, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = row(adapter, i).findViewById(viewId);
            // contentEquals compares against any CharSequence, so styled text still matches by its
            // characters; a view under the id that is not a TextView is skipped.
            if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Fetches one product by id through the app's API and returns its data part. An empty reply
     * only reaches onEmpty, which leaves the slot null, so the wait below does not end because of
     * it.
     */
    static AHSProductSearchResult product(int id) {
        final ProductInfoWithIdModel[] rsp = new ProductInfoWithIdModel[1];
        new RecycleApi().fetchProduct(id, new ProductInfoCallback() {
            @Override
            public void onEmpty() {
            }

            @Override
            public void onProductInfoLoaded(ProductInfoWithIdModel model) {
                rsp[0] = model;
            }
        });
        BackendRule.await(() -> rsp[0] != null);
        return rsp[0].getData();
    }

    /** Ids of the named answers of a product. */
    static ArrayList<Integer> answers(int productId, String... names) {
        // Reply slot filled by the callback; the wait below ends once it is set.
        final PricePropertySkuRsp[] rsp = new PricePropertySkuRsp[1];
        new RecycleApi().fetchPricePropertySku(productId, new PricePropertySkuCallback() {
            @Override
            public void onSkuLoaded(PricePropertySkuRsp skuRsp) {
                rsp[0] = skuRsp;
            }
        });
        BackendRule.await(() -> rsp[0] != null);
        // Collects the ids of every value, across all properties, whose name is in the list. Ids
        // follow the reply's property and value order, not the order of the names; a name found
        // under two properties adds two ids, and an unknown name adds none.
        List<String> wanted = Arrays.asList(names);
        ArrayList<Integer> ids = new ArrayList<>();
        for (PriceProperty p : rsp[0].getData().getProperties()) {
            for (PricePropertyValue v : p.getValues()) {
                if (wanted.contains(v.getName())) {
                    ids.add(v.getId());
                }
            }
        }
        return ids;
    }

    /**
     * Prices a product: the answer names are first turned into ids by answers(), which is a
     * request of its own, and the ids are then submitted as an inquiry; the data part of the reply
     * is returned.
     */
    static InquiryPriceResult estimate(int productId, String... answers) {
        final InquiryPriceResultRsp[] rsp = new InquiryPriceResultRsp[1];
        new RecycleApi().submitInquiry(productId, answers(productId, answers), new InquiryPriceResultCallback() {
            @Override
            public void onEmpty() {
            }

            @Override
            public void onPriceLoaded(InquiryPriceResultRsp r) {
                rsp[0] = r;
            }
        }, false);
        BackendRule.await(() -> rsp[0] != null);
        return rsp[0].getData();
    }

    /**
     * Loads the city list and returns the first city whose name equals the argument exactly; with
     * no match the test fails with an AssertionError.
     */
    static Region city(String name) {
        final RegionRsp[] rsp = new RegionRsp[1];
        new RecycleApi().fetchCities(new RegionCallback() {
            @Override
            public void onRegionsLoaded(RegionRsp regionRsp) {
                rsp[0] = regionRsp;
            }
        });
        BackendRule.await(() -> rsp[0] != null);
        for (Region r : rsp[0].getData()) {
            if (r.getName().equals(name)) {
                return r;
            }
        }
        throw new AssertionError("no city " + name);
    }

    /** The order-form extras for an estimate of the product in the city. */
    static Intent orderIntent(Class<? extends Activity> form, int productId, String city, String... answers) {
        // Three requests run one after another, estimate, product and city, each waiting for its
        // reply before the next starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), form);
        intent.putExtra("inquiry", estimate(productId, answers));
        intent.putExtra("product", product(productId));
        intent.putExtra("region", city(city));
        return intent;
    }

    /** Gives the logged-in account a phone number, as a verified account has. */
    static void accountPhone(BackendRule server, String xid, String phone) {
        // The phone goes both into the backend's user record for the xid and into the cached
        // LoginUserInfo under kUserInfo, so the server and the app see the same number.
        server.backend.store.get("users", xid).addProperty("phone", phone);
        CacheManager cache = CacheManager.get(RuntimeEnvironment.getApplication());
        LoginUserInfo user = cache.get("kUserInfo");
        user.setPhone(phone);
        cache.put("kUserInfo", user);
    }

    /** Runs the main looper until the supplier gives a value, and returns it. */
    static <T> T await(java.util.function.Supplier<T> supplier) {
        // Holder for the last value the supplier returned.
        final Object[] value = new Object[1];
        BackendRule.await(() -> {
            // Each poll first lets 20 ms of main-looper time pass, so work the screens posted or
            // delayed on the main thread can run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Stops as soon as the supplier gives a non-null value; a supplier that keeps
            // returning null keeps the poll going.
            return (value[0] = supplier.get()) != null;
        });
        // The cast holds because the value came from the Supplier of T.
        @SuppressWarnings("unchecked")
        T t = (T) value[0];
        return t;
    }

    /** The list in the view tree showing an adapter of the given type with rows, or null. */
    static AdapterView<?> find(View view, Class<?> adapterType) {
        // Depth-first, parent before children: the first AdapterView whose adapter is of the type
        // and already has at least one row wins, so an empty list is passed over and the search
        // goes on into its children.
        if (view instanceof AdapterView && adapterType.isInstance(((AdapterView<?>) view).getAdapter())
                && ((AdapterView<?>) view).getAdapter().getCount() > 0) {
            return (AdapterView<?>) view;
        }
        // Children are searched in index order and the first hit ends the search; a leaf view that
        // does not match gives null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = find(((ViewGroup) view).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
