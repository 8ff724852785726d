/*
 * Gson target for province.json: a list of provinces, each with an id, a name and its cities,
 * where each city has an id and a name. Both nested beans implement IPickerViewData, so a picker
 * shows province_name or city_name as the row text.
 */
package com.veltalio.module.byArea.areaHome.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class AreaProvinceModel {
    public List<ProvinceBean> province;

    public class ProvinceBean implements IPickerViewData {
        public String province_id;
        public String province_name;
        public List<SubCityBean> sub_city;

        public class SubCityBean implements IPickerViewData {
            public String city_id;
            public String city_name;


            @Override
            public String getPickerViewText() {
                // A city's picker row shows its name, not its id.
                return city_name;
            }
        }

        @Override
        public String getPickerViewText() {
            return province_name;
        }

    }
}
