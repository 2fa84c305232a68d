/*
 * Holds one product row as Gson fills it from a JSON object: each field is bound to the JSON key
 * named in its @SerializedName, and the getters and setters only read and write those fields, with
 * no checks or conversion. Keys missing from the JSON leave the ints at 0, the boolean at false,
 * and the Strings and picture list at null. Codes such as deliveryType and listingStatus are held
 * as Strings, and Gson stores a JSON number in a String field as its text, so 0 arrives as "0".
 */
package com.drarorel.agency.act.selfaccess.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Because the row is Serializable, it can go through Java serialization, which also requires the
 * runtime class of picPath to be serializable; the ArrayList that Gson builds for a List field by
 * default meets that.
 */
public class ProductListBean implements Serializable {

    /**
     * deliveryType : 0
     * distributed : false
     * distributionCheckStatus : 0
     * drugCommonName : string
     * drugId : 0
     * drugName : string
     * drugSpec : string
     * factoryName : string
     * listingStatus : 0
     * pkid : 0
     * rejectReason : string
     * retailPrice : string
     * doctorProfit : string
     * readFlag : string
     * shelvesReason : string
     * status : 0
     */

    /**
     * 配送方式0第三方，1自配
     */
    @SerializedName("deliveryType")
    private String deliveryType;

    /**
     * 是否分销
     */
    @SerializedName("distributed")
    private boolean distributed;


    /**
     * 分销审核
     */
    @SerializedName("distributionCheckStatus")
    private int distributionCheckStatus;

    /**
     * 分销状态
     */
    @SerializedName("readFlag")
    private String readFlag;

    /**
     * 分销id
     */
    @SerializedName("distributionId")
    private int distributionId;

    /**
     * 通用名称
     */
    @SerializedName("drugCommonName")
    private String drugCommonName;
    /**
     * 药品名id
     */
    @SerializedName("drugId")
    private int drugId;
    /**
     * 商品名称
     */
    @SerializedName("drugName")
    private String drugName;
    /**
     * 规格
     */
    @SerializedName("drugSpec")
    private String drugSpec;
    /**
     * 生产商
     */
    @SerializedName("factoryName")
    private String factoryName;
    /**
     * 上架状态 0或2是未上架，1审核通过
     */
    @SerializedName("listingStatus")
    private String listingStatus;
    /**
     * 上架id
     */
    @SerializedName("pkid")
    private int pkid;
    /**
     * 驳回原因
     */
    @SerializedName("rejectReason")
    private String rejectReason;
    /**
     * 医生建议零售价
     */
    @SerializedName("retailPrice")
    private String retailPrice;
    /**
     * 医生利润
     */
    @SerializedName("doctorProfit")
    private String docterProfit;
    /**
     * 未上架原因
     */
    @SerializedName("shelvesReason")
    private String shelvesReason;
    /**
     * 状态 0,1,2,3,
     */
    @SerializedName("status")
    private int status;

    /**
     * 厂家联系人
     */
    @SerializedName("contacts")
    private String contacts;

    /**
     * 厂家电话
     */
    @SerializedName("tel")
    private String tel;

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    /**
     * Returns 0 when the JSON carried no distributionId key, which is the same value a real id of
     * 0 would give.
     */
    public int getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(int distributionId) {
        this.distributionId = distributionId;
    }

    /**
     * Declared among the accessors, but Gson binds fields by reflection, so its position has no
     * effect; an absent or null key leaves it null rather than empty.
     */
    @SerializedName("picPath")
    private List<String> picPath;


    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    /**
     * Reads the field docterProfit, which the annotation ties to the JSON key doctorProfit;
     * renaming the field or these accessors leaves parsing intact, while changing the annotation
     * value would leave the field null.
     */
    public String getDocterProfit() {
        return docterProfit;
    }

    public void setDocterProfit(String docterProfit) {
        this.docterProfit = docterProfit;
    }

    /**
     * Returns the delivery code as text: a JSON 1 comes back as "1", so callers compare strings
     * rather than ints.
     */
    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public boolean isDistributed() {
        return distributed;
    }

    public void setDistributed(boolean distributed) {
        this.distributed = distributed;
    }

    /**
     * distributionCheckStatus and status are ints, so Gson accepts a number or a numeric string
     * such as "2" here, but a non-numeric string or a fraction makes the whole parse fail.
     */
    public int getDistributionCheckStatus() {
        return distributionCheckStatus;
    }

    public void setDistributionCheckStatus(int distributionCheckStatus) {
        this.distributionCheckStatus = distributionCheckStatus;
    }

    public String getDrugCommonName() {
        return drugCommonName;
    }

    public void setDrugCommonName(String drugCommonName) {
        this.drugCommonName = drugCommonName;
    }

    public int getDrugId() {
        return drugId;
    }

    public void setDrugId(int drugId) {
        this.drugId = drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugSpec() {
        return drugSpec;
    }

    public void setDrugSpec(String drugSpec) {
        this.drugSpec = drugSpec;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    /**
     * The listingStatus key is an int in ProductListDetailBean but a String here, so "0", "1" and
     * "2" must be compared as text.
     */
    public String getListingStatus() {
        return listingStatus;
    }

    public void setListingStatus(String listingStatus) {
        this.listingStatus = listingStatus;
    }

    public int getPkid() {
        return pkid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getShelvesReason() {
        return shelvesReason;
    }

    public void setShelvesReason(String shelvesReason) {
        this.shelvesReason = shelvesReason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the list object itself, not a copy, so changes made through it alter this bean.
     */
    public List<String> getPicPath() {
        return picPath;
    }

    public void setPicPath(List<String> picPath) {
        this.picPath = picPath;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
