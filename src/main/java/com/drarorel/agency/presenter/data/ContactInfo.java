package com.drarorel.agency.presenter.data;

/**
 * A phone contact offered for invitation; isSelected is the row's tick.
 */
public class ContactInfo {
	public String name;
	public String phone;
	public String firstLetter;
	public boolean isSelected;
}
