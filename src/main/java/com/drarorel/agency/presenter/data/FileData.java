/*
 * Describes one file record. Gson maps the JSON key pic_path onto fileUrl and pkid onto pkid,
 * while createtime and diagnosis_id use their own field names as keys.
 */
package com.drarorel.agency.presenter.data;

import com.google.gson.annotations.SerializedName;

public class FileData {
	private String createtime;

	/**
	 * fileUrl can be renamed freely because this annotation fixes the JSON key.
	 */
	@SerializedName("pic_path")
	private String fileUrl;
	@SerializedName("pkid")
	private String pkid;
	private String diagnosis_id;

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getDiagnosis_id() {
		return diagnosis_id;
	}

	public void setDiagnosis_id(String diagnosis_id) {
		this.diagnosis_id = diagnosis_id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
