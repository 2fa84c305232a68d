/*
 * Gson-mapped figures for one doctor row: counts, amounts, and the recommender and follower names.
 * getRightDatas turns these into a list of RightBean cells in a fixed column order. The first
 * eight cells follow the same order as the sort keys listed in TopTabAdpater.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;
import com.drarorel.agency.act.form.bean.RightBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DprBean implements Serializable {

    /**
     * zxNum: "",//String
     * consultAmount: 0,//Double	咨询金额
     * consultRefundAmount: 0,//Double	退款金额
     * drId: 1,//Integer	医生ID
     * drName: "s",//String	医生名称
     * cfNum: 1,	//Integer 	处方量
     * orderAmount: 1,//Double	会员费用
     * refundAmount: 1,	//Double	退款金额
     * custNum: 1,	//Integer	加入人数
     * recommender: "推荐人A",	//String	推荐人
     * follower: "随访人B",//String	随访人
     */
    private static final long serialVersionUID = -4453331560550199303L;
    /**
     * A String, unlike the other counts, so it is null rather than 0 when the key is missing.
     */
    @SerializedName("zxNum")
    private String zxNum;
    @SerializedName("consultAmount")
    private double consultAmount;
    @SerializedName("drId")
    private int drId;
    @SerializedName("drName")
    private String drName;
    @SerializedName("cfNum")
    private int cfNum;
    @SerializedName("orderAmount")
    private double orderAmount;
    @SerializedName("recommendedAmount")
    private double recommendedAmount;
    @SerializedName("refundAmount")
    private double refundAmount;
    /**
     * consultRefundAmount and refundAmount come from separate keys and become separate cells in
     * getRightDatas.
     */
    @SerializedName("consultRefundAmount")
    private double consultRefundAmount;
    @SerializedName("custNum")
    private int custNum;
    @SerializedName("recommender")
    private String recommender;
    @SerializedName("follower")
    private String follower;

    public String getZxNum() {
        return zxNum;
    }

    public void setZxNum(String zxNum) {
        this.zxNum = zxNum;
    }

    public double getRecommendedAmount() {
        return recommendedAmount;
    }

    public void setRecommendedAmount(double recommendedAmount) {
        this.recommendedAmount = recommendedAmount;
    }

    public double getConsultAmount() {
        return consultAmount;
    }

    public void setConsultAmount(double consultAmount) {
        this.consultAmount = consultAmount;
    }

    public double getConsultRefundAmount() {
        return consultRefundAmount;
    }

    public void setConsultRefundAmount(double consultRefundAmount) {
        this.consultRefundAmount = consultRefundAmount;
    }

    public int getDrId() {
        return drId;
    }

    public void setDrId(int drId) {
        this.drId = drId;
    }

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    public int getCfNum() {
        return cfNum;
    }

    public void setCfNum(int cfNum) {
        this.cfNum = cfNum;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getCustNum() {
        return custNum;
    }

    public void setCustNum(int custNum) {
        this.custNum = custNum;
    }

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public String getRecommender() {
        return recommender;
    }

    public void setRecommender(String recommender) {
        this.recommender = recommender;
    }

    /**
     * Builds a new list of ten cells on each call, each made from drId and one value turned into
     * text with +"". The order is zxNum, consultAmount, consultRefundAmount, cfNum, orderAmount,
     * refundAmount, recommendedAmount, custNum, recommender, follower, and callers that read cells
     * by index depend on it.
     */
    public List<RightBean> getRightDatas(){
        List<RightBean> right = new ArrayList<>();
        // A null zxNum becomes the text "null" here, as does a null recommender or follower below.
        RightBean recommend = new RightBean(getDrId(),getZxNum()+"");
        // Concatenation writes doubles with a decimal part and ints without one: consultAmount
        // 12.5 gives "12.5", orderAmount 0 gives "0.0", cfNum 3 gives "3".
        RightBean refund = new RightBean(getDrId(),getConsultAmount()+"");
        RightBean inquire = new RightBean(getDrId(),getConsultRefundAmount()+"");
        RightBean keFu = new RightBean(getDrId(),getCfNum()+"");
        RightBean income = new RightBean(getDrId(),getOrderAmount()+"");
        RightBean memberFee = new RightBean(getDrId(),getRefundAmount()+"");
        RightBean recommended = new RightBean(getDrId(),getRecommendedAmount()+"");
        RightBean cfl = new RightBean(getDrId(),getCustNum()+"");

        // The last two cells hold names rather than numbers.
        RightBean jinErFa = new RightBean(getDrId(),getRecommender()+"");
        RightBean zhenQie = new RightBean(getDrId(),getFollower()+"");



        // The order of these adds sets the column order; changing it moves every value to another
        // column.
        right.add(recommend);
        right.add(refund);
        right.add(inquire);
        right.add(keFu);
        right.add(income);
        right.add(memberFee);
        right.add(recommended);
        right.add(cfl);
        right.add(jinErFa);
        right.add(zhenQie);

        return right;
    }
}
