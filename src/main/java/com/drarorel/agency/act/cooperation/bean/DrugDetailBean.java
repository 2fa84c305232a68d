/*
 * Holds one drug-detail JSON record as plain fields plus static nested beans, for Gson to fill by
 * reflection. Gson writes straight into the private fields through their @SerializedName keys, so
 * the getters and setters are never part of parsing and serve only the app code that reads the
 * bean afterwards. Nested objects and lists become the nested bean types below, and each list's
 * element type comes from the field's generic declaration. No method computes or checks anything,
 * so every default, null and format rule here comes from the JSON and from Gson.
 */
package com.drarorel.agency.act.cooperation.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrugDetailBean {

    /**
     * A key missing from the JSON leaves its field at the Java default, because nothing here
     * assigns initial values: null for String, List and bean fields, 0 for int, false for boolean.
     */
    @SerializedName("advers_reaction")
    private String adversReaction;
    /**
     * Plain boolean, so an absent key and an explicit false read the same through isIschufang().
     */
    @SerializedName("ischufang")
    private boolean ischufang;
    /**
     * distributorId and distributionId below are bound to two different keys and are filled
     * separately, and either one is 0 when its key is absent.
     */
    @SerializedName("distributorId")
    private int distributorId;
    @SerializedName("chengfen")
    private String chengfen;
    @SerializedName("standard")
    private String standard;
    /**
     * Nested object. It is null when "autPolicy" is missing, so callers must check it before
     * reading its rates.
     */
    @SerializedName("autPolicy")
    private AutPolicyBean autPolicy;
    @SerializedName("drug_interation")
    private String drugInteration;
    @SerializedName("drug_name")
    private String drugName;
    @SerializedName("distributionId")
    private int distributionId;
    @SerializedName("attentions")
    private String attentions;
    @SerializedName("drug_toxicology")
    private String drugToxicology;
    @SerializedName("fortbits")
    private String fortbits;
    @SerializedName("storage")
    private String storage;
    @SerializedName("character")
    private String character;
    @SerializedName("instructions")
    private String instructions;
    @SerializedName("common_name")
    private String commonName;
    /**
     * Null when the key is absent and an empty list when the JSON holds [], so callers must handle
     * both.
     */
    @SerializedName("files")
    private List<FilesBean> files;
    @SerializedName("invPolicy")
    private InvPolicyBean invPolicy;
    /**
     * Top-level "followRate". It is filled apart from autPolicy's own "followRate" key, so the two
     * may differ.
     */
    @SerializedName("followRate")
    private String followRate;
    @SerializedName("platformFollowRate")
    private String platformFollowRate;
    /**
     * Price is kept as text, so any arithmetic needs parsing and has to handle null when the key
     * is absent.
     */
    @SerializedName("retailPrice")
    private String retailPrice;
    @SerializedName("auth_no")
    private String authNo;
    /**
     * Kept as the raw int from the JSON, and 0 when the key is absent.
     */
    @SerializedName("is_actarky")
    private int isActarky;
    @SerializedName("control_area")
    private ControlAreaBean controlArea;
    @SerializedName("indication")
    private String indication;
    /**
     * Every rate and price in this class is a String, so a value such as "12.5" stays exactly as
     * the server sent it, with no rounding.
     */
    @SerializedName("proxy_rate")
    private String proxyRate;
    @SerializedName("dosage_form")
    private String dosageForm;
    @SerializedName("drug_id")
    private int drugId;
    /**
     * Bound to "six_rate", which is a different key from the "sixRate" inside autPolicy.
     */
    @SerializedName("six_rate")
    private String sixRate;

    @SerializedName("regionPrices")
    private List<RegionPricesBean> regionPrices;

    /**
     * The field name differs from its key "areaPrices", so renaming the field leaves parsing
     * unchanged, but changing the annotation does not.
     */
    @SerializedName("areaPrices")
    private List<AreaPricesBean> areaPriceList;

    /**
     * Gson builds the elements of this list and of rateSceneList from the nested types'
     * unannotated field names.
     */
    @SerializedName("autarkyRateSceneList")
    private List<AutarkyRateSceneListBean> autarkyRateSceneList;

    @SerializedName("rateSceneList")
    private List<RateSceneListBean> rateSceneList;

    public String getPlatformFollowRate() {
        return platformFollowRate;
    }

    public void setPlatformFollowRate(String platformFollowRate) {
        this.platformFollowRate = platformFollowRate;
    }

    /**
     * Reads a field declared further down the class; Java allows this, and Gson fills it like any
     * other field.
     */
    public boolean isEnableGjProfit() {
        return enableGjProfit;
    }

    public void setEnableGjProfit(boolean enableGjProfit) {
        this.enableGjProfit = enableGjProfit;
    }

    public boolean isEnableTjProfit() {
        return enableTjProfit;
    }

    public void setEnableTjProfit(boolean enableTjProfit) {
        this.enableTjProfit = enableTjProfit;
    }

    /**
     * One entry of "files", holding a "pic_path" string and an int "pkid" that is 0 when absent.
     */
    public static class FilesBean {

        @SerializedName("pic_path")
        private String picPath;
        @SerializedName("pkid")
        private int pkid;

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public int getPkid() {
            return pkid;
        }

        public void setPkid(int pkid) {
            this.pkid = pkid;
        }
    }

    public static class RateSceneListBean {


        private String sceneName;
        private String sceneNo;
        private List<ItemBeanX> item;

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getSceneNo() {
            return sceneNo;
        }

        public void setSceneNo(String sceneNo) {
            this.sceneNo = sceneNo;
        }

        public List<ItemBeanX> getItem() {
            return item;
        }

        public void setItem(List<ItemBeanX> item) {
            this.item = item;
        }

        /**
         * Same field names and types as AutarkyRateSceneListBean.ItemBean and ServiceBean. Field
         * order doesn't matter to Gson, so one JSON element fits all three.
         */
        public static class ItemBeanX {

            /**
             * Unannotated int, left at 0 when "layPos" is missing from the element.
             */
            private int layPos;
            private String introductionType;
            private String totalRate;
            private String userName;

            public int getLayPos() {
                return layPos;
            }

            public void setLayPos(int layPos) {
                this.layPos = layPos;
            }

            public String getIntroductionType() {
                return introductionType;
            }

            public void setIntroductionType(String introductionType) {
                this.introductionType = introductionType;
            }

            public String getTotalRate() {
                return totalRate;
            }

            public void setTotalRate(String totalRate) {
                this.totalRate = totalRate;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    /**
     * Same shape as RateSceneListBean, but its items use the separate nested type ItemBean, so a
     * change to one pair must be copied to the other by hand.
     */
    public static class AutarkyRateSceneListBean {


        private String sceneName;
        private String sceneNo;
        private List<ItemBean> item;

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getSceneNo() {
            return sceneNo;
        }

        public void setSceneNo(String sceneNo) {
            this.sceneNo = sceneNo;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * Unannotated, so "introductionType", "totalRate", "userName" and "layPos" are read by
         * their exact field names.
         */
        public static class ItemBean {

            private String introductionType;
            private String totalRate;
            private String userName;
            private int layPos;

            public String getIntroductionType() {
                return introductionType;
            }

            public void setIntroductionType(String introductionType) {
                this.introductionType = introductionType;
            }

            public String getTotalRate() {
                return totalRate;
            }

            public void setTotalRate(String totalRate) {
                this.totalRate = totalRate;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getLayPos() {
                return layPos;
            }

            public void setLayPos(int layPos) {
                this.layPos = layPos;
            }
        }
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    /**
     * One element of "areaPrices". Its own "retailPrice" key is read inside each element, separate
     * from the top-level price.
     */
    public static class AreaPricesBean {

        @SerializedName("cityName")
        private String cityName;
        @SerializedName("hospitalName")
        private String hospitalName;
        @SerializedName("provinceName")
        private String provinceName;
        @SerializedName("retailPrice")
        private String retailPrice;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(String retailPrice) {
            this.retailPrice = retailPrice;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean.
     */
    public List<AreaPricesBean> getAreaPriceList() {
        return areaPriceList;
    }

    public void setAreaPriceList(List<AreaPricesBean> areaPriceList) {
        this.areaPriceList = areaPriceList;
    }

    public List<AutarkyRateSceneListBean> getAutarkyRateSceneList() {
        return autarkyRateSceneList;
    }

    public void setAutarkyRateSceneList(List<AutarkyRateSceneListBean> autarkyRateSceneList) {
        this.autarkyRateSceneList = autarkyRateSceneList;
    }

    public List<RateSceneListBean> getRateSceneList() {
        return rateSceneList;
    }

    public void setRateSceneList(List<RateSceneListBean> rateSceneList) {
        this.rateSceneList = rateSceneList;
    }

    /**
     * All four values are strings, including referenceId, unlike the int ids on the outer bean.
     */
    public static class InvPolicyBean {

        @SerializedName("referenceId")
        private String referenceId;
        @SerializedName("referenceType")
        private String referenceType;
        @SerializedName("rebate")
        private String rebate;
        @SerializedName("supplyPrice")
        private String supplyPrice;

        public String getReferenceId() {
            return referenceId;
        }

        public void setReferenceId(String referenceId) {
            this.referenceId = referenceId;
        }

        public String getReferenceType() {
            return referenceType;
        }

        public void setReferenceType(String referenceType) {
            this.referenceType = referenceType;
        }

        public String getRebate() {
            return rebate;
        }

        public void setRebate(String rebate) {
            this.rebate = rebate;
        }

        public String getSupplyPrice() {
            return supplyPrice;
        }

        public void setSupplyPrice(String supplyPrice) {
            this.supplyPrice = supplyPrice;
        }
    }

    /**
     * One element of "regionPrices". doctorProfit and retailPrice are text, and any of the three
     * is null when its key is absent.
     */
    public static class RegionPricesBean {

        @SerializedName("retailPrice")
        private String retailPrice;
        @SerializedName("regionName")
        private String regionName;
        @SerializedName("doctorProfit")
        private String doctorProfit;

        public String getDoctorProfit() {
            return doctorProfit;
        }

        public void setDoctorProfit(String doctorProfit) {
            this.doctorProfit = doctorProfit;
        }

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

    /**
     * Its areas list nests two levels: each area has a province string and a list of city objects.
     */
    public static class ControlAreaBean {

        @SerializedName("is_national_agency")
        private boolean isNationalAgency;
        @SerializedName("areas")
        private List<AreasBean> areas;

        /**
         * Gson fills the isNationalAgency field directly, so the name of this accessor has no
         * effect on parsing, and an absent key gives false.
         */
        public boolean isIsNationalAgency() {
            return isNationalAgency;
        }

        public void setIsNationalAgency(boolean isNationalAgency) {
            this.isNationalAgency = isNationalAgency;
        }

        public List<AreasBean> getAreas() {
            return areas;
        }

        public void setAreas(List<AreasBean> areas) {
            this.areas = areas;
        }

        public static class AreasBean {
            @SerializedName("province")
            private String province;
            /**
             * Each element must be a JSON object with a "city" key. A plain string here would make
             * Gson fail with a syntax error, which differs from NoSaleAreasBean's string list.
             */
            @SerializedName("citys")
            private List<CitysBean> citys;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public List<CitysBean> getCitys() {
                return citys;
            }

            public void setCitys(List<CitysBean> citys) {
                this.citys = citys;
            }

            /**
             * Wraps a single "city" string.
             */
            public static class CitysBean {

                @SerializedName("city")
                private String city;

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }
            }
        }
    }

    /**
     * Four rate strings read from the nested "autPolicy" object with camelCase keys.
     */
    public static class AutPolicyBean {

        @SerializedName("gradeRate")
        private String gradeRate;
        @SerializedName("followRate")
        private String followRate;
        @SerializedName("sixRate")
        private String sixRate;
        @SerializedName("recommendRate")
        private String recommendRate;

        public String getSixRate() {
            return sixRate;
        }

        public void setSixRate(String sixRate) {
            this.sixRate = sixRate;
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

        public String getRecommendRate() {
            return recommendRate;
        }

        public void setRecommendRate(String recommendRate) {
            this.recommendRate = recommendRate;
        }
    }

    /**
     * Here "citys" is a list of plain strings, not of objects as in ControlAreaBean.AreasBean, so
     * the two types cannot swap for the same JSON.
     */
    public static class NoSaleAreasBean {

        @SerializedName("citys")
        private List<String> citys;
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
     * Pairs one province name with a list of hospital-name strings.
     */
    public static class NoSaleHospitalsBean {

        @SerializedName("hospitals")
        private List<String> hospitals;
        @SerializedName("provinceName")
        private String provinceName;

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

    public String getAdversReaction() {
        return adversReaction;
    }

    public void setAdversReaction(String adversReaction) {
        this.adversReaction = adversReaction;
    }

    public String getAttentions() {
        return attentions;
    }

    public void setAttentions(String attentions) {
        this.attentions = attentions;
    }

    public AutPolicyBean getAutPolicy() {
        return autPolicy;
    }

    public void setAutPolicy(AutPolicyBean autPolicy) {
        this.autPolicy = autPolicy;
    }

    public String getAuthNo() {
        return authNo;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getChengfen() {
        return chengfen;
    }

    public void setChengfen(String chengfen) {
        this.chengfen = chengfen;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public ControlAreaBean getControlArea() {
        return controlArea;
    }

    public void setControlArea(ControlAreaBean controlArea) {
        this.controlArea = controlArea;
    }

    public int getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(int distributionId) {
        this.distributionId = distributionId;
    }

    public int getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(int distributorId) {
        this.distributorId = distributorId;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public int getDrugId() {
        return drugId;
    }

    public void setDrugId(int drugId) {
        this.drugId = drugId;
    }

    public String getDrugInteration() {
        return drugInteration;
    }

    public void setDrugInteration(String drugInteration) {
        this.drugInteration = drugInteration;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugToxicology() {
        return drugToxicology;
    }

    public void setDrugToxicology(String drugToxicology) {
        this.drugToxicology = drugToxicology;
    }

    public String getFollowRate() {
        return followRate;
    }

    public void setFollowRate(String followRate) {
        this.followRate = followRate;
    }

    public String getFortbits() {
        return fortbits;
    }

    public void setFortbits(String fortbits) {
        this.fortbits = fortbits;
    }

    public String getIndication() {
        return indication;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public InvPolicyBean getInvPolicy() {
        return invPolicy;
    }

    public void setInvPolicy(InvPolicyBean invPolicy) {
        this.invPolicy = invPolicy;
    }

    /**
     * Returns the raw int as parsed, so callers compare it to whatever values the server uses.
     */
    public int getIsActarky() {
        return isActarky;
    }

    public void setIsActarky(int isActarky) {
        this.isActarky = isActarky;
    }

    public boolean isIschufang() {
        return ischufang;
    }

    public void setIschufang(boolean ischufang) {
        this.ischufang = ischufang;
    }

    /**
     * Reads a field declared near the end of the class. Like the other late fields, it is null
     * when its key is absent.
     */
    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getProxyRate() {
        return proxyRate;
    }

    public void setProxyRate(String proxyRate) {
        this.proxyRate = proxyRate;
    }

    public String getRegionProxyRate() {
        return regionProxyRate;
    }

    public void setRegionProxyRate(String regionProxyRate) {
        this.regionProxyRate = regionProxyRate;
    }

    public String getSixRate() {
        return sixRate;
    }

    public void setSixRate(String sixRate) {
        this.sixRate = sixRate;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getTjLv1Rate() {
        return tjLv1Rate;
    }

    public void setTjLv1Rate(String tjLv1Rate) {
        this.tjLv1Rate = tjLv1Rate;
    }

    public String getTjLv2Rate() {
        return tjLv2Rate;
    }

    public void setTjLv2Rate(String tjLv2Rate) {
        this.tjLv2Rate = tjLv2Rate;
    }

    public String getTjLv3Rate() {
        return tjLv3Rate;
    }

    public void setTjLv3Rate(String tjLv3Rate) {
        this.tjLv3Rate = tjLv3Rate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * These fields come after the accessors, but placement in the class body changes neither Java
     * access nor Gson binding, so they parse exactly like the fields at the top.
     */
    @SerializedName("enableGjProfit")
    private boolean enableGjProfit;
    @SerializedName("enableTjProfit")
    private boolean enableTjProfit;
    /**
     * Both no-sale lists are null when their keys are missing, so check for null before iterating.
     */
    @SerializedName("noSaleAreas")
    private List<NoSaleAreasBean> noSaleAreas;
    @SerializedName("noSaleHospitals")
    private List<NoSaleHospitalsBean> noSaleHospitals;
    @SerializedName("producer")
    private String producer;
    @SerializedName("region_proxy_rate")
    private String regionProxyRate;
    /**
     * Three separate keys with numbered suffixes, each a String that may be null.
     */
    @SerializedName("tj_lv1_rate")
    private String tjLv1Rate;
    @SerializedName("tj_lv2_rate")
    private String tjLv2Rate;
    @SerializedName("tj_lv3_rate")
    private String tjLv3Rate;
    @SerializedName("unit")
    private String unit;

    /**
     * Gives back the list Gson built, not a copy, so edits by callers change this bean's data.
     */
    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public List<NoSaleAreasBean> getNoSaleAreas() {
        return noSaleAreas;
    }

    public void setNoSaleAreas(List<NoSaleAreasBean> noSaleAreas) {
        this.noSaleAreas = noSaleAreas;
    }

    public List<NoSaleHospitalsBean> getNoSaleHospitals() {
        return noSaleHospitals;
    }

    public void setNoSaleHospitals(List<NoSaleHospitalsBean> noSaleHospitals) {
        this.noSaleHospitals = noSaleHospitals;
    }

    /**
     * Null when "regionPrices" was absent, and the same list reference otherwise.
     */
    public List<RegionPricesBean> getRegionPrices() {
        return regionPrices;
    }

    public void setRegionPrices(List<RegionPricesBean> regionPrices) {
        this.regionPrices = regionPrices;
    }
}
