/*
 * One drug row of a XufangData: code, drug and common names, standard, status code, ordered qty
 * and availableQty. Each is set by its own setter, and price is kept as text, so any arithmetic on
 * it needs parsing first.
 */
package com.drarorel.agency.presenter.data;

public class XufangItem {
	private int availableQty;
	private String common_name;
	private String drug_code;
	private String drug_name;
	private String price;
	private int qty;
	private String standard;
	private int status;

	public void setAvailableQty(int availableQty) {
		this.availableQty = availableQty;
	}

	public void setCommon_name(String common_name) {
		this.common_name = common_name;
	}

	public void setDrug_code(String drug_code) {
		this.drug_code = drug_code;
	}

	public void setDrug_name(String drug_name) {
		this.drug_name = drug_name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
