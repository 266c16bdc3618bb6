package com.aldevan.supercard.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * Provinces and their cities, read from the asset china.json for the address pickers:
 * {"provience":[{"name":"广东省","city":[{"name":"广州市"},...]},...]}. The pickers pair the
 * lists by index; the wheels show getPickerViewText().
 */
public class ChinaBean {
    private List<ProvienceBean> provience;

    public List<ProvienceBean> getProvience() {
        return provience;
    }

    public static class ProvienceBean implements IPickerViewData {
        private String name;
        private List<CityBean> city;

        public List<CityBean> getCity() {
            return city;
        }

        /** The province name, as the picker wheel shows it. */
        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class CityBean implements IPickerViewData {
            private String name;

            /** The city name, as the picker wheel shows it. */
            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
