/*
 * Gson data holder for agent-level statistics: overall totals for dr count, dr amount, refund
 * amount and performance amount, plus an agentArry list. That list holds one AgentArryBean per
 * agent with that agent's own figures, along with follow and recommend amounts. Keys come from
 * @SerializedName, so Java names can change freely, but the annotation strings must match the
 * response exactly. All figures are Strings, and nothing here sums the per-agent rows into the
 * totals, so the two agree only as far as the response that filled them.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能描述：代理商统计
 */
public class AgentStatisticsBean {

    /**
     * totalDrNum : xxx
     * totalDrAmount : xxx
     * totalRefundAmount : xxx
     * agentArry : [{"agentId":"xxx","agentName":"xxx","drNum":"xxx","followAmount":"xxx","drAmount":"xxx","recommendAmount":"xxx","refundAmount":"xxx"},{"agentId":"xxx","agentName":"xxx","drNum":"xxx","followAmount":"xxx","drAmount":"xxx","recommendAmount":"xxx","refundAmount":"xxx"}]
     */

    @SerializedName("totalDrNum")
    private String totalDrNum;
    @SerializedName("totalDrAmount")
    private String totalDrAmount;
    @SerializedName("totalRefundAmount")
    private String totalRefundAmount;
    /**
     * Stays null if agentArry is absent from the response, while an empty JSON array gives an
     * empty list, so callers see two different states.
     */
    @SerializedName("agentArry")
    private List<AgentArryBean> agentArry;
    /**
     * Declared after the list, but Gson matches by key, not field order, so position here does not
     * matter.
     */
    @SerializedName("totalPerformanceAmount")
    private String totalPerformanceAmount;

    public String getTotalPerformanceAmount() {
        return totalPerformanceAmount;
    }

    public void setTotalPerformanceAmount(String totalPerformanceAmount) {
        this.totalPerformanceAmount = totalPerformanceAmount;
    }


    public String getTotalDrNum() {
        return totalDrNum;
    }

    public void setTotalDrNum(String totalDrNum) {
        this.totalDrNum = totalDrNum;
    }

    public String getTotalDrAmount() {
        return totalDrAmount;
    }

    public void setTotalDrAmount(String totalDrAmount) {
        this.totalDrAmount = totalDrAmount;
    }

    public String getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(String totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    /**
     * Hands back the stored list itself; changes through it are seen by everyone holding this
     * bean.
     */
    public List<AgentArryBean> getAgentArry() {
        return agentArry;
    }

    public void setAgentArry(List<AgentArryBean> agentArry) {
        this.agentArry = agentArry;
    }

    /**
     * One entry of agentArry with a single agent's id, name and String figures; its keys are read
     * independently of the outer totals.
     */
    public static class AgentArryBean {
        /**
         * agentId : xxx
         * agentName : xxx
         * drNum : xxx
         * followAmount : xxx
         * drAmount : xxx
         * recommendAmount : xxx
         * refundAmount : xxx
         */

        @SerializedName("agentId")
        private String agentId;
        @SerializedName("agentName")
        private String agentName;
        @SerializedName("drNum")
        private String drNum;
        @SerializedName("followAmount")
        private String followAmount;
        @SerializedName("drAmount")
        private String drAmount;
        @SerializedName("recommendAmount")
        private String recommendAmount;
        @SerializedName("refundAmount")
        private String refundAmount;
        /**
         * The per-agent counterpart of totalPerformanceAmount; any relation between the two comes
         * from the response and is not checked here.
         */
        @SerializedName("performanceAmount")
        private String performanceAmount;

        public String getPerformanceAmount() {
            return performanceAmount;
        }

        public void setPerformanceAmount(String performanceAmount) {
            this.performanceAmount = performanceAmount;
        }

        public String getAgentId() {
            return agentId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getDrNum() {
            return drNum;
        }

        public void setDrNum(String drNum) {
            this.drNum = drNum;
        }

        public String getFollowAmount() {
            return followAmount;
        }

        public void setFollowAmount(String followAmount) {
            this.followAmount = followAmount;
        }

        public String getDrAmount() {
            return drAmount;
        }

        public void setDrAmount(String drAmount) {
            this.drAmount = drAmount;
        }

        public String getRecommendAmount() {
            return recommendAmount;
        }

        public void setRecommendAmount(String recommendAmount) {
            this.recommendAmount = recommendAmount;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }
    }
}
