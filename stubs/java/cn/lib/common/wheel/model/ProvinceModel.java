// Stand-in for the maker's common library (cn.lib.common), written for this app's callers: a province
// of the area pickers with its cities, read with Gson from assets/district.json
// ([{"provinceId": "...", "name": "...", "cityList": [CityModel...]}]); the select flag marks it
// chosen in a picker.
package cn.lib.common.wheel.model;

import java.util.List;

public class ProvinceModel {

    private String provinceId;
    private String name;
    private List<CityModel> cityList;
    private boolean select;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
