/*
 * Write-only points detail entry with the member's name, age and gender, a DrugData item list, a
 * note, pointSrc, points, rcd_result and server_time. Only setters exist.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class PointDetailData {
	private int age;
	private String gender;
	/**
	 * Typed as DrugData even though it is named itemList; it is null until set.
	 */
	private List<DrugData> itemList;
	private String member_name;
	private String note;
	private String pointSrc;
	/**
	 * A string, so no sum or sign check on points happens here.
	 */
	private String points;
	private String rcd_result;
	private String server_time;

	public void setAge(int age) {
		this.age = age;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setItemList(List<DrugData> itemList) {
		this.itemList = itemList;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPointSrc(String pointSrc) {
		this.pointSrc = pointSrc;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setRcd_result(String rcd_result) {
		this.rcd_result = rcd_result;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}
}
