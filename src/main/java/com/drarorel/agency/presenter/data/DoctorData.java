/*
 * Doctor profile holding department, header, hospital, short and detailed introduction, name,
 * title and dId. Each is a string with a matching getter and setter. No field is checked or
 * derived, so values come back exactly as they were set.
 */
package com.drarorel.agency.presenter.data;

public class DoctorData {
	private String deptName;
	private String header;
	private String hospital;
	private String intro;
	private String introDetail;
	private String name;
	private String title;
	/**
	 * Its accessors keep the lowercase d, as getdId and setdId, so callers must use that exact
	 * spelling.
	 */
	private String dId;

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getIntroDetail() {
		return introDetail;
	}

	public void setIntroDetail(String introDetail) {
		this.introDetail = introDetail;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getdId() {
		return dId;
	}

	public void setdId(String dId) {
		this.dId = dId;
	}
}
