// Stand-in for the maker's common library (cn.lib.common), written for this app's callers: a city of
// the area pickers, read with Gson from assets/district.json ({"cityId": "...", "name": "..."}); the
// select flag marks it chosen in a picker.
package cn.lib.common.wheel.model;

public class CityModel {

    private String cityId;
    private String name;
    private boolean select;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
