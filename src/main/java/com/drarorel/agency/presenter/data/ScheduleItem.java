/*
 * Write-only schedule slot with an int clinic_type, a location and a time string; ScheduleData
 * groups these.
 */
package com.drarorel.agency.presenter.data;

public class ScheduleItem {
	private int clinic_type;
	private String location;
	private String time;

	public void setClinic_type(int clinic_type) {
		this.clinic_type = clinic_type;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
