/*
 * Holds one bank card record as plain get/set properties: an identifier, card number, default
 * flag, icon, bank names and card type, plus a selection flag that no other field affects. Each
 * accessor stores or returns its field unchanged, so no value is validated or formatted here.
 */
package com.drarorel.agency.presenter.data;

public class BankData {
	private String pkid;
	private String card_no;
	private boolean is_default;
	private String card_ico;
	/**
	 * Starts false on every new instance, and only setSelected changes it.
	 */
	private boolean isSelected = false;
	private String bank;
	private String cardType;
	private String bankSub;


	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getPkid() {
		return pkid;
	}
	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
	public String getCard_no() {
		return card_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public boolean isIs_default() {
		return is_default;
	}
	public void setIs_default(boolean is_default) {
		this.is_default = is_default;
	}
	public String getCard_ico() {
		return card_ico;
	}
	public void setCard_ico(String card_ico) {
		this.card_ico = card_ico;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

    public String getBankSub() {
        return bankSub;
    }

    public void setBankSub(String bankSub) {
        this.bankSub = bankSub;
    }
}
