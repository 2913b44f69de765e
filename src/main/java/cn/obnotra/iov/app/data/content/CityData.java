package cn.obnotra.iov.app.data.content;

import android.content.Context;

import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The app's province and city table (res/raw/city_data.json), loaded once. City names are kept
 * without the "市" suffix; a name looked up with the suffix still matches.
 */
public final class CityData {

    private static CityData sInstance;

    private final Context mContext;
    private final ArrayList<Province> mProvinces;

    private CityData(Context context) {
        mContext = context;
        mProvinces = load(context);
    }

    public static synchronized CityData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CityData(context.getApplicationContext());
        }
        return sInstance;
    }

    private static ArrayList<Province> load(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.city_data);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException("city table unreadable", e);
        }
    }

    /**
     * Every city of the table, province by province.
     */
    public ArrayList<CityBean> getCities() {
        ArrayList<CityBean> cities = new ArrayList<>();
        for (Province province : mProvinces) {
            cities.addAll(province.cities);
        }
        return cities;
    }

    /**
     * The city's name; null for an unknown code.
     */
    public String getCityName(String cityCode) {
        CityBean city = findCity(cityCode);
        return city == null ? null : city.name;
    }

    /**
     * The city's code; null for an unknown name.
     */
    public String getCityCode(String cityName) {
        if (cityName == null) {
            return null;
        }
        String name = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
        for (Province province : mProvinces) {
            for (CityBean city : province.cities) {
                if (city.name.equals(name)) {
                    return city.code;
                }
            }
        }
        return null;
    }

    /**
     * getCityCode for a request parameter: "" instead of null for an unknown city.
     */
    public String getCityCodeForNetworkRequest(String cityName) {
        String code = getCityCode(cityName);
        return code == null ? "" : code;
    }

    /**
     * The province's name; null for an unknown code.
     */
    public String getProvinceName(String provinceCode) {
        for (Province province : mProvinces) {
            if (province.code.equals(provinceCode)) {
                return province.name;
            }
        }
        return null;
    }

    /**
     * The code of the province that holds the city; null for an unknown city code.
     */
    public String getProvinceCode(String cityCode) {
        for (Province province : mProvinces) {
            for (CityBean city : province.cities) {
                if (city.code.equals(cityCode)) {
                    return province.code;
                }
            }
        }
        return null;
    }

    /**
     * getProvinceCode for a request parameter: "" instead of null for an unknown city code.
     */
    public String getProvinceCodeForNetworkRequest(String cityCode) {
        String code = getProvinceCode(cityCode);
        return code == null ? "" : code;
    }

    /**
     * The city of the last place the app located itself (as the geocoder names it); null before
     * the first.
     */
    public String getLocationCity() {
        GeoCodingAddressDO location = SharedPreferencesUtils.getLocationData(mContext);
        return location == null ? null : location.addressCity;
    }

    private CityBean findCity(String cityCode) {
        for (Province province : mProvinces) {
            for (CityBean city : province.cities) {
                if (city.code.equals(cityCode)) {
                    return city;
                }
            }
        }
        return null;
    }

    private static final class Province {
        String code;
        String name;
        ArrayList<CityBean> cities;
    }
}
