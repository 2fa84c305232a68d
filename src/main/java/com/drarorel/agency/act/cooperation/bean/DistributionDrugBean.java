/*
 * Gson record of one product offered for distribution. The ids and vendorType are ints, so a
 * missing key reads as 0. The names, spec and picture stay text exactly as sent.
 */
package com.drarorel.agency.act.cooperation.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One product offered for distribution ("Distributions/DrugItems/"). vendorType 3 is a
 * warehouse, named by warehouseName.
 */
public class DistributionDrugBean {

    /**
     * An int id that reads 0 when the key is absent.
     */
    @SerializedName("drugId")
    private int drugId;
    /**
     * Picks which name describes the supplier: for 3 that is warehouseName, and other values are
     * not decoded in this record.
     */
    @SerializedName("vendorType")
    private int vendorType;
    @SerializedName("vendorId")
    private int vendorId;
    @SerializedName("drugName")
    private String drugName;
    @SerializedName("commonName")
    private String commonName;
    @SerializedName("spec")
    private String spec;
    @SerializedName("factoryName")
    private String factoryName;
    @SerializedName("warehouseName")
    private String warehouseName;
    @SerializedName("drugPic")
    private String drugPic;

    public int getDrugId() {
        return drugId;
    }

    public int getVendorType() {
        return vendorType;
    }

    public int getVendorId() {
        return vendorId;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getCommonName() {
        return commonName;
    }

    public String getSpec() {
        return spec;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getDrugPic() {
        return drugPic;
    }
}
