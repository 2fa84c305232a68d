/*
 * Holds four strings. Only logo and remark have getters here, and title and version can only be
 * set.
 */
package com.drarorel.agency.presenter.data;

public class AboutData {
	private String logo;
	private String remark;
	private String title;
	private String version;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
