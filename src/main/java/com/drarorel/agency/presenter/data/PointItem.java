/*
 * Holds one point entry whose dateType is set once by the constructor, alongside a yearMonth
 * string and the date, number, description, prescriptionId and status fields. status is stored as
 * text but read back as an int.
 */
package com.drarorel.agency.presenter.data;

import com.drarorel.agency.utils.StringUtil;

public class PointItem{
    /**
     * There is no setter, so the type chosen at construction cannot change.
     */
    private int dateType;
    private String yearMonth;
	private String integral_date;
    private String integral_number;
    private String detail_description;
    private String prescriptionId;
    private String status;

    public PointItem(int dateType) {
        this.dateType = dateType;
    }

    public int getDateType() {
        return dateType;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getIntegral_date() {
		return integral_date;
	}
	public void setIntegral_date(String integral_date) {
	    this.integral_date = integral_date;
	}
	public String getIntegral_number() {
		return integral_number;
	}
	public void setIntegral_number(String integral_number) {
		this.integral_number = integral_number;
	}
	public String getDetail_description() {
		return detail_description;
	}
	public void setDetail_description(String detail_description) {
		this.detail_description = detail_description;
	}

	public String getPrescriptionId() {
		return prescriptionId;
	}

	public void setPrescriptionId(String prescriptionId) {
		this.prescriptionId = prescriptionId;
	}

	public int getStatus() {
		// Empty or non-numeric status returns 0, so "2" gives 2 while "x" and "" both give 0.
		// Callers therefore cannot tell a stored 0 from an unparsable value.
		if (StringUtil.isEmpty(status))
			return 0;
		try {
			return Integer.valueOf(status);
		}catch (Exception e){}
		return 0;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
