package com.drarorel.agency.presenter.data;

import java.io.Serializable;

/**
 * Hospital row; travels in Intents as part of a Serializable list. Two rows are equal when their
 * pkid is, so a list can tell a hospital it already holds.
 */
public class HospitalData implements Serializable {
	public boolean is_check;
	private String pkid;
	private String name;
	private String cityId;
	private String address;
	private String contactTel;
	private String level;
	private int checkStatus;
	private String citys;

	public void setIs_check(boolean is_check) {
		this.is_check = is_check;
	}

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setCitys(String citys) {
		this.citys = citys;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof HospitalData && pkid != null && pkid.equals(((HospitalData) o).pkid);
	}

	@Override
	public int hashCode() {
		return pkid == null ? 0 : pkid.hashCode();
	}
}
