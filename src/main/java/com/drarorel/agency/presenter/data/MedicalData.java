/*
 * Write-only medical entry that joins patient name, age and gender, doctor name, head, status,
 * recommend time, total price and cf_qrcode with lists of DrugData and LogData. Only setters are
 * defined, so these objects are filled here but read elsewhere.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class MedicalData {
	private String cf_qrcode;
	private String docterName;
	private List<DrugData> drugList;
	private String head;
	private List<LogData> logList;
	/**
	 * An int that stays 0 until set, while the string fields stay null.
	 */
	private int patient_age;
	private String patient_gender;
	private String patient_name;
	private String recommend_time;
	private String status;
	/**
	 * Held as a string, so this class does no arithmetic or rounding on the price.
	 */
	private String total_price;

	public void setCf_qrcode(String cf_qrcode) {
		this.cf_qrcode = cf_qrcode;
	}

	public void setDocterName(String docterName) {
		this.docterName = docterName;
	}

	public void setDrugList(List<DrugData> drugList) {
		this.drugList = drugList;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setLogList(List<LogData> logList) {
		this.logList = logList;
	}

	public void setPatient_age(int patient_age) {
		this.patient_age = patient_age;
	}

	public void setPatient_gender(String patient_gender) {
		this.patient_gender = patient_gender;
	}

	public void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}

	public void setRecommend_time(String recommend_time) {
		this.recommend_time = recommend_time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
}
