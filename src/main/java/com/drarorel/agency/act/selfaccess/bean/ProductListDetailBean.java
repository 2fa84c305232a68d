/*
 * Models the detailed view of one listed product as Gson builds it from nested JSON: the top-level
 * object carries product, pricing and status fields, and five static nested types hold the agency
 * policy, the investment policy with per-agent overrides, the hospital and region sale bans, and
 * the per-region prices. Gson walks the JSON tree and fills each nested object or list from the
 * matching @SerializedName key, while the accessors only store and return references, with no
 * validation. Absent keys leave objects and lists null, ints 0 and the boolean false, so callers
 * must check for null before walking into a nested policy or list.
 */
package com.drarorel.agency.act.selfaccess.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Neither this class nor its nested types implement Serializable, so unlike ProductListBean it
 * cannot be written with Java serialization as it stands; Gson needs no such marker.
 */
public class ProductListDetailBean {


    /**
     * autarkyPolicy : {"doctorProfit":"string","followRate":"string","gradeRate":"string","referenceLv1Rate":"string","referenceLv2Rate":"string","referenceLv3Rate":"string","referenceRate":"string","totalProfit":"string"}
     * checkStatus : 0
     * deliveryType : 0
     * distributed : false
     * doctorProfit : string
     * drugCommonName : string
     * drugId : 0
     * drugName : string
     * drugSpec : string
     * factoryName : string
     * goodsId : string
     * investmentPolicy : {"rebate":0,"rebateIndividualSettingList":[{"agentList":["string"],"price":0}],"supplyPrice":0,"supplyPriceInvidualSettingList":[{"agentList":["string"],"price":0}]}
     * listingStatus : 0
     * noSaleHospitalDataList : [{"hospitals":["string"],"provinceName":"string"}]
     * noSaleRegionDataList : [{"citys":["string"],"provinceName":"string"}]
     * pkid : 0
     * regionPriceDataList : [{"doctorProfit":"string","regionName":"string","retailPrice":"string"}]
     * retailPrice : string
     * tel : string
     */

    /**
     * 代理政策
     */
    @SerializedName("autarkyPolicy")
    private AutarkyPolicyBean autarkyPolicy;
    /**
     * 审核状态 0上架申请审核中，1不需要审核，2审核通
     * 过，3审核不通过
     */
    @SerializedName("checkStatus")
    private int checkStatus;
    /**
     * 配送方式 0第三方配送，1自己配送
     */
    @SerializedName("deliveryType")
    private String deliveryType;
    /**
     * 是否分销
     */
    @SerializedName("distributed")
    private boolean distributed;
    /**
     * 利润
     */
    @SerializedName("doctorProfit")
    private String doctorProfit;
    /**
     * 通用名称
     */
    @SerializedName("drugCommonName")
    private String drugCommonName;
    /**
     * 药品id
     */
    @SerializedName("drugId")
    private int drugId;
    /**
     * 药品名称
     */
    @SerializedName("drugName")
    private String drugName;
    /**
     * 药品规格
     */
    @SerializedName("drugSpec")
    private String drugSpec;
    /**
     * 生产商名称
     */
    @SerializedName("factoryName")
    private String factoryName;
    /**
     * 商品id
     */
    @SerializedName("goodsId")
    private String goodsId;
    /**
     * 投资政策
     */
    @SerializedName("investmentPolicy")
    private InvestmentPolicyBean investmentPolicy;
    /**
     * 上架状态 0未上架，1审核通过，2医生建议零售价低于公共市场价
     */
    @SerializedName("listingStatus")
    private int listingStatus;
    /**
     * 部分医院禁售
     */
    @SerializedName("noSaleHospitalDataList")
    private List<NoSaleHospitalDataListBean> noSaleHospitalDataList;
    /**
     * 部分区域禁售
     */
    @SerializedName("noSaleRegionDataList")
    private List<NoSaleRegionDataListBean> noSaleRegionDataList;
    /**
     * 上架id
     */
    @SerializedName("pkid")
    private int pkid;
    /**
     * 区域价格
     */
    @SerializedName("regionPriceDataList")
    private List<RegionPriceDataListBean> regionPriceDataList;
    /**
     * 零售价
     */
    @SerializedName("retailPrice")
    private String retailPrice;
    /**
     * 电话
     */
    @SerializedName("tel")
    private String tel;

