/*
 * Loads the city list from an asset file into memory and searches it. init must run before the
 * other methods see any cities, and it clears the list first so a repeat call reloads rather than
 * appends.
 */
package com.hm.iou.cityselect.city.data;

import android.content.Context;

import com.hm.iou.cityselect.city.model.CityInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市数据：读取assets中的城市列表（每行“编码,名称,拼音”，按拼音排序），提供按名称/拼音搜索
 */
public class CityDataManager {

    private static final String CITY_FILE = "cityselect_cities.csv";

    private Context mContext;
    private List<CityInfo> mAllCities = new ArrayList<>();

    public CityDataManager(Context context) {
        mContext = context;
    }

    public void init() {
        mAllCities.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(CITY_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] arr = line.split(",");
                // Other field counts are skipped; split drops trailing empty strings, so a line
                // ending in a comma gives two fields and is dropped too.
                if (arr.length == 3) {
                    mAllCities.add(new CityInfo(arr[0], arr[1], arr[2]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<CityInfo> getAllCities() {
        return mAllCities;
    }

    /**
     * 名称包含关键字，或拼音以关键字开头
     */
    public List<CityInfo> searchCity(String keyword) {
        // The name test uses the keyword as typed while the pinyin test lower-cases it, so "BEI"
        // finds "beijing"; a null keyword throws here.
        String key = keyword.toLowerCase();
        List<CityInfo> result = new ArrayList<>();
        for (CityInfo city : mAllCities) {
            if (city.getName().contains(keyword) || city.getPinyin().startsWith(key)) {
                result.add(city);
            }
        }
        return result;
    }
}
