/*
 * Holds one product-detail record that Gson decodes from JSON, with each field bound to a
 * snake_case key through @SerializedName. The top level carries descriptive text, numeric and text
 * rates, and a file list. The nested ControlAreaBean, AreasBean and CitysBean mirror a
 * "control_area" object whose "areas" list holds provinces, each with its own "citys" list. No
 * method does more than read or write one field, so calls need no order and no value is checked or
 * normalised.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;
import com.drarorel.agency.presenter.data.FileData;

import java.util.List;

/**
 * Gson builds this through the implicit no-arg constructor, so field initializers such as the one
 * on unit run before the JSON values are copied in.
 */
public class ProductCatalogDetailBean {

    /**
     * An int, so a missing "drug_id" key leaves 0, which looks the same as a real id of 0.
     */
    @SerializedName("drug_id")
    private int drugId;
    @SerializedName("drug_name")
    private String drugName;
    @SerializedName("common_name")
    private String commonName;
    @SerializedName("standard")
    private String standard;
    @SerializedName("producer")
    private String producer;
    /**
     * A missing key leaves false, so an absent flag reads the same as an explicit false.
     */
    @SerializedName("ischufang")
    private boolean ischufang;
    @SerializedName("dosage_form")
    private String dosageForm;
    @SerializedName("storage")
    private String storage;
    @SerializedName("auth_no")
    private String authNo;
    @SerializedName("indication")
    private String indication;
    @SerializedName("chengfen")
    private String chengfen;
    @SerializedName("character")
    private String character;
    @SerializedName("advers_reaction")
    private String adversReaction;
    @SerializedName("attentions")
    private String attentions;
    @SerializedName("fortbits")
    private String fortbits;
    @SerializedName("drug_interation")
    private String drugInteration;
    @SerializedName("drug_toxicology")
    private String drugToxicology;
    @SerializedName("instructions")
    private String instructions;
    /**
     * Starts as "" so a response without "unit" still reads as an empty string, but an explicit
     * JSON null replaces it with null, so callers can still get null.
     */
    @SerializedName("unit")
    private String unit = "";
    /**
     * Parsed as a number, so a JSON value of 0.05 becomes the double 0.05, and an absent key gives
     * 0.0.
     */
    @SerializedName("six_rate")
    private double sixRate;
    @SerializedName("proxy_rate")
    private double proxyRate;
    /**
     * Stays null when "control_area" is missing, so the nested area data must be null-checked
     * before use.
     */
    @SerializedName("control_area")
    private ControlAreaBean controlArea;
    /**
     * No initializer, so this is null rather than an empty list when "files" is absent.
     */
    @SerializedName("files")
    private List<FileData> files;
    /**
     * Kept as text, unlike proxyRate, so "0.05" arrives as the string "0.05" and any arithmetic
     * needs parsing first. Declaring fields between methods has no effect on how Gson maps them.
     */
    @SerializedName("region_proxy_rate")
    private String region_proxy_rate;

    public String getRegion_proxy_rate() {
        return region_proxy_rate;
    }

    public void setRegion_proxy_rate(String region_proxy_rate) {
        this.region_proxy_rate = region_proxy_rate;
    }

    /**
     * These three level rates and follow_rate are also plain strings, stored exactly as sent, or
     * null when absent.
     */
    @SerializedName("follow_rate")
    private String follow_rate;
    @SerializedName("tj_lv1_rate")
    private String tj_lv1_rate;
    @SerializedName("tj_lv2_rate")
    private String tj_lv2_rate;
    @SerializedName("tj_lv3_rate")
    private String tj_lv3_rate;

    public String getFollow_rate() {
        return follow_rate;
    }

    public void setFollow_rate(String follow_rate) {
        this.follow_rate = follow_rate;
    }

    public String getTj_lv1_rate() {
        return tj_lv1_rate;
    }

    public void setTj_lv1_rate(String tj_lv1_rate) {
        this.tj_lv1_rate = tj_lv1_rate;
    }

    public String getTj_lv2_rate() {
        return tj_lv2_rate;
    }

    public void setTj_lv2_rate(String tj_lv2_rate) {
        this.tj_lv2_rate = tj_lv2_rate;
    }

    public String getTj_lv3_rate() {
        return tj_lv3_rate;
    }

    public void setTj_lv3_rate(String tj_lv3_rate) {
        this.tj_lv3_rate = tj_lv3_rate;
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

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public boolean isIschufang() {
        return ischufang;
    }

    public void setIschufang(boolean ischufang) {
        this.ischufang = ischufang;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getAuthNo() {
        return authNo;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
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

    public String getFortbits() {
        return fortbits;
    }

    public void setFortbits(String fortbits) {
        this.fortbits = fortbits;
    }

    public String getDrugInteration() {
        return drugInteration;
    }

    public void setDrugInteration(String drugInteration) {
        this.drugInteration = drugInteration;
    }

    public String getDrugToxicology() {
        return drugToxicology;
    }

    public void setDrugToxicology(String drugToxicology) {
        this.drugToxicology = drugToxicology;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getSixRate() {
        return sixRate;
    }

    public void setSixRate(double sixRate) {
        this.sixRate = sixRate;
    }

    public double getProxyRate() {
        return proxyRate;
    }

    public void setProxyRate(double proxyRate) {
        this.proxyRate = proxyRate;
    }

    public ControlAreaBean getControlArea() {
        return controlArea;
    }

    public void setControlArea(ControlAreaBean controlArea) {
        this.controlArea = controlArea;
    }

    /**
     * Returns the held list itself, so a caller that edits it also changes this bean.
     */
    public List<FileData> getFiles() {
        return files;
    }

    public void setFiles(List<FileData> files) {
        this.files = files;
    }

    /**
     * Maps the "control_area" object, and stays empty of data unless the server sends it.
     */
    public static class ControlAreaBean {

        /**
         * Read through isIsNationalAgency, and false when the key is missing.
         */
        @SerializedName("is_national_agency")
        private boolean isNationalAgency;
        /**
         * Null when "areas" is absent, and each element describes one province.
         */
        @SerializedName("areas")
        private List<AreasBean> areas;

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

        /**
         * One province entry, pairing its name with the list of its cities.
         */
        public static class AreasBean {

            @SerializedName("province")
            private String province;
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
             * Each city comes as an object with a "city" key rather than a bare string, so
             * "citys":[{"city":"A"},{"city":"B"}] yields two CitysBean instances whose getCity
             * returns "A" and "B".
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
}
