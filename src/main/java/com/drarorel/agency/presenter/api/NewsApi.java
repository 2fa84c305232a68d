/*
 * Wraps the server's article endpoints: each method checks connectivity, builds a URL from
 * ConstData.GENERAL_URL plus the "news/" controller and an action name, sends a GET with
 * name-value parameters or a POST with a string body through BaseHttpUtils, and parses the JSON
 * reply. Every reply is read as an envelope holding retcode, retmsg and data. Each method returns
 * "Request Success" or a readable error message, and leaves its results in instance fields that
 * callers read through getters after the call returns. Those fields are shared by all methods of
 * one instance, so a getter reflects whichever request last wrote that field.
 */
package com.drarorel.agency.presenter.api;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.presenter.data.NewsData;
import com.drarorel.agency.presenter.data.NewsPageInfo;
import com.drarorel.agency.service.ListenNetState;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsApi extends BaseApi {
    /**返回响应码**/
    private int mResponseCode = 200;
    /**Controller**/
    private static final String CONTROLLER = "news/";
    /**具体数据内容**/
    private String mDataContent;
    /**说明返回的具体内容是不是true和false**/
    private boolean mDataBoolean;
    /**是否有下一页**/
    private boolean hasNextPage = false;

    /**获得最终返回码,0为成功,其他都为失败**/
    public int getResponseCode() {
        // A failed connectivity check or unparseable body leaves this at the previous request's
        // value.
        return mResponseCode;
    }

    /**获得再次请求的是否还有下一页数据**/
    public boolean hasNextPage() {
        // Only newsListGet updates this flag.
        return hasNextPage;
    }

    /**获得是true返回,还是false返回**/
    public boolean getDataBoolean() {
        return mDataBoolean;
    }

    /**获得具体内容**/
    public String getDataContent() {
        // Set by drPatientGet and newsMaxPost to the raw "data" value as text; optString gives ""
        // when the key is absent.
        return mDataContent;
    }

    /** 下面是具体请求的方法,返回类型为返回请求的message信息 **/

    private List<NewsData> newsList = new ArrayList<NewsData>();
    /**
     * The same list instance is cleared and refilled by each newsListGet call, so a held reference
     * changes with the next request.
     */
    public List<NewsData> getNewsList(){
        return newsList;
    }
    /**
     * 医生根据条件获取医生文章列表
     * @param status 文章状态
     * @param newsTitle 文章标题
     * @param pageIndex 第几页
     * @return Request Success,说明请求成功, 其他都是请求失败原因
     */
    public String newsListGet(int status, String newsTitle, int pageIndex) {
        // Returns before any field is touched, so earlier results stay readable.
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        final StringBuilder url = new StringBuilder(ConstData.GENERAL_URL)
                .append(CONTROLLER).append("NewsList");
        List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
        paramList.add(new BasicNameValuePair("NewsTitle", ""+newsTitle));
        paramList.add(new BasicNameValuePair("status", ""+status));
        paramList.add(new BasicNameValuePair("pageindex", ""+pageIndex));
        // Page size is fixed at 10; the reply's pageInfo.pagesize is compared with the parsed
        // count below to decide hasNextPage.
        paramList.add(new BasicNameValuePair("pagesize", "10"));
        String content = BaseHttpUtils.httpGet(url.toString(), paramList);
        //获得列表清空
        newsList.clear();
        // 解析数据
        try {
            JSONObject jsb = new JSONObject(content);
            //请求失败
            mResponseCode = jsb.optInt("retcode");
            if (mResponseCode != 0) {
                // optString yields "" for a missing retmsg, so the fallback carries the code, e.g.
                // retcode 5 with no message returns "请求失败,错误码:5".
                return !StringUtil.isEmpty(jsb.optString("retmsg"))
                        ? jsb.optString("retmsg")
                        : "请求失败,错误码:" + mResponseCode;
            }
            //请求成功
            //获得返回的结果
            JSONArray dataArray = jsb.optJSONArray("data");
            // A missing or empty data array still counts as success with an empty list.
            if(dataArray!=null && dataArray.length()>0){
                for (int i = 0; i < dataArray.length(); i++) {
                    // optJSONObject returns null for an element that is not an object; the
                    // following optString call then throws, and the outer catch turns it into
                    // "解析异常".
                    JSONObject doctorOb = dataArray.optJSONObject(i);
                    NewsData newsInfo = new NewsData();
                    newsInfo.setPid(doctorOb.optString("pkid"));
                    newsInfo.setTitle(doctorOb.optString("NewsTitle"));
                    newsInfo.setTags(doctorOb.optString("Tags"));
                    newsInfo.setClickNum(doctorOb.optInt("clike"));
                    // Status comes from the request argument, not from the reply.
                    newsInfo.setStatus(status);
                    newsList.add(newsInfo);
                }
            }
            try {
                // Example: pagesize 10 with 10 parsed items sets true, 7 items sets false; a last
                // page of exactly 10 sets true, and the next call, returning 0 items, sets false.
                int pagesize = jsb.optJSONObject("pageInfo").optInt("pagesize");
                if(pagesize == newsList.size()){
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            }catch (Exception e){
                // 缺少pageInfo时保持原来的分页状态
            }
            return "Request Success";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing or field access threw.
        return "解析异常";
    }

    /**
     * Replaced only when a successful reply carries a data object; otherwise the getter keeps
     * returning the previous article.
     */
    private NewsData newsData;
    public NewsData getNewsData(){
        return newsData;
    }
    /**
     * 获取文章详细内容
     * @param pid 文章主键id
     * @return Request Success,说明请求成功, 其他都是请求失败原因
     */
    public String newsDetailGet(String pid) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        final StringBuilder url = new StringBuilder(ConstData.GENERAL_URL)
                .append(CONTROLLER).append("NewsDetail");
        List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
        paramList.add(new BasicNameValuePair("pid", ""+pid));
        // Sends a single "pid" parameter; the article is rebuilt from the reply's data object.
        String content = BaseHttpUtils.httpGet(url.toString(), paramList);
        // 解析数据
        try {
            JSONObject jsb = new JSONObject(content);
            //请求失败
            mResponseCode = jsb.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(jsb.optString("retmsg"))
                        ? jsb.optString("retmsg")
                        : "请求失败,错误码:" + mResponseCode;
            }
            //请求成功
            //获得返回的结果
            JSONObject dataObject = jsb.optJSONObject("data");
            if(dataObject!=null){
                // A new object per call, so references taken from an earlier call are not
                // modified.
                newsData = new NewsData();
                newsData.setPid(dataObject.optString("pkid"));
                newsData.setTitle(dataObject.optString("NewsTitle"));
                newsData.setSubTitle(dataObject.optString("NewsSTitle"));
                newsData.setTags(dataObject.optString("Tags"));
                newsData.setClickNum(dataObject.optInt("clike"));
                newsData.setAuthorId(dataObject.optString("drid"));
                newsData.setAuthorName(dataObject.optString("drname"));
                newsData.setAuthorTitle(dataObject.optString("drtitle"));
                newsData.setAuthorHospital(dataObject.optString("hospital_name"));
                newsData.setAuthorDept(dataObject.optString("cust_name"));
                newsData.setContent(dataObject.optString("content"));
                newsData.setCreateTime(dataObject.optString("ReleaseOn"));

                // Built even when DrNewsPageInfos is absent, so the article always gets a non-null
                // page list, possibly empty.
                List<NewsPageInfo> pageList = new ArrayList<NewsPageInfo>();
                JSONArray pageArray = dataObject.optJSONArray("DrNewsPageInfos");
                if(pageArray!=null && pageArray.length()>0){
                    for (int i = 0; i < pageArray.length(); i++) {
                        JSONObject pageOb = pageArray.optJSONObject(i);
                        NewsPageInfo pageInfo = new NewsPageInfo();
                        // Pages are stored in array order; the "number" value is copied but not
                        // used for sorting.
                        pageInfo.setNum(pageOb.optInt("number"));
                        pageInfo.setContent(pageOb.optString("content"));
                        pageInfo.setFilePath(pageOb.optString("file_path"));
                        pageInfo.setPid(pageOb.optString("drnews_id"));
                        pageList.add(pageInfo);
                    }
                }
                // Assigned after the loop, so a malformed page element aborts before the article
                // gets its page list.
                newsData.setPageInfoList(pageList);

                newsData.setContent(dataObject.optString("content"));
            }
            return "Request Success";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "解析异常";
    }

    /**
     * 获取医生下所有的患者
     * @return Request Success,说明请求成功, 其他都是请求失败原因
     */
    public String drPatientGet() {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        final StringBuilder url = new StringBuilder(ConstData.GENERAL_URL)
                .append(CONTROLLER).append("getDrPatient");
        List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
        // This endpoint is called with no parameters.
        String content = BaseHttpUtils.httpGet(url.toString(), paramList);
        // 解析数据
        try {
            JSONObject jsb = new JSONObject(content);
            //请求失败
            mResponseCode = jsb.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(jsb.optString("retmsg"))
                        ? jsb.optString("retmsg")
                        : "请求失败,错误码:" + mResponseCode;
            }
            //请求成功
            //获得返回的结果
            mDataContent = jsb.optString("data");
            return "Request Success";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "解析异常";
    }

    /**
     * 发布，修改文章基本信息
     * @param postData 请求体
     * @return Request Success,说明请求成功, 其他都是请求失败原因
     */
    public String newsMaxPost(String postData){
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        final StringBuilder url = new StringBuilder(ConstData.GENERAL_URL)
                .append(CONTROLLER).append("AddNews");
        // A null postData throws NullPointerException here, before the try, so it reaches the
        // caller instead of becoming "解析异常".
        String content = BaseHttpUtils.httpPost(url.toString(), postData.toString());
        // 解析数据
        try {
            JSONObject jsb = new JSONObject(content);
            //请求失败
            mResponseCode = jsb.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(jsb.optString("retmsg"))
                        ? jsb.optString("retmsg")
                        : "请求失败,错误码:" + mResponseCode;
            }
            // Whatever AddNews returns in data is kept as text and read through getDataContent.
            mDataContent = jsb.optString("data");
            return "Request Success";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "解析异常";
    }

    /**
     * 保存文章详情数据
     * @param postData 请求体
     * @return Request Success,说明请求成功, 其他都是请求失败原因
     */
    public String saveNewsPagePost(String postData){
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        final StringBuilder url = new StringBuilder(ConstData.GENERAL_URL)
                .append(CONTROLLER).append("saveNewsPage");
        // Same envelope handling as newsMaxPost, but the reply's data is ignored and only the
        // status string is produced.
        String content = BaseHttpUtils.httpPost(url.toString(), postData.toString());
        // 解析数据
        try {
            JSONObject jsb = new JSONObject(content);
            //请求失败
            mResponseCode = jsb.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(jsb.optString("retmsg"))
                        ? jsb.optString("retmsg")
                        : "请求失败,错误码:" + mResponseCode;
            }
            // Success here sets no result field; the caller relies on the returned string and
            // getResponseCode.
            return "Request Success";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "解析异常";
    }

    /**
     * 发布文章
     * @param postData 请求体
     * @return Request Success,说明请求成功, 其他都是请求失败原因
     */
    public String publishNewsPost(String postData){
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        final StringBuilder url = new StringBuilder(ConstData.GENERAL_URL)
                .append(CONTROLLER).append("publishNews");
        // The body is sent unchanged; its format is defined by the caller.
        String content = BaseHttpUtils.httpPost(url.toString(), postData.toString());
        // 解析数据
        try {
            JSONObject jsb = new JSONObject(content);
            //请求失败
            mResponseCode = jsb.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(jsb.optString("retmsg"))
                        ? jsb.optString("retmsg")
                        : "请求失败,错误码:" + mResponseCode;
            }
            return "Request Success";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "解析异常";
    }

    /**
     * 删除文章
     * @param newsId 文章主键ID
     * @return Request Success,说明请求成功, 其他都是请求失败原因
     */
    public String newsDeletePost(String newsId){
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        final StringBuilder url = new StringBuilder(ConstData.GENERAL_URL)
                .append(CONTROLLER).append("delNews").append("?news_id="+newsId);
        String content = BaseHttpUtils.httpPost(url.toString(), "");
        // 解析数据
        try {
            JSONObject jsb = new JSONObject(content);
            //请求失败
            mResponseCode = jsb.optInt("retcode");
            // As in the other methods, a non-zero retcode returns the server message or the
            // code-based fallback.
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(jsb.optString("retmsg"))
                        ? jsb.optString("retmsg")
                        : "请求失败,错误码:" + mResponseCode;
            }
            return "Request Success";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "解析异常";
    }

    /**
     * 发送消息给单个患者附带文章链接
     * @param postData 请求体
     * @return Request Success,说明请求成功, 其他都是请求失败原因
     */
    public String publishNewsPatientPost(String postData){
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        final StringBuilder url = new StringBuilder(ConstData.GENERAL_URL)
                .append(CONTROLLER).append("NewsPublishPatient");
        // Targets the single-patient send action with the caller-built body.
        String content = BaseHttpUtils.httpPost(url.toString(), postData.toString());
        // 解析数据
        try {
            JSONObject jsb = new JSONObject(content);
            //请求失败
            mResponseCode = jsb.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(jsb.optString("retmsg"))
                        ? jsb.optString("retmsg")
                        : "请求失败,错误码:" + mResponseCode;
            }
            return "Request Success";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "解析异常";
    }

    /**
     * 群发文章链接给所有或者选中患者
     * @param postData 请求体
     * @return Request Success,说明请求成功, 其他都是请求失败原因
     */
    public String publishNewsGroupPost(String postData){
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        final StringBuilder url = new StringBuilder(ConstData.GENERAL_URL)
                .append(CONTROLLER).append("SendDrNewsNotice");
        // Targets the group send action; which patients receive the article is decided by the
        // caller-built body.
        String content = BaseHttpUtils.httpPost(url.toString(), postData.toString());
        // 解析数据
        try {
            JSONObject jsb = new JSONObject(content);
            //请求失败
            mResponseCode = jsb.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(jsb.optString("retmsg"))
                        ? jsb.optString("retmsg")
                        : "请求失败,错误码:" + mResponseCode;
            }
            return "Request Success";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the reply could not be parsed as a JSON object.
        return "解析异常";
    }
}
