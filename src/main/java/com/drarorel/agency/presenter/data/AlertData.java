/*
 * A plain holder with five setters and no getters: one boolean flag, the content text, a member
 * name and two string ids.
 */
package com.drarorel.agency.presenter.data;

public class AlertData {
	private boolean alert;
	private String content;
	private String member_name;
	private String mid;
	private String recordId;

	public void setAlert(boolean alert) {
		this.alert = alert;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
}
