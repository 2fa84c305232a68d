/*
 * User profile covering ids, name, head, title, hospital, gender, remarks, introduction, auth
 * statuses, two qrcodes, an invite code, age, account, address, join time, allergies and label
 * name. Name is the only readable field. Every other field is set through its own setter and not
 * read here. Each setter stores its argument as given, with no check or conversion.
 */
package com.drarorel.agency.presenter.data;

/**
 * The logged-in user (or a doctor or patient read by the APIs). Texts start as "", never null.
 */
public class UserData {
    /**
     * Every String field is initialised to "" here, so an unfilled profile yields "" rather than
     * null for these fields.
     */
    private String userObjId = "";
    private String name = "";
    private String head = "";
    private String title = "";
    /**
     * The field and its setter both use the spelling hispitalId, so callers must use that exact
     * name.
     */
    private String hispitalId = "";
    private String hospitalName = "";
    private String gender = "";
    private String custName = "";
    private String remark = "";
    private String introduction = "";
    /**
     * auth_Status and idt_auth_status are ints that start at 0 and are set independently.
     */
    private int auth_Status;
    /**
     * qrcode and qrcode2 are separate strings; nothing here derives one from the other.
     */
    private String qrcode = "";
    private String qrcode2 = "";
    private String invite_code = "";
    private int idt_auth_status;
    /**
     * Starts at 0 and is stored as given, with no range check.
     */
    private int age;
    private String account = "";
    private String addr = "";
    private String joinTime = "";
    private String allergys = "";
    private String labelName = "";

    /**
     * The only getter; it returns "" when setName was never called.
     */
    public String getName() {
        return name;
    }

    /**
     * Stores the argument as passed, so passing null replaces the "" start value with null.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setUserObjId(String userObjId) {
        this.userObjId = userObjId;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHispitalId(String hispitalId) {
        this.hispitalId = hispitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setAuth_Status(int auth_Status) {
        this.auth_Status = auth_Status;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setQrcode2(String qrcode2) {
        this.qrcode2 = qrcode2;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setIdt_auth_status(int idt_auth_status) {
        this.idt_auth_status = idt_auth_status;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setAllergys(String allergys) {
        this.allergys = allergys;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
