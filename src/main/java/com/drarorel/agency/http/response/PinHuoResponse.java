/*
 * Provides a generic envelope for server replies decoded by Gson. It holds status fields (retcode
 * and retmsg, plus Code, Result and Message), a payload of type T under "data", optional paging
 * under "pageInfo", and a count block under "extend". Nothing in the class ties the status to the
 * payload, so Data can be null whatever the status says.
 */
package com.drarorel.agency.http.response;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

/**
 * To fill Data as a real T, Gson must be handed the full parameterized type, for example through a
 * TypeToken; with only the raw class, the payload comes back as Gson's generic map or list
 * structures.
 */
public class PinHuoResponse<T> {
    /**
     * Defaults to 0 when the key is absent, which looks the same as a sent value of 0.
     */
    @SerializedName("retcode")
    int retcode;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * An empty string unless the reply carries "retmsg".
     */
    @SerializedName("retmsg")
    String retmsg="";

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public int getMsg_source() {
        return this.msg_source;
    }


    public void setMsg_source(int msg_source) {
        this.msg_source = msg_source;
    }

    @SerializedName("msg_source")
    int msg_source;


    private String Code="";

    public String getCode() {
        return this.Code;
    }


    public void setCode(String Code) {
        this.Code = Code;
    }

    private boolean Result;

    public boolean isResult() {
        return this.Result;
    }


    public void setResult(boolean Result) {
        this.Result = Result;
    }

    private String Message="";

    public String getMessage() {
        return this.Message;
    }


    public void setMessage(String Message) {
        this.Message = Message;
    }

    @SerializedName("data")
    @Nullable
    private T Data;




    public T getData() {
        return this.Data;
    }


    public void setData(T Data) {
        this.Data = Data;
    }
    /**
     * The key is camel-case "pageInfo", unlike the snake_case keys elsewhere, while the inner
     * fields match "pagesize", "pageindex" and "total" by their own names.
     */
    @SerializedName("pageInfo")
    private PageinfoBean pageinfo;
//    ---------------分页----------------------------
    public static class PageinfoBean {
        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getPageindex() {
            return pageindex;
        }

        public void setPageindex(int pageindex) {
            this.pageindex = pageindex;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * All three counts are ints, so a missing paging field reads as 0.
         */
        private int pagesize;
        private int pageindex;
        private int total;
    }

    public PageinfoBean getPageinfo() {
        return pageinfo;
    }

    public void setPageinfo(PageinfoBean pageinfo) {
        this.pageinfo = pageinfo;
    }
    //    ----------------------------统计数据------------
    @SerializedName("extend")
    private Extend extend;

    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    public static class Extend {
        public String getCheckPendingNum() {
            return checkPendingNum;
        }

        public void setCheckPendingNum(String checkPendingNum) {
            this.checkPendingNum = checkPendingNum;
        }

        public int getApprovedNum() {
            return approvedNum;
        }

        public void setApprovedNum(int approvedNum) {
            this.approvedNum = approvedNum;
        }

        public int getOffShelfNum() {
            return offShelfNum;
        }

        public void setOffShelfNum(int offShelfNum) {
            this.offShelfNum = offShelfNum;
        }

        public int getRejectedNum() {
            return rejectedNum;
        }

        public void setRejectedNum(int rejectedNum) {
            this.rejectedNum = rejectedNum;
        }
        /**
         * A String unlike the other counts; Gson's string reading accepts a JSON number here, so 3
         * arrives as "3".
         */
        public String checkPendingNum;// 审核待通过数量
        public int approvedNum;// 审核通过数量
        public int offShelfNum;// 下架数量
        public int rejectedNum;// 审核被驳回数量

    }

}
