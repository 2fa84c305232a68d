/*
 * Write-only diagnosis record holding text content, a creation time kept as a string, attached
 * FileData entries and a pkid. There are no getters, so this class only receives values.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class DiagnosisData {
	private String content;
	private String createtime;
	/**
	 * Stored exactly as passed to setFileList; it stays null if the setter is never called.
	 */
	private List<FileData> fileList;
	private String pkid;

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setFileList(List<FileData> fileList) {
		this.fileList = fileList;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
}
