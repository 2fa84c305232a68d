/*
 * Update info with a force flag, note, showLive flag, int status, title, url, version string and
 * int versionCode. Each field has a getter and a setter.
 */
package com.drarorel.agency.presenter.data;

public class UpdateData {
	private boolean is_force_update;
	private String note;
	private boolean showLive;
	private int status;
	private String title;
	private String url;
	private String version;
	/**
	 * Held apart from the version string, so comparing numbers uses this field while version is
	 * kept as given.
	 */
	private int versionCode;

	/**
	 * The getter name doubles "is" because the field itself is named is_force_update.
	 */
	public boolean isIs_force_update() {
		return is_force_update;
	}

	public void setIs_force_update(boolean is_force_update) {
		this.is_force_update = is_force_update;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean isShowLive() {
		return showLive;
	}

	public void setShowLive(boolean showLive) {
		this.showLive = showLive;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
