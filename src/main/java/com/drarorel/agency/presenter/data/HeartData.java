package com.drarorel.agency.presenter.data;

/**
 * Entry of icon, id, logo, name, time and type strings. Every field except id has a getter and a
 * setter; id can only be set.
 */
public class HeartData {
	private String icon;
	private String id;
	private String logo;
	private String name;
	/**
	 * Kept as a plain string, so no date parsing or format check happens in this class.
	 */
	private String time;
	private String type;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
