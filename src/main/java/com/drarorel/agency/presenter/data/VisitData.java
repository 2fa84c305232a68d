/*
 * A visit setting filled only through its setters: the paid amount, the open flag, the pay and
 * visit type codes, a remark and pkid. No method of the class reads them back.
 */
package com.drarorel.agency.presenter.data;

public class VisitData {
	private int dr_pay_money;
	private boolean is_open;
	private int pay_type;
	private String pkid;
	private String remark;
	private int visit_type;

	public void setDr_pay_money(int dr_pay_money) {
		this.dr_pay_money = dr_pay_money;
	}

	public void setIs_open(boolean is_open) {
		this.is_open = is_open;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setVisit_type(int visit_type) {
		this.visit_type = visit_type;
	}
}
