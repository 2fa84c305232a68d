/*
 * Gson data holder for member statistics: overall add, have, have-not and total member counts,
 * plus a drItems list with one DrItemsBean per dr holding the same four counts for that dr. This
 * nested DrItemsBean is a separate type from the one in AgentPersonalStaBean despite the shared
 * name, so imports must name the right outer class. Counts are Strings, and nothing here checks
 * that have plus have-not equals the total.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能描述：医生会员
 */
public class DrMembersBean {

    /**
     * addMemberNum : xxx
     * haveMemberNum : xxx
     * haveNotMemberNum : xxx
     * totalMemberNum :xxx
     * drItems : [{"drId":"xxx","drName":"xxx","haveMemberNum":"xxx","haveNotMemberNum":"xxx"},{"drId":"xxx","drName":"xxx","haveMemberNum":"xxx","haveNotMemberNum":"xxx"}]
     */

    @SerializedName("addMemberNum")
    private String addMemberNum;
    /**
     * haveMemberNum and haveNotMemberNum arrive as separate keys; their sum is not derived here,
     * so totalMemberNum is used exactly as sent.
     */
    @SerializedName("haveMemberNum")
    private String haveMemberNum;
    @SerializedName("haveNotMemberNum")
    private String haveNotMemberNum;
    @SerializedName("totalMemberNum")
    private String totalMemberNum;
    /**
     * Null when the response has no drItems key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("drItems")
    private List<DrItemsBean> drItems;

    public String getAddMemberNum() {
        return addMemberNum;
    }

    public void setAddMemberNum(String addMemberNum) {
        this.addMemberNum = addMemberNum;
    }

    public String getHaveMemberNum() {
        return haveMemberNum;
    }

    public void setHaveMemberNum(String haveMemberNum) {
        this.haveMemberNum = haveMemberNum;
    }

    public String getHaveNotMemberNum() {
        return haveNotMemberNum;
    }

    public void setHaveNotMemberNum(String haveNotMemberNum) {
        this.haveNotMemberNum = haveNotMemberNum;
    }

    public String getTotalMemberNum() {
        return totalMemberNum;
    }

    public void setTotalMemberNum(String totalMemberNum) {
        this.totalMemberNum = totalMemberNum;
    }

    /**
     * Returns the stored list directly, so callers share it rather than get a copy.
     */
    public List<DrItemsBean> getDrItems() {
        return drItems;
    }

    public void setDrItems(List<DrItemsBean> drItems) {
        this.drItems = drItems;
    }

    /**
     * Per-dr row carrying drId, drName and its own copies of the four count keys, read
     * independently of the outer fields with the same names.
     */
    public static class DrItemsBean {
        /**
         * drId : xxx
         * drName : xxx
         * haveMemberNum : xxx
         * haveNotMemberNum : xxx
         * totalMemberNum : xxx
         * addMemberNum : xxx
         */

        @SerializedName("drId")
        private String drId;
        @SerializedName("drName")
        private String drName;
        @SerializedName("haveMemberNum")
        private String haveMemberNum;
        @SerializedName("haveNotMemberNum")
        private String haveNotMemberNum;
        @SerializedName("totalMemberNum")
        private String totalMemberNum;
        @SerializedName("addMemberNum")
        private String addMemberNum;

        public String getTotalMemberNum() {
            return totalMemberNum;
        }

        public void setTotalMemberNum(String totalMemberNum) {
            this.totalMemberNum = totalMemberNum;
        }

        public String getAddMemberNum() {
            return addMemberNum;
        }

        public void setAddMemberNum(String addMemberNum) {
            this.addMemberNum = addMemberNum;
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

        public String getHaveMemberNum() {
            return haveMemberNum;
        }

        public void setHaveMemberNum(String haveMemberNum) {
            this.haveMemberNum = haveMemberNum;
        }

        public String getHaveNotMemberNum() {
            return haveNotMemberNum;
        }

        public void setHaveNotMemberNum(String haveNotMemberNum) {
            this.haveNotMemberNum = haveNotMemberNum;
        }
    }
}
