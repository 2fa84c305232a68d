/*
 * Sale summary with money, count and seller name, each a string with a getter and a setter.
 */
package com.drarorel.agency.presenter.data;

public class SaleInfoData {
	/**
	 * saleMoney and saleNum are strings, so any sum or count must be parsed by the caller.
	 */
	private String saleMoney;
	private String saleNum;
	private String salerName;

	public String getSaleMoney() {
		return saleMoney;
	}

	public void setSaleMoney(String saleMoney) {
		this.saleMoney = saleMoney;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}

	public String getSalerName() {
		return salerName;
	}

	public void setSalerName(String salerName) {
		this.salerName = salerName;
	}
}
