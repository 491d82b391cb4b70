/*
 * Loads a bundled JSON asset of provinces, their cities and those cities' areas into static state
 * shared by one singleton, and builds name indexes from it. getInstance parses the asset only
 * while no parsed data is held, so a failed read or parse is retried on the next call. It then
 * rebuilds the indexes on every call. getProvinces hands back the parsed province list, or null
 * when loading failed.
 */
package com.tencent.qqxianwu.function.manager;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.tencent.qqxianwu.function.manager.data.cityarea.AreaFilterModel;
import com.tencent.qqxianwu.function.manager.data.cityarea.ChinaCityArea;
import com.tencent.qqxianwu.function.manager.data.cityarea.ChinaFilterModel;
import com.tencent.qqxianwu.function.manager.data.cityarea.CityFilterModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * get city area data
 */
public class CityAreaLoader {
    /**
     * Created eagerly; the parsed data and the indexes live in the static fields below, not in
     * this object.
     */
    private static CityAreaLoader instance = new CityAreaLoader();
    /**
     * Stays null until a parse succeeds, and getInstance treats null as the signal to load again.
     */
    private static ChinaCityArea cityArea;
    private static ArrayList<String> provinceNames;
    /**
     * Province name to the names of its cities, in file order.
     */
    private static HashMap<String, ArrayList<String>> cityNames;
    /**
     * City name to the names of its areas; keyed by city name alone, so a later city sharing a
     * name with an earlier one replaces its list.
     */
    private static HashMap<String, ArrayList<String>> areaNames;

    public static CityAreaLoader getInstance(Context context) {
        if (cityArea == null) {
            loadCityArea(context);
        }
        // Runs on every call, discarding and rebuilding all three indexes even when the data was
        // already loaded.
        buildIndex();
        return instance;
    }

    private CityAreaLoader() {
    }

    public ArrayList<ChinaFilterModel> getProvinces() {
        return cityArea == null ? null : cityArea.getData();
    }

    /**
     * A province or city whose child list is null still gets an index entry, mapped to an empty
     * list.
     */
    private static void buildIndex() {
        provinceNames = new ArrayList<>();
        cityNames = new HashMap<>();
        areaNames = new HashMap<>();
        if (cityArea != null) {
            for (ChinaFilterModel province : cityArea.getData()) {
                provinceNames.add(province.getName());
                ArrayList<String> citylist = new ArrayList<>();
                if (province.getChild() != null) {
                    for (CityFilterModel city : province.getChild()) {
                        citylist.add(city.getName());
                        ArrayList<String> arealist = new ArrayList<>();
                        if (city.getChild() != null) {
                            for (AreaFilterModel area : city.getChild()) {
                                arealist.add(area.getName());
                            }
                        }
                        areaNames.put(city.getName(), arealist);
                    }
                }
                cityNames.put(province.getName(), citylist);
            }
        }
    }

    private static void loadCityArea(Context context) {
        AssetManager assetManager = context.getAssets();
        InputStream inp;
        try {
            // If the asset cannot be opened, parsing is skipped and cityArea keeps its previous
            // value.
            inp = assetManager.open("china_city_area_zip.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(inp));
            String line;
            StringBuilder builder = new StringBuilder();
            try {
                // If reading breaks off partway, the lines read so far are still handed to the
                // parser below.
                while ((line = br.readLine()) != null) {
                    builder.append(line).append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inp.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String jsonStr = builder.toString();
            Gson gson = new Gson();
            try {
                // A parse failure is swallowed and leaves cityArea null rather than throwing to
                // the caller.
                cityArea = gson.fromJson(jsonStr, ChinaCityArea.class);
            } catch (Exception e) {
                cityArea = null;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
