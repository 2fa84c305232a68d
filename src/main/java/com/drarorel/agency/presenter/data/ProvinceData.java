/*
 * Province with a write-only id, a readable name and a readable list of CityData cities.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class ProvinceData {
	/**
	 * The getter returns this same list, so cities added through it appear here; it is null until
	 * set.
	 */
	private List<CityData> cityList;
	private String id;
	private String name;

	public List<CityData> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityData> cityList) {
		this.cityList = cityList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
