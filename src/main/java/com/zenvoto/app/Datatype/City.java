package com.zenvoto.app.Datatype;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A province of the region picker, read from the province.json asset: the province name, its
 * cities, and the areas of each city.
 */
public class City implements IPickerViewData {
    private String name;
    /**
     * Also read from the key "city", the name the common province.json files use.
     */
    @SerializedName(value = "cityList", alternate = {"city"})
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * The province name, shown in the first picker column.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
