/*
 * Gson builds this profile by adding the agent's own keys to the fields inherited from userBean.
 * String fields start as "" and the two AgentFile lists as empty ArrayLists, so a normally
 * constructed object has none of these null. Only head, gender, idcard, provinceId and cityId have
 * setters, so a profile edit can change only those before the object is cached again. Every other
 * field changes only through a new deserialization.
 */
package com.drarorel.agency.http.model;

import com.drarorel.agency.act.xhlm.bean.userBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in agent's own profile ("user/AgentInfo/" for the current user), cached as JSON by
 * PreferenceUtils. The agent fields, AreasBean and HospitalItemsBean come from userBean.
 */
public class UserBean extends userBean {

    /**
     * pkid is the agent's own record id. It is 0 when the key is missing.
     */
    @SerializedName("pkid")
    private int pkid;
    @SerializedName("head")
    private String head = "";
    @SerializedName("gender")
    private String gender = "";
    @SerializedName("idcard")
    private String idcard = "";
    /**
     * The province and city are numeric ids, not names, so showing them needs a lookup elsewhere.
     */
    @SerializedName("provinceId")
    private int provinceId;
    @SerializedName("cityId")
    private int cityId;
    @SerializedName("teamName")
    private String teamName = "";
    //1 团队经理 2 团队成员 (Constants.isTeamManager/isTeamer), 0 个人代理
    @SerializedName("identity_type")
    private int identity_type;
    //0 审核中 1 审核通过 2 审核未通过
    @SerializedName("check_status")
    private int check_status;
    /**
     * check_remark holds the server's explanation that goes with check_status, for example the
     * reason behind status 2. It stays "" when none is sent.
     */
    @SerializedName("check_remark")
    private String check_remark = "";
    //0 未认证 1 认证中 2 已认证 3 认证失败
    @SerializedName("authStatus")
    private int authStatus;
    /**
     * The authentication pictures use AgentFile's pkid rules: a server-stored picture has a
     * positive id, and one uploaded this session has 0.
     */
    @SerializedName("authItems")
    private List<AgentFile> authItems = new ArrayList<>();
    /**
     * certificationStatus and certificationItems follow the same shape as authStatus and
     * authItems, but for a separate set of pictures.
     */
    @SerializedName("certificationStatus")
    private int certificationStatus;
    @SerializedName("certificationItems")
    private List<AgentFile> certificationItems = new ArrayList<>();
    /**
     * The cooperation flag is a boolean, while its count is kept as text.
     */
    @SerializedName("cooperation_check_flag")
    private boolean cooperation_check_flag;
    @SerializedName("cooperation_check_num")
    private String cooperation_check_num = "";
    /**
     * The unread count arrives as a String, so a badge must parse it and treat "" as no value.
     */
    @SerializedName("onshelf_unread_num")
    private String onshelf_unread_num = "";
    /**
     * The invite code and the three QR code fields are strings used as the server returns them.
     * There is one for doctors, one for samples and one for the team.
     */
    @SerializedName("inviteCode")
    private String inviteCode = "";
    @SerializedName("inviteDrQrcode")
    private String inviteDrQrcode = "";
    @SerializedName("inviteSampleQrcode")
    private String inviteSampleQrcode = "";
    @SerializedName("invite_team_qrcode")
    private String invite_team_qrcode = "";

    public int getPkid() {
        return pkid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getIdentity_type() {
        return identity_type;
    }

    public int getCheck_status() {
        return check_status;
    }

    public String getCheck_remark() {
        return check_remark;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public List<AgentFile> getAuthItems() {
        return authItems;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public List<AgentFile> getCertificationItems() {
        return certificationItems;
    }

    public boolean isCooperation_check_flag() {
        return cooperation_check_flag;
    }

    public String getCooperation_check_num() {
        return cooperation_check_num;
    }

    public String getOnshelf_unread_num() {
        return onshelf_unread_num;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteDrQrcode() {
        return inviteDrQrcode;
    }

    public String getInviteSampleQrcode() {
        return inviteSampleQrcode;
    }

    public String getInvite_team_qrcode() {
        return invite_team_qrcode;
    }
}
