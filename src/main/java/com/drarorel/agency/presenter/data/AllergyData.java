/*
 * A plain holder filled through its setters alone. The record's pkid is a String, while code and
 * type are ints, and deleteFlag is a boolean.
 */
package com.drarorel.agency.presenter.data;

public class AllergyData {
	private String allergy_names;
	private int code;
	private String createtime;
	private boolean deleteFlag;
	private String doctor_name;
	private String name;
	/**
	 * pkid is text here, unlike the int pkid in the http.model beans, so comparisons between them
	 * need a conversion.
	 */
	private String pkid;
	private int type;

	public void setAllergy_names(String allergy_names) {
		this.allergy_names = allergy_names;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public void setType(int type) {
		this.type = type;
	}
}
