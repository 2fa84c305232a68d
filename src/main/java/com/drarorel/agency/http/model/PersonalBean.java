/*
 * Collects one set of personal and team figures parsed by Gson. The scores, team sums, orderMoney,
 * cfSum and drSum are kept as text. agent_quotient, dr_num, drug_num and recipe_num are ints, and
 * order_amount is a double. No field is derived from another, and every accessor simply reads or
 * writes its field.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

public class PersonalBean {

    /**
     * String scores accept JSON numbers or strings and keep them as text, for example 12.50 stays
     * "12.50". Callers parse them before arithmetic, and absent keys leave null.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("ztScore")
    private String ztScore;
    @SerializedName("teamPeopleSum")
    private String teamPeopleSum;
    @SerializedName("teamZtScore")
    private String teamZtScore;
    @SerializedName("kyScore")
    private String kyScore;
    @SerializedName("orderMoney")
    private String orderMoney;
    @SerializedName("teamScore")
    private String teamScore;
    @SerializedName("teamKyScore")
    private String teamKyScore;

    /**
     * agent_quotient keeps its snake_case name both as the field and in getAgent_quotient, while
     * the other snake_case keys below map to camelCase fields.
     */
    @SerializedName("agent_quotient")
    private int agent_quotient;
    @SerializedName("dr_num")
    private int drNum;
    /**
     * order_amount is a double while orderMoney above is text. Absent numeric keys read as 0 or
     * 0.0 rather than null.
     */
    @SerializedName("order_amount")
    private double orderAmount;
    @SerializedName("drug_num")
    private int drugNum;
    @SerializedName("recipe_num")
    private int recipeNum;
    /**
     * cfSum and drSum are text, unlike the int counts just above them.
     */
    @SerializedName("cfSum")
    private String cfSum;
    @SerializedName("drSum")
    private String drSum;

    public int getAgent_quotient() {
        return agent_quotient;
    }

    public void setAgent_quotient(int agent_quotient) {
        this.agent_quotient = agent_quotient;
    }

    public int getDrNum() {
        return drNum;
    }

    public void setDrNum(int drNum) {
        this.drNum = drNum;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getDrugNum() {
        return drugNum;
    }

    public void setDrugNum(int drugNum) {
        this.drugNum = drugNum;
    }

    public int getRecipeNum() {
        return recipeNum;
    }

    public void setRecipeNum(int recipeNum) {
        this.recipeNum = recipeNum;
    }

    public String getCfSum() {
        return cfSum;
    }

    public void setCfSum(String cfSum) {
        this.cfSum = cfSum;
    }

    public String getDrSum() {
        return drSum;
    }

    public void setDrSum(String drSum) {
        this.drSum = drSum;
    }

    public String getKyScore() {
        return kyScore;
    }

    public void setKyScore(String kyScore) {
        this.kyScore = kyScore;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTeamKyScore() {
        return teamKyScore;
    }

    public void setTeamKyScore(String teamKyScore) {
        this.teamKyScore = teamKyScore;
    }

    public String getTeamPeopleSum() {
        return teamPeopleSum;
    }

    public void setTeamPeopleSum(String teamPeopleSum) {
        this.teamPeopleSum = teamPeopleSum;
    }

    public String getTeamScore() {
        return teamScore;
    }

    public void setTeamScore(String teamScore) {
        this.teamScore = teamScore;
    }

    public String getTeamZtScore() {
        return teamZtScore;
    }

    public void setTeamZtScore(String teamZtScore) {
        this.teamZtScore = teamZtScore;
    }

    public String getZtScore() {
        return ztScore;
    }

    public void setZtScore(String ztScore) {
        this.ztScore = ztScore;
    }
}
