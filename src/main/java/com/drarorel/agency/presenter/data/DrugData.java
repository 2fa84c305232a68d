/*
 * Holds one drug record: identifiers, names, price and quantity strings, stock and status numbers,
 * dosage and usage fields, several long descriptive texts and a FileData list. Most accessors pass
 * values through unchanged. A few getters substitute "" or "0" when StringUtil.isEmpty reports
 * their field empty, and getDays turns the use_cycle text into a day count. The selection and
 * favourite flags change only through their setters.
 */
package com.drarorel.agency.presenter.data;

import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class DrugData {
	private boolean isChufang;
	private boolean is_fav;
	/**
	 * Starts false and is changed only by setSelected, separately from isChufang and is_fav.
	 */
	private boolean isSelected = false;

	/**
	 * Stays null until setFileList is called, and getFileList returns the stored list itself.
	 */
	private List<FileData> fileList;
	private String mid;
	private String drugClass;//药品分类
	private String standard;
	private String drugName;
	/**
	 * qty and price are kept as strings, so any arithmetic on them needs the caller to parse them
	 * first.
	 */
	private String qty;
	private int sixRate;
	private String price;
	private String drugId;
	private String commonName;
	private String producer;
	private String pic_path;
	private String fav_id;
	private String initils;
	private String unit_name;
	private String remark;
	private String userNum;
	private String user_type;
	private String day_use;
	private String day_use_num;
	private String use_cycle;//疗程周期，如"2周"、"1个月"
	private String use_agenum;
	private int min_total;
	private int status;
	private int availableQty;//可用数量
	private String storage;
	private String chengfen;//药品成分
	private String numUnit;

	private String drug_code;
	private String dosage_from;
	private String auth_no;
	private String indication;
	private String character;
	private String advers_reaction;
	private String attentions;
	private String fortbits;
	private String drug_interation;
	private String drug_toxicology;


    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getDrugClass() {
		return drugClass;
	}

	public void setDrugClass(String drugClass) {
		this.drugClass = drugClass;
	}

	public String getDrugName() {
		return drugName;
	}

	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public int getSixRate() {
		return sixRate;
	}

	public void setSixRate(int sixRate) {
		this.sixRate = sixRate;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDrugId() {
		return drugId;
	}

	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public String getProducer() {
		// Returns "" in place of any value StringUtil.isEmpty reports empty, so display code gets
		// a plain empty string.
		if(StringUtil.isEmpty(producer)) return "";
		return producer;
	}

	public void setProducer(String producer) {
		this.producer = producer;
	}

	public String getPic_path() {
		return pic_path;
	}

	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}

	public String getFav_id() {
		return fav_id;
	}

	public void setFav_id(String fav_id) {
		this.fav_id = fav_id;
	}

	public String getInitils() {
		return initils;
	}

	public void setInitils(String initils) {
		this.initils = initils;
	}

	public String getDrug_code() {
		return drug_code;
	}

	public void setDrug_code(String drug_code) {
		this.drug_code = drug_code;
	}

	public boolean isChufang() {
		return isChufang;
	}

	public void setChufang(boolean chufang) {
		isChufang = chufang;
	}

	public String getDosage_from() {
		return dosage_from;
	}

	public void setDosage_from(String dosage_from) {
		this.dosage_from = dosage_from;
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public String getAuth_no() {
		return auth_no;
	}

	public void setAuth_no(String auth_no) {
		this.auth_no = auth_no;
	}

	public String getIndication() {
		return indication;
	}

	public void setIndication(String indication) {
		this.indication = indication;
	}

	public String getChengfen() {
		return chengfen;
	}

	public void setChengfen(String chengfen) {
		this.chengfen = chengfen;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getAdvers_reaction() {
		return advers_reaction;
	}

	public void setAdvers_reaction(String advers_reaction) {
		this.advers_reaction = advers_reaction;
	}

	public String getAttentions() {
		return attentions;
	}

	public void setAttentions(String attentions) {
		this.attentions = attentions;
	}

	public String getFortbits() {
		return fortbits;
	}

	public void setFortbits(String fortbits) {
		this.fortbits = fortbits;
	}

	public String getDrug_interation() {
		return drug_interation;
	}

	public void setDrug_interation(String drug_interation) {
		this.drug_interation = drug_interation;
	}

	public String getDrug_toxicology() {
		return drug_toxicology;
	}

	public void setDrug_toxicology(String drug_toxicology) {
		this.drug_toxicology = drug_toxicology;
	}

	public boolean isIs_fav() {
		return is_fav;
	}

	public void setIs_fav(boolean is_fav) {
		this.is_fav = is_fav;
	}

	public List<FileData> getFileList() {
		return fileList;
	}
	public void setFileList(List<FileData> fileList) {
		this.fileList = fileList;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUserNum() {
		// An empty userNum reads back as "0", which gives callers a numeric string to show or
		// parse.
		if(StringUtil.isEmpty(userNum)) return "0";
		return userNum;
	}
	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	// Converts the treatment cycle into days: a week counts 7, a month 30; unparsable values give 0.
	public int getDays() {
		// num stays 0 if parsing fails part-way, because the catch below swallows the exception
		// and falls through to the return.
		int num = 0;
		if(StringUtil.isEmpty(use_cycle)) return 0;
		try {
			// The last character is taken as the unit and everything before it as the count, so
			// "2周" gives count "2" and unit "周". A one-character value leaves an empty count,
			// which fails to parse and yields 0.
			String count = use_cycle.substring(0, use_cycle.length() - 1);
			String unit = use_cycle.substring(use_cycle.length() - 1);
			// Removes a trailing 个, so "1个月" gives count "1" and unit "月". This applies whenever 个
			// appears anywhere in count, and only the last character is dropped.
			if(count.contains("个"))
				count = count.substring(0,count.length() - 1);
			// Integer.valueOf throws on a non-numeric count, which leaves num at 0 through the
			// empty catch.
			num = Integer.valueOf(count);
			// Units other than 天, 周 and 月 keep the raw count, so "3年" returns 3 and "10天" returns
			// 10, while "2周" traces to 14.
			if(!unit.equals("天")) {
				if (unit.equals("周"))
					num = num * 7;
				else if (unit.equals("月"))
					num = num * 30;
			}
		}catch (Exception e){}
		return num;
	}

	public String getDay_use() {
		if(StringUtil.isEmpty(day_use)) return "";
		return day_use;
	}

	public void setDay_use(String day_use) {
		this.day_use = day_use;
	}

	public String getDay_use_num() {
		// day_use falls back to "" but day_use_num falls back to "0", so the text getter and the
		// count getter differ in their empty value.
		if(StringUtil.isEmpty(day_use_num)) return "0";
		return day_use_num;
	}

	public void setDay_use_num(String day_use_num) {
		this.day_use_num = day_use_num;
	}

	public String getUnit_name() {
		// As with producer, an empty unit_name is returned as "" instead of the stored value.
		if(StringUtil.isEmpty(unit_name)) return "";
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getUse_cycle() {
		// getDays reads the use_cycle field directly and checks for empty itself, so this ""
		// fallback affects only callers of the getter and not the day count.
		if(StringUtil.isEmpty(use_cycle)) return "";
		return use_cycle;
	}

	public void setUse_cycle(String use_cycle) {
		this.use_cycle = use_cycle;
	}

	public int getMin_total() {
		return min_total;
	}

	public void setMin_total(int min_total) {
		this.min_total = min_total;
	}

	public String getUse_agenum() {
		return use_agenum;
	}

	public void setUse_agenum(String use_agenum) {
		this.use_agenum = use_agenum;
	}

	public int getAvailableQty() {
		return availableQty;
	}

	public void setAvailableQty(int availableQty) {
		this.availableQty = availableQty;
	}

	public String getNumUnit() {
		return numUnit;
	}

	public void setNumUnit(String numUnit) {
		this.numUnit = numUnit;
	}
}
