/*
 * Answers searches locally from one static place list shared by every instance, with no network
 * request; the Context is ignored.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject.ReverseAddressResult.Poi;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject.SuggestionData;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the maker's place search SDK ({@code com.tencent.lbssearch.TencentSearch}). Its places are the ones
 * given to {@link #putPlace}; answers are computed from them and the query: suggestions are the places whose title or
 * address holds the keyword; a reverse address lists the places within {@link #NEARBY_METERS} of the coordinates,
 * nearest first, or, with none near, one place at the coordinates themselves. Results arrive on the main looper.
 */
public class TencentSearch {

    static final double NEARBY_METERS = 1000;
    private static final List<SuggestionData> PLACES = new ArrayList<SuggestionData>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    /** Adds a place the search knows. */
    public static void putPlace(String title, String address, String province, String city, float lat, float lng) {
        SuggestionData place = new SuggestionData();
        place.title = title;
        place.address = address;
        place.province = province;
        place.city = city;
        place.location = new Location().lat(lat).lng(lng);
        synchronized (PLACES) {
            PLACES.add(place);
        }
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        if (param.location == null) {
            fail(listener, "location missing");
            return;
        }
        final Location at = param.location;
        List<SuggestionData> near = new ArrayList<SuggestionData>();
        synchronized (PLACES) {
            for (SuggestionData place : PLACES) {
                // Haversine distance on a 6,371 km sphere; a place exactly 1000 m away still
                // counts as near.
                if (distance(at, place.location) <= NEARBY_METERS) {
                    near.add(place);
                }
            }
        }
        Collections.sort(near, new Comparator<SuggestionData>() {
            public int compare(SuggestionData a, SuggestionData b) {
                return Double.compare(distance(at, a.location), distance(at, b.location));
            }
        });
        Geo2AddressResultObject object = new Geo2AddressResultObject();
        object.result = new Geo2AddressResultObject.ReverseAddressResult();
        String coordinates = String.format(Locale.US, "%.5f,%.5f", at.lat, at.lng);
        // With nothing within 1000 m the address is the coordinates as text, e.g. 39.9,116.4 gives
        // 39.90000,116.40000.
        object.result.address = near.isEmpty() ? coordinates : near.get(0).address;
        if (param.getPoi) {
            for (SuggestionData place : near) {
                object.result.pois.add(poi(place.title, place.address, place.location));
            }
            if (near.isEmpty()) {
                object.result.pois.add(poi(coordinates, coordinates, new Location().lat(at.lat).lng(at.lng)));
            }
        }
        succeed(listener, object);
    }

    public void suggestion(SuggestionParam param, HttpResponseListener listener) {
        // A blank keyword fails through the listener, on the main looper, rather than returning no
        // results.
        if (param.keyword == null || param.keyword.trim().length() == 0) {
            fail(listener, "keyword missing");
            return;
        }
        String keyword = param.keyword.trim().toLowerCase(Locale.ROOT);
        SuggestionResultObject object = new SuggestionResultObject();
        synchronized (PLACES) {
            for (SuggestionData place : PLACES) {
                if (contains(place.title, keyword) || contains(place.address, keyword)) {
                    object.data.add(place);
                }
            }
        }
        succeed(listener, object);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }

    private static Poi poi(String title, String address, Location location) {
        Poi poi = new Poi();
        poi.title = title;
        poi.address = address;
        poi.location = location;
        return poi;
    }

    /** Great-circle distance in meters. */
    static double distance(Location a, Location b) {
        double lat1 = Math.toRadians(a.lat);
        double lat2 = Math.toRadians(b.lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static void succeed(final HttpResponseListener listener, final BaseObject object) {
        MAIN.post(new Runnable() {
            public void run() {
                // Status is always 200 with no headers, whatever the query.
                listener.onSuccess(200, new Header[0], object);
            }
        });
    }

    private static void fail(final HttpResponseListener listener, final String message) {
        MAIN.post(new Runnable() {
            public void run() {
                // Bad input gives a fixed 400 and an IllegalArgumentException, posted to the
                // listener and never thrown to the caller.
                listener.onFailure(400, new Header[0], message, new IllegalArgumentException(message));
            }
        });
    }
}
