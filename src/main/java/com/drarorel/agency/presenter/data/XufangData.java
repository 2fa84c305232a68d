/*
 * Groups a recipe_id, medical_id, mid, creation time and check_result with the XufangItem rows
 * under them. setItemList keeps the given list object itself, so later changes to that list show
 * here.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class XufangData {
	private String check_result;
	private String createtime;
	private List<XufangItem> itemList;
	private String medical_id;
	private String mid;
	private String recipe_id;

	public void setCheck_result(String check_result) {
		this.check_result = check_result;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setItemList(List<XufangItem> itemList) {
		this.itemList = itemList;
	}

	public void setMedical_id(String medical_id) {
		this.medical_id = medical_id;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setRecipe_id(String recipe_id) {
		this.recipe_id = recipe_id;
	}
}
