/*
 * Gson data holder for one agent's personal statistics: agent id and name, totals for order
 * amount, refund amount and dr count, and a drItems list with one DrItemsBean per dr. Each field
 * is bound to its JSON key by @SerializedName, so renaming a Java field is harmless, but changing
 * an annotation string breaks parsing. Every value, counts and money included, is a String, so
 * callers that add, compare or sort must parse it first. Nothing is computed or checked here;
 * getters return exactly what was parsed or set.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能描述：代理商个人统计
 */
public class AgentPersonalStaBean {

    /**
     * agentId : xxx
     * agentName : xxx
     * totalDrNum : xxx
     * drItems : [{"drId":"xxx","drName":"xxx","cfNum":"xxx","orderAmount":"xxx","refundAmount":"xxx","follower":"xxx","recommender":"xxx"},{"drId":"xxx","drName":"xxx","cfNum":"xxx","orderAmount":"xxx","refundAmount":"xxx","follower":"xxx","recommender":"xxx"}]
     */

    @SerializedName("agentId")
    private String agentId;
    @SerializedName("agentName")
    private String agentName;
    @SerializedName("totalOrderAmount")
    private String totalOrderAmount;
    @SerializedName("totalRefundAmount")
    private String totalRefundAmount;
    @SerializedName("totalDrNum")
    private String totalDrNum;
    /**
     * Stays null when the response omits drItems, because Gson leaves absent keys at their
     * default; check for null before iterating.
     */
    @SerializedName("drItems")
    private List<DrItemsBean> drItems;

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

    public String getTotalDrNum() {
        return totalDrNum;
    }

    public void setTotalDrNum(String totalDrNum) {
        this.totalDrNum = totalDrNum;
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(String totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public String getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(String totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean.
     */
    public List<DrItemsBean> getDrItems() {
        return drItems;
    }

    /**
     * Replaces the list reference outright; nothing is merged with the previous items.
     */
    public void setDrItems(List<DrItemsBean> drItems) {
        this.drItems = drItems;
    }

    /**
     * One row of drItems: a dr's id, name, cf count, order and refund amounts, and follower and
     * recommender text, all kept as Strings.
     */
    public static class DrItemsBean {
        /**
         * drId : xxx
         * drName : xxx
         * cfNum : xxx
         * orderAmount : xxx
         * refundAmount : xxx
         * follower : xxx
         * recommender : xxx
         */

        @SerializedName("drId")
        private String drId;
        @SerializedName("drName")
        private String drName;
        @SerializedName("cfNum")
        private String cfNum;
        @SerializedName("orderAmount")
        private String orderAmount;
        @SerializedName("refundAmount")
        private String refundAmount;
        @SerializedName("follower")
        private String follower;
        @SerializedName("recommender")
        private String recommender;

        public String getCfNum() {
            return cfNum;
        }

        public void setCfNum(String cfNum) {
            this.cfNum = cfNum;
        }

        public String getDrId() {
            return drId;
        }

        public void setDrId(String drId) {
            this.drId = drId;
        }

        public String getDrName() {
            return drName;
        }

        public void setDrName(String drName) {
            this.drName = drName;
        }

        public String getFollower() {
            return follower;
        }

        public void setFollower(String follower) {
            this.follower = follower;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getRecommender() {
            return recommender;
        }

        public void setRecommender(String recommender) {
            this.recommender = recommender;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }
    }
}
