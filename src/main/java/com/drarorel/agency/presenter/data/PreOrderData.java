/*
 * Write-only pre-order entry holding patient details (name, age, gender, head, mobile, location),
 * disease description, attached files, an expected date and time, a separate pre date and time, a
 * service date, ids, an int preType and an int status. It also holds an auto-close flag, a closing
 * time and reason, and an unread flag. Only setters are defined, so the class validates nothing.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class PreOrderData {
	private int age;
	/**
	 * Starts false. It is stored next to closeTime and closingReson but does not set them, and
	 * nothing here closes anything.
	 */
	private boolean autoClose;
	private String closeTime;
	private String closingReson;
	private String createTime;
	private String diseaseDesc;
	private String drid;
	/**
	 * expectDate and expectTime are held apart from preDate and preTime; no code here copies or
	 * compares the pairs.
	 */
	private String expectDate;
	private String expectTime;
	private List<FileData> fileList;
	private String gender;
	private String head;
	private String location;
	private String medicalId;
	private String mobile;
	private String name;
	private String pkid;
	private String preDate;
	private String preTime;
	/**
	 * preType and status are ints that start at 0, with no range check in their setters.
	 */
	private int preType;
	private String serviceDate;
	private int status;
	/**
	 * Starts false until setUnreadFlag(true) is called.
	 */
	private boolean unreadFlag;

	public void setAge(int age) {
		this.age = age;
	}

	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public void setClosingReson(String closingReson) {
		this.closingReson = closingReson;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDiseaseDesc(String diseaseDesc) {
		this.diseaseDesc = diseaseDesc;
	}

	public void setDrid(String drid) {
		this.drid = drid;
	}

	public void setExpectDate(String expectDate) {
		this.expectDate = expectDate;
	}

	public void setExpectTime(String expectTime) {
		this.expectTime = expectTime;
	}

	public void setFileList(List<FileData> fileList) {
		this.fileList = fileList;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMedicalId(String medicalId) {
		this.medicalId = medicalId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public void setPreDate(String preDate) {
		this.preDate = preDate;
	}

	public void setPreTime(String preTime) {
		this.preTime = preTime;
	}

	public void setPreType(int preType) {
		this.preType = preType;
	}

	public void setServiceDate(String serviceDate) {
		this.serviceDate = serviceDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUnreadFlag(boolean unreadFlag) {
		this.unreadFlag = unreadFlag;
	}
}
