/*
 * Write-only log line with a creation time string and a remark; MedicalData keeps a list of these.
 */
package com.drarorel.agency.presenter.data;

public class LogData {
	private String createTime;
	private String remark;

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
