/*
 * Write-only patient message row. Its itemType is fixed by the constructor, and its content,
 * creator, drug list, file list, confirmation flag, ids, message type and user type are filled
 * through setters. No getters are defined.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class PatientMsgData {
	/**
	 * Assigned only in the constructor and never by a setter, so each row keeps the type it was
	 * built with.
	 */
	private int itemType;
	private String createtime;
	private String createuser;
	/**
	 * DrugData entries as set; null when the message carries none.
	 */
	private List<DrugData> drugList;
	/**
	 * Holds plain strings, unlike the FileData lists in other classes here.
	 */
	private List<String> fileList;
	private String head;
	private boolean is_confirm;
	private String medical_id;
	private String minute;
	private String msg_id;
	private int msg_type;
	private String rcd_contents;
	private int user_type;
	private String username;
	private String zx_no;

	/**
	 * The only constructor, so no row can exist without an itemType.
	 */
	public PatientMsgData(int itemType) {
		this.itemType = itemType;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}

	public void setDrugList(List<DrugData> drugList) {
		this.drugList = drugList;
	}

	public void setFileList(List<String> fileList) {
		this.fileList = fileList;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setIs_confirm(boolean is_confirm) {
		this.is_confirm = is_confirm;
	}

	public void setMedical_id(String medical_id) {
		this.medical_id = medical_id;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public void setRcd_contents(String rcd_contents) {
		this.rcd_contents = rcd_contents;
	}

	public void setUser_type(int user_type) {
		this.user_type = user_type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setZx_no(String zx_no) {
		this.zx_no = zx_no;
	}
}
