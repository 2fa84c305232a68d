/*
 * Gson data holder for one dr's member detail: the dr's id and name, the same add, have, have-not
 * and total member counts as DrMembersBean, and a memberItems list. Each MemberItemsBean in that
 * list gives one member's id, name, register date, province and city. Each field binds to its JSON
 * key through @SerializedName, and every value is a String, so dates and counts come through
 * unparsed. The bean does no validation or computation; getters return what was parsed or last
 * set.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能描述： 拥有会员明细
 */
public class DrmemberDetailBean {

    /**
     * drId : xxx
     * drName : xxx
     * addMemberNum : xxx
     * haveMemberNum : xxx
     * haveNotMemberNum : xxx
     * memberItems : [{"memberId":"xxx","memberName":"xxx","registerDate":"xxx","provinceName":"xxx","cityName":"xxx"},{"memberId":"xxx","memberName":"xxx","registerDate":"xxx","provinceName":"xxx","cityName":"xxx"}]
     */

    @SerializedName("drId")
    private String drId;
    @SerializedName("drName")
    private String drName;
    @SerializedName("addMemberNum")
    private String addMemberNum;
    @SerializedName("haveMemberNum")
    private String haveMemberNum;
    @SerializedName("haveNotMemberNum")
    private String haveNotMemberNum;
    @SerializedName("totalMemberNum")
    private String totalMemberNum;
    /**
     * Null when memberItems is missing from the response, while an empty array gives an empty
     * list, so check for null before iterating.
     */
    @SerializedName("memberItems")
    private List<MemberItemsBean> memberItems;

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

    public String getTotalMemberNum() {
        return totalMemberNum;
    }

    public void setTotalMemberNum(String totalMemberNum) {
        this.totalMemberNum = totalMemberNum;
    }

    /**
     * Returns the stored list; adding or removing entries through it changes this bean.
     */
    public List<MemberItemsBean> getMemberItems() {
        return memberItems;
    }

    /**
     * Replaces the reference rather than copying entries.
     */
    public void setMemberItems(List<MemberItemsBean> memberItems) {
        this.memberItems = memberItems;
    }

    /**
     * One member row; province and city are kept as separate name strings, so any combined
     * location text must be joined by the caller.
     */
    public static class MemberItemsBean {
        /**
         * memberId : xxx
         * memberName : xxx
         * registerDate : xxx
         * provinceName : xxx
         * cityName : xxx
         */

        @SerializedName("memberId")
        private String memberId;
        @SerializedName("memberName")
        private String memberName;
        /**
         * Kept as the raw string from the response; its format is whatever the server sends, and
         * nothing here parses it.
         */
        @SerializedName("registerDate")
        private String registerDate;
        @SerializedName("provinceName")
        private String provinceName;
        @SerializedName("cityName")
        private String cityName;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }
    }
}
