/*
 * Write-only medical record covering the patient's name, age and gender, the doctor and hospital
 * names, a title, check and rcd results with their times, pay and record status, recipe ids, and
 * lists of DrugData and FileData. Every field is filled only through its own setter. No getters
 * exist, and no field is derived from another.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class MedicalRecordData {
	private String check_result;
	private String createtime;
	private String docter_name;
	/**
	 * Set independently of drug_names; nothing here keeps that name string in step with this list.
	 */
	private List<DrugData> drugList;
	private String drug_names;
	private List<FileData> fileList;
	private String head;
	private String hospital_name;
	/**
	 * medical_id, recipe_id and recipe_no are all strings, so any numeric ids arrive as text and
	 * are never parsed here.
	 */
	private String medical_id;
	/**
	 * The only int field; it is 0 until set, unlike the string fields, which start null.
	 */
	private int patient_age;
	private String patient_gender;
	private String patient_name;
	/**
	 * payStatus and status are both free strings with no fixed set of values checked here.
	 */
	private String payStatus;
	private String rcd_result;
	/**
	 * Stored as given, so rcd_time carries no date type and is never compared with createtime.
	 */
	private String rcd_time;
	private String recipe_id;
	private String recipe_no;
	private String status;
	private String title;

	public void setCheck_result(String check_result) {
		this.check_result = check_result;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDocter_name(String docter_name) {
		this.docter_name = docter_name;
	}

	public void setDrugList(List<DrugData> drugList) {
		this.drugList = drugList;
	}

	public void setDrug_names(String drug_names) {
		this.drug_names = drug_names;
	}

	public void setFileList(List<FileData> fileList) {
		this.fileList = fileList;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}

	public void setMedical_id(String medical_id) {
		this.medical_id = medical_id;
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

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public void setRcd_result(String rcd_result) {
		this.rcd_result = rcd_result;
	}

	public void setRcd_time(String rcd_time) {
		this.rcd_time = rcd_time;
	}

	public void setRecipe_id(String recipe_id) {
		this.recipe_id = recipe_id;
	}

	public void setRecipe_no(String recipe_no) {
		this.recipe_no = recipe_no;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
