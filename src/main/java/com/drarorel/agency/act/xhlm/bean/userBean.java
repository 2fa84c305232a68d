/*
 * Holds the fields Gson reads from the agent-info reply by the names in @SerializedName, with two
 * nested types for the covered provinces (each with its cities) and hospitals. Gson fills a new
 * userBean after its field initializers run, so a key missing from the reply keeps its default
 * ("", an empty ArrayList or 0), while a key sent as JSON null sets the field to null. Only name,
 * areas and hospitalItems have setters; the other fields change only through parsing.
 */
package com.drarorel.agency.act.xhlm.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An agent's profile as "user/AgentInfo/" returns it. http.model.UserBean extends it with the
 * logged-in user's own fields, so both read the same reply and share AreasBean and
 * HospitalItemsBean. Texts start as "" and lists empty, so a bean built from "{}" reads as empty.
 */
public class userBean {

    /**
     * The annotation, not the field name, must match the reply's JSON key, so a Java field can be
     * renamed as long as the annotation stays.
     */
    @SerializedName("name")
    private String name = "";
    //0 钻石代理 1 金牌代理 2 铜牌代理 3 经纪人 4 银牌代理
    @SerializedName("agentLevel")
    private int agentLevel;
    @SerializedName("recommender")
    private String recommender = "";
    @SerializedName("topReferrer")
    private String topReferrer = "";
    @SerializedName("joinDate")
    private String joinDate = "";
    @SerializedName("mobileno")
    private String mobileno = "";
    @SerializedName("drugExtendNum")
    private int drugExtendNum;
    @SerializedName("drugProxyNum")
    private int drugProxyNum;
    @SerializedName("areas")
    private List<AreasBean> areas = new ArrayList<>();
    @SerializedName("hospitalItems")
    private List<HospitalItemsBean> hospitalItems = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAgentLevel() {
        return agentLevel;
    }

    public String getRecommender() {
        return recommender;
    }

    public String getTopReferrer() {
        return topReferrer;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public String getMobileno() {
        return mobileno;
    }

    public int getDrugExtendNum() {
        return drugExtendNum;
    }

    public int getDrugProxyNum() {
        return drugProxyNum;
    }

    /**
     * Returns the bean's own list, so a caller that changes it changes this bean.
     */
    public List<AreasBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    public List<HospitalItemsBean> getHospitalItems() {
        return hospitalItems;
    }

    public void setHospitalItems(List<HospitalItemsBean> hospitalItems) {
        this.hospitalItems = hospitalItems;
    }

    /**
     * A province the agent covers, with its cities. Travels in a Bundle to AgentAreainfoAty.
     */
    public static class AreasBean implements Serializable {
        /**
         * Java serialization compares this value when the Bundle is restored, so it has to change
         * along with incompatible field changes.
         */
        private static final long serialVersionUID = 1L;
        @SerializedName("pid")
        private int pid;
        @SerializedName("name")
        private String name = "";
        /**
         * citys is serialized together with its AreasBean, so a list passed to setCitys must
         * itself be Serializable; the default and the ArrayList Gson builds both are.
         */
        @SerializedName("citys")
        private List<CitysBean> citys = new ArrayList<>();

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CitysBean> getCitys() {
            return citys;
        }

        public void setCitys(List<CitysBean> citys) {
            this.citys = citys;
        }

        /**
         * Nested inside AreasBean so that a province and its cities serialize as one object.
         */
        public static class CitysBean implements Serializable {
            private static final long serialVersionUID = 1L;
            @SerializedName("cid")
            private int cid;
            @SerializedName("name")
            private String name = "";

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * A hospital the agent covers. Travels in a Bundle to AgentHospinfoAty.
     */
    public static class HospitalItemsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        @SerializedName("hospitalId")
        private int hospitalId;
        @SerializedName("hospitalName")
        private String hospitalName = "";

        public int getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(int hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }
}
