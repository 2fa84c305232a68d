/*
 * Holds one rate entry with the same fields and types as the scene item beans in DrugDetailBean,
 * so the same JSON element maps onto it.
 */
package com.drarorel.agency.act.cooperation.bean;


public class ServiceBean {



    private int layPos;
    private String introductionType;
    private String totalRate;
    private String userName;

    public int getLayPos() {
        return layPos;
    }

    public void setLayPos(int layPos) {
        this.layPos = layPos;
    }

    public String getIntroductionType() {
        return introductionType;
    }

    public void setIntroductionType(String introductionType) {
        this.introductionType = introductionType;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
