/*
 * Gson-mapped performance totals for a set of doctors, together with the per-doctor rows as
 * DprBean items. The totals are taken as sent, and nothing here sums the items or checks that they
 * agree with the totals.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrPerfomanceBean {

    /**
     * totalDrNum: 0,//Integer	总医生数
     * totalConsultAmount: 0,//double	总咨询金额
     * totalMemberNum: 0,	//Integer	加入人
     * totalRecommendedAmount: 0,	//Double	推荐量（转化率）
     * totalCfNum:0,	//Integer 	总处方量
     * totalOrderAmount: 0,	//Double	总会员费
     * totalRefundAmount: 0,	//Double	总退款金额
     * items: [], //List<DprBean>
     */

    @SerializedName("totalDrNum")
    private int totalDrNum;
    /**
     * Amount totals are doubles, so a JSON 0 reads back as 0.0 and prints that way if it is
     * concatenated into text.
     */
    @SerializedName("totalConsultAmount")
    private double totalConsultAmount;
    @SerializedName("totalConsultRefundAmount")
    private double totalConsultRefundAmount;
    @SerializedName("totalMemberNum")
    private int totalMemberNum;
    @SerializedName("totalRecommendedAmount")
    private double totalRecommendedAmount;
    /**
     * totalDrNum, totalCfNum and totalMemberNum are int, so Gson rejects fractional values for
     * them.
     */
    @SerializedName("totalCfNum")
    private int totalCfNum;
    @SerializedName("totalOrderAmount")
    private double totalOrderAmount;
    @SerializedName("totalRefundAmount")
    private double totalRefundAmount;
    /**
     * Null when items is missing; each element carries the per-doctor values that
     * DprBean.getRightDatas turns into cells.
     */
    @SerializedName("items")
    private List<DprBean> items;

    public double getTotalConsultAmount() {
        return totalConsultAmount;
    }

    public void setTotalConsultAmount(double totalConsultAmount) {
        this.totalConsultAmount = totalConsultAmount;
    }

    public double getTotalConsultRefundAmount() {
        return totalConsultRefundAmount;
    }

    public void setTotalConsultRefundAmount(double totalConsultRefundAmount) {
        this.totalConsultRefundAmount = totalConsultRefundAmount;
    }

    public int getTotalMemberNum() {
        return totalMemberNum;
    }

    public void setTotalMemberNum(int totalMemberNum) {
        this.totalMemberNum = totalMemberNum;
    }

    public double getTotalRecommendedAmount() {
        return totalRecommendedAmount;
    }

    public void setTotalRecommendedAmount(double totalRecommendedAmount) {
        this.totalRecommendedAmount = totalRecommendedAmount;
    }

    public int getTotalDrNum() {
        return totalDrNum;
    }

    public void setTotalDrNum(int totalDrNum) {
        this.totalDrNum = totalDrNum;
    }

    public int getTotalCfNum() {
        return totalCfNum;
    }

    public void setTotalCfNum(int totalCfNum) {
        this.totalCfNum = totalCfNum;
    }

    public double getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(double totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public double getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(double totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    /**
     * Returns the stored list itself, so changes to it affect this bean.
     */
    public List<DprBean> getItems() {
        return items;
    }

    public void setItems(List<DprBean> items) {
        this.items = items;
    }
}