    /**
     * 厂家联系人
     */
    @SerializedName("contacts")
    private String contacts;

    /**
     * May be null when the response has no autarkyPolicy object, so callers must check before
     * reading its rates.
     */
    public AutarkyPolicyBean getAutarkyPolicy() {
        return autarkyPolicy;
    }

    public void setAutarkyPolicy(AutarkyPolicyBean autarkyPolicy) {
        this.autarkyPolicy = autarkyPolicy;
    }

    /**
     * checkStatus is coded 0 to 3 per its field comment; a missing key also yields 0, which reads
     * as the first code, so absence and that state look the same.
     */
    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * Returns the delivery code as text, as in ProductListBean, so a JSON 0 is held as "0".
     */
    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * This top-level doctorProfit, like retailPrice, sits beside the per-region values in
     * regionPriceDataList; nothing in this class relates or reconciles the two.
     */
    public String getDoctorProfit() {
        return doctorProfit;
    }

    public void setDoctorProfit(String doctorProfit) {
        this.doctorProfit = doctorProfit;
    }

    /**
     * Returned as the text the server sent; no currency or decimal format is applied.
     */
    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public boolean isDistributed() {
        return distributed;
    }

    public void setDistributed(boolean distributed) {
        this.distributed = distributed;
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
     * contacts and tel are plain Strings returned as received, and no format is checked.
     */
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

    /**
     * goodsId is a String while drugId and pkid are ints, so a numeric goods id from the JSON
     * arrives as its text.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * May be null when the JSON lacks investmentPolicy; its rebate and supply price fall back to 0
     * only once the object itself exists.
     */
    public InvestmentPolicyBean getInvestmentPolicy() {
        return investmentPolicy;
    }

    public void setInvestmentPolicy(InvestmentPolicyBean investmentPolicy) {
        this.investmentPolicy = investmentPolicy;
    }

    /**
     * Here listingStatus is an int. A numeric string such as "1" also parses, because Gson's int
     * reading accepts quoted numbers, but any other text fails the parse.
     */
    public int getListingStatus() {
        return listingStatus;
    }

    public void setListingStatus(int listingStatus) {
        this.listingStatus = listingStatus;
    }

    public int getPkid() {
        return pkid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    /**
     * Returns the stored list itself, not a copy; it is null when the key was absent and empty
     * only when the JSON held []. The same holds for the other two list getters.
     */
    public List<NoSaleHospitalDataListBean> getNoSaleHospitalDataList() {
        return noSaleHospitalDataList;
    }

    public void setNoSaleHospitalDataList(List<NoSaleHospitalDataListBean> noSaleHospitalDataList) {
        this.noSaleHospitalDataList = noSaleHospitalDataList;
    }

    public List<NoSaleRegionDataListBean> getNoSaleRegionDataList() {
        return noSaleRegionDataList;
    }

    public void setNoSaleRegionDataList(List<NoSaleRegionDataListBean> noSaleRegionDataList) {
        this.noSaleRegionDataList = noSaleRegionDataList;
    }

    public List<RegionPriceDataListBean> getRegionPriceDataList() {
        return regionPriceDataList;
    }

    public void setRegionPriceDataList(List<RegionPriceDataListBean> regionPriceDataList) {
        this.regionPriceDataList = regionPriceDataList;
    }

    /**
     * Static, so Gson can create it with no enclosing ProductListDetailBean instance. Every profit
     * and rate is a String, so a JSON 0.15 is kept as "0.15" and any arithmetic needs parsing by
     * the caller.
     */
    public static class AutarkyPolicyBean {
        /**
         * doctorProfit : string
         * followRate : string
         * gradeRate : string
         * referenceLv1Rate : string
         * referenceLv2Rate : string
         * referenceLv3Rate : string
         * referenceRate : string
         * totalProfit : string
         */

        /**
         * 医生利润
         */
        @SerializedName("doctorProfit")
        private String doctorProfit;
        /**
         * 代理推广利润分成跟随率
         */
        @SerializedName("followRate")
        private String followRate;
        /**
         * 级别差率
         */
        @SerializedName("gradeRate")
        private String gradeRate;
        /**
         * 推荐利润1级
         */
        @SerializedName("referenceLv1Rate")
        private String referenceLv1Rate;
        /**
         * 推荐利润2级
         */
        @SerializedName("referenceLv2Rate")
        private String referenceLv2Rate;
        /**
         * 推荐利润3级
         */
        @SerializedName("referenceLv3Rate")
        private String referenceLv3Rate;
        /**
         * 推荐利润比率
         */
        @SerializedName("referenceRate")
        private String referenceRate;
        /**
         * 零售利润比率
         */
        @SerializedName("totalProfit")
        private String totalProfit;

        public String getDoctorProfit() {
            return doctorProfit;
        }

        public void setDoctorProfit(String doctorProfit) {
            this.doctorProfit = doctorProfit;
        }

        /**
         * The three level rates, referenceRate, followRate and gradeRate are independent fields,
         * and no sum or ordering between them is enforced here.
         */
        public String getReferenceLv1Rate() {
            return referenceLv1Rate;
        }

        public void setReferenceLv1Rate(String referenceLv1Rate) {
            this.referenceLv1Rate = referenceLv1Rate;
        }

        public String getReferenceLv2Rate() {
            return referenceLv2Rate;
        }

        public void setReferenceLv2Rate(String referenceLv2Rate) {
            this.referenceLv2Rate = referenceLv2Rate;
        }

        public String getReferenceLv3Rate() {
            return referenceLv3Rate;
        }

        public void setReferenceLv3Rate(String referenceLv3Rate) {
            this.referenceLv3Rate = referenceLv3Rate;
        }

        /**
         * totalProfit holds whatever the server sends under that key and is not computed from the
         * other rates.
         */
        public String getTotalProfit() {
            return totalProfit;
        }

        public void setTotalProfit(String totalProfit) {
            this.totalProfit = totalProfit;
        }

        public String getFollowRate() {
            return followRate;
        }

        public void setFollowRate(String followRate) {
            this.followRate = followRate;
        }

        public String getGradeRate() {
            return gradeRate;
        }

        public void setGradeRate(String gradeRate) {
            this.gradeRate = gradeRate;
        }

        public String getReferenceRate() {
            return referenceRate;
        }

        public void setReferenceRate(String referenceRate) {
            this.referenceRate = referenceRate;
        }
    }

    /**
     * Static nested type that pairs a default rebate and supply price with per-agent override
     * lists. Both defaults are ints, so a JSON value such as 9.5, or one past the int range, makes
     * Gson's parse fail.
     */
    public static class InvestmentPolicyBean {
        /**
         * rebate : 0
         * rebateIndividualSettingList : [{"agentList":["string"],"price":0}]
         * supplyPrice : 0
         * supplyPriceInvidualSettingList : [{"agentList":["string"],"price":0}]
         */

        /**
         * 返利
         */
        @SerializedName("rebate")
        private int rebate;
        /**
         * 个人设置返利
         */
        @SerializedName("rebateIndividualSettingList")
        private List<RebateIndividualSettingListBean> rebateIndividualSettingList;
        /**
         * 供货价格
         */
        @SerializedName("supplyPrice")
        private int supplyPrice;
        /**
         * 个人设置供货价格
         */
        @SerializedName("supplyPriceInvidualSettingList")
        private List<SupplyPriceInvidualSettingListBean> supplyPriceInvidualSettingList;

        /**
         * Returns 0 both for an explicit zero rebate and when the key is absent.
         */
        public int getRebate() {
            return rebate;
        }

        public void setRebate(int rebate) {
            this.rebate = rebate;
        }

        public int getSupplyPrice() {
            return supplyPrice;
        }

        public void setSupplyPrice(int supplyPrice) {
            this.supplyPrice = supplyPrice;
        }

        /**
         * Each override list entry holds a price and the agents it applies to; the getters hand
         * out the stored lists, which may be null.
         */
        public List<RebateIndividualSettingListBean> getRebateIndividualSettingList() {
            return rebateIndividualSettingList;
        }

        public void setRebateIndividualSettingList(List<RebateIndividualSettingListBean> rebateIndividualSettingList) {
            this.rebateIndividualSettingList = rebateIndividualSettingList;
        }

        public List<SupplyPriceInvidualSettingListBean> getSupplyPriceInvidualSettingList() {
            return supplyPriceInvidualSettingList;
        }

        public void setSupplyPriceInvidualSettingList(List<SupplyPriceInvidualSettingListBean> supplyPriceInvidualSettingList) {
            this.supplyPriceInvidualSettingList = supplyPriceInvidualSettingList;
        }

        /**
         * One rebate override, with price set for every agent string in agentList. Nothing here
         * checks for an agent listed in more than one entry or picks between such entries.
         */
        public static class RebateIndividualSettingListBean {
            /**
             * agentList : ["string"]
             * price : 0
             */

            /**
             * 代理列表
             */
            @SerializedName("agentList")
            private List<String> agentList;
            /**
             * 返利
             */
            @SerializedName("price")
            private int price;

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public List<String> getAgentList() {
                return agentList;
            }

            public void setAgentList(List<String> agentList) {
                this.agentList = agentList;
            }
        }

        /**
         * Same JSON shape as the rebate override (agentList plus an int price) but a separate
         * class, so each list binds to its own type through the generic field type, which Gson
         * reads by reflection.
         */
        public static class SupplyPriceInvidualSettingListBean {
            /**
             * agentList : ["string"]
             * price : 0
             */

            /**
             * 代理列表
             */
            @SerializedName("agentList")
            private List<String> agentList;
            /**
             * 供货价格
             */
            @SerializedName("price")
            private int price;

            /**
             * Supply price override as an int, which is 0 when the key is absent.
             */
            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public List<String> getAgentList() {
                return agentList;
            }

            public void setAgentList(List<String> agentList) {
                this.agentList = agentList;
            }
        }
    }

    /**
     * One province and the hospitals in it where sale is barred, per the field comments; the
     * hospital names are plain strings with no ids.
     */
    public static class NoSaleHospitalDataListBean {
        /**
         * hospitals : ["string"]
         * provinceName : string
         */

        /**
         * 医院列表
         */
        @SerializedName("hospitals")
        private List<String> hospitals;
        /**
         * 省名字
         */
        @SerializedName("provinceName")
        private String provinceName;

        /**
         * provinceName is the only grouping key, and two entries with the same province are kept
         * as separate items.
         */
        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public List<String> getHospitals() {
            return hospitals;
        }

        public void setHospitals(List<String> hospitals) {
            this.hospitals = hospitals;
        }
    }

    /**
     * Same shape as the hospital entry but listing cities. The JSON key is citys as spelled, and
     * the annotation must keep that spelling or the list stays null.
     */
    public static class NoSaleRegionDataListBean {
        /**
         * citys : ["string"]
         * provinceName : string
         */

        /**
         * 城市列表
         */
        @SerializedName("citys")
        private List<String> citys;
        /**
         * 省名称
         */
        @SerializedName("provinceName")
        private String provinceName;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public List<String> getCitys() {
            return citys;
        }

        public void setCitys(List<String> citys) {
            this.citys = citys;
        }
    }

    /**
     * Per-region price entry with only a name, a profit and a retail price, all Strings. Unlike
     * SuperPolicyBean.RegionPricesBean it carries no region id or type, so entries are told apart
     * only by regionName.
     */
    public static class RegionPriceDataListBean {
        /**
         * doctorProfit : string
         * regionName : string
         * retailPrice : string
         */

        /**
         * 医生利润
         */
        @SerializedName("doctorProfit")
        private String doctorProfit;
        /**
         * 地区名称
         */
        @SerializedName("regionName")
        private String regionName;
        /**
         * 零售价
         */
        @SerializedName("retailPrice")
        private String retailPrice;

        public String getDoctorProfit() {
            return doctorProfit;
        }

        public void setDoctorProfit(String doctorProfit) {
            this.doctorProfit = doctorProfit;
        }

        /**
         * Region names are not checked for duplicates, so two entries may share a name.
         */
        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(String retailPrice) {
            this.retailPrice = retailPrice;
        }
    }
}
