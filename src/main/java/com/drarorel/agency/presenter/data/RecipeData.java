package com.drarorel.agency.presenter.data;

import java.util.List;

/**
 * Write-only recipe entry holding patient age, gender, name, id and region, several doctor names,
 * a channel, code, dates, an int money amount, the current check id and result, rcd_result2, and
 * lists of DrugData and RecipeItem. Only setters are defined.
 */
public class RecipeData {
	private int age;
	private String allocate_drname;
	private int channel;
	private String check_drname;
	private String code;
	private String createTime;
	/**
	 * An int like RecipeItem.checkId, but set on its own; nothing here links it to an entry in
	 * itemList.
	 */
	private int current_check_id;
	private String current_check_result;
	private String date;
	private List<DrugData> drugList;
	private String gender;
	/**
	 * Items as RecipeItem objects, each with its own checkId, checkResult and recipeId; null until
	 * set.
	 */
	private List<RecipeItem> itemList;
	private String medicine_drname;
	/**
	 * An int, unlike the string prices in other classes here, so any fraction must be encoded
	 * before it is set.
	 */
	private int money;
	private String name;
	private String patientId;
	private String rcd_result2;
	private String recipe_drname;
	private String region;

	public void setAge(int age) {
		this.age = age;
	}

	public void setAllocate_drname(String allocate_drname) {
		this.allocate_drname = allocate_drname;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setCheck_drname(String check_drname) {
		this.check_drname = check_drname;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCurrent_check_id(int current_check_id) {
		this.current_check_id = current_check_id;
	}

	public void setCurrent_check_result(String current_check_result) {
		this.current_check_result = current_check_result;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDrugList(List<DrugData> drugList) {
		this.drugList = drugList;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setItemList(List<RecipeItem> itemList) {
		this.itemList = itemList;
	}

	public void setMedicine_drname(String medicine_drname) {
		this.medicine_drname = medicine_drname;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public void setRcd_result2(String rcd_result2) {
		this.rcd_result2 = rcd_result2;
	}

	public void setRecipe_drname(String recipe_drname) {
		this.recipe_drname = recipe_drname;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
