/*
 * Write-only patient record row. itemType is fixed by the constructor, and content, names, files,
 * id, record time parts, year_month and an int type come through setters. No getters are defined.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class PatientRecordData {
	private int itemType;
	private String content;
	private String cust_name;
	private String doctor_name;
	private List<FileData> fileList;
	private String hospital_name;
	private String id;
	/**
	 * rcd_time_d and rcd_time_hm hold separate parts of a time as strings and are never combined
	 * here.
	 */
	private String rcd_time_d;
	private String rcd_time_hm;
	/**
	 * Separate from itemType and set later through setType; nothing keeps the two equal.
	 */
	private int type;
	private String year_month;

	/**
	 * The only constructor, so every record row starts with its itemType and no later setter can
	 * change it.
	 */
	public PatientRecordData(int itemType) {
		this.itemType = itemType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public void setFileList(List<FileData> fileList) {
		this.fileList = fileList;
	}

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRcd_time_d(String rcd_time_d) {
		this.rcd_time_d = rcd_time_d;
	}

	public void setRcd_time_hm(String rcd_time_hm) {
		this.rcd_time_hm = rcd_time_hm;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setYear_month(String year_month) {
		this.year_month = year_month;
	}
}
