/*
 * Wraps the server's patient endpoints. Each public request method first checks connectivity, then
 * builds a URL from ConstData.GENERAL_URL, a controller segment and an action name. It sends
 * either a GET with name-value pairs or a POST with a raw body through BaseHttpUtils, and parses
 * the JSON reply. A retcode of 0 fills one of the instance fields and returns "Request Success";
 * any other retcode returns the server's retmsg or a code message, and a parse failure returns a
 * fixed error text. Callers run a request method and then read the result through its getter. Some
 * fields are shared: chkTypeList, allergyList and recipeData are each refilled by more than one
 * method, so their getters show whichever of those ran last.
 */
package com.drarorel.agency.presenter.api;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.presenter.data.AllergyData;
import com.drarorel.agency.presenter.data.ChkTypeData;
import com.drarorel.agency.presenter.data.ChkTypeItem;
import com.drarorel.agency.presenter.data.DiagnosisData;
import com.drarorel.agency.presenter.data.DrugData;
import com.drarorel.agency.presenter.data.FileData;
import com.drarorel.agency.presenter.data.MedicalRecordData;
import com.drarorel.agency.presenter.data.PatientRecordData;
import com.drarorel.agency.presenter.data.RecipeData;
import com.drarorel.agency.presenter.data.RecipeItem;
import com.drarorel.agency.presenter.data.TrendData;
import com.drarorel.agency.presenter.data.UserData;
import com.drarorel.agency.service.ListenNetState;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no constructor of its own. All list fields start as empty ArrayLists and all object
 * result fields start as null until their request succeeds. Every call overwrites the shared
 * fields, so results must be read before the next request on the same instance.
 */
public class PatientApi extends BaseApi {

    /**
     * Path segment placed between ConstData.GENERAL_URL and the action name for every request here
     * except InitialRecipeInfoNewPost, which uses "Doctor/" instead.
     */
    private static final String CONTROLLER = "Patient/";
    /**
     * Starts at 200, so reading it before any reply has been parsed gives 200 rather than a server
     * code. After a parsed reply it holds retcode, where 0 means success. A reply with no retcode
     * also reads as 0 through optInt.
     */
    private int mResponseCode = 200;
    /**
     * Changed only by the list requests that read pageInfo, and only when the reply carries
     * pageInfo. Offline returns, error replies and non-list requests leave the previous value.
     */
    private boolean hasNextPage = false;
    /**
     * Set only by analysePost, from the reply's data field.
     */
    private String mDataContent;
    /**
     * Set only by ChkUnreadGet. optBoolean makes a missing or non-boolean data value false.
     */
    private boolean mDataBoolean;
    /**
     * Replaced by a new object on each DetailGet that reaches the success branch; null before
     * that.
     */
    private UserData userData;
    /**
     * Cleared and refilled by MedicalRcdGet. It holds year_month header rows and record rows
     * interleaved in the order the reply lists them.
     */
    private List<PatientRecordData> recordList=new ArrayList<>();
    /**
     * The year_month of the last group MedicalRcdGet parsed. Passing it back as last_year_month
     * for the next page keeps a month that spans two pages from getting a second header row.
     */
    private String lastYMAPI="";
    /**
     * Shared by ChkTypeListGet and ChkListByYearGet. Each clears it before parsing, so it holds
     * only the rows of whichever ran last.
     */
    private List<ChkTypeData> chkTypeList=new ArrayList<>();
    /**
     * Filled only by ChkDetailGet. The local variables of the same name in ChkTypeListGet and
     * ChkListByYearGet shadow it and leave it untouched.
     */
    private ChkTypeData chkTypeData;
    /**
     * Cleared and refilled by ChkFilesGet.
     */
    private List<FileData> fileList=new ArrayList<>();
    /**
     * Shared by allergyHisGet and latelyAllergyGet, which fill different AllergyData setters.
     * Which fields are populated depends on which request ran last.
     */
    private List<AllergyData> allergyList=new ArrayList<>();
    /**
     * Replaced by electronRecipeDetailGet, InitialRecipeInfoPost and InitialRecipeInfoNewPost.
     * These read partly different keys, so a field one of them sets may be unset after another one
     * runs.
     */
    private RecipeData recipeData;
    /**
     * Replaced on each medicalRcdDetailGet that reaches the success branch.
     */
    private MedicalRecordData medicalRecordData;
    /**
     * Cleared and refilled by recipeDruguseGet.
     */
    private List<DrugData> drugList=new ArrayList<>();
    /**
     * Replaced on each chkTrendPost that reaches the success branch. It holds a list of date
     * strings and one child TrendData per item.
     */
    private TrendData trendData;
    /**
     * Cleared and refilled by chkDemoItemsGet.
     */
    private List<ChkTypeItem> chkDemoList=new ArrayList<>();
    /**
     * Replaced on each GetPatientDiagnosisGet success, even when the reply carries no data object.
     */
    private DiagnosisData diagnosisData;

    public int getResponseCode() {
        // Read this after a request method returns. Compare with 0 for success; the initial 200
        // only shows that no reply has been parsed yet.
        return mResponseCode;
    }

    public boolean hasNextPage() {
        // Meaningful only after a list request whose reply included pageInfo. Otherwise it keeps
        // the value from an earlier request.
        return hasNextPage;
    }

    public String getDataContent() {
        // Holds the last analysePost payload text, or null if that request never succeeded.
        return mDataContent;
    }

    public boolean getDataBoolean() {
        // False until ChkUnreadGet succeeds with a true data value.
        return mDataBoolean;
    }

    public UserData getUserData() {
        // Null until DetailGet succeeds. After a failed DetailGet it may hold an empty UserData,
        // as explained in that method.
        return userData;
    }

    /**
     * 获取用户详细信息
     * @param mid
     * @return
     */
    public String DetailGet(String mid) {
        // Returns the no-connection text before anything is sent, leaving userData and
        // mResponseCode as they were.
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        // The URL is GENERAL_URL followed by "Patient/Detail"; mid travels separately in pairList.
        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("Detail");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        // Concatenating with "" turns a null mid into the text "null" instead of throwing.
        pairList.add(new BasicNameValuePair("mid", "" + mid));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);

        try {
            // A body that cannot be parsed as a JSON object throws here, and the catch below turns
            // it into the parse-error text without changing mResponseCode.
            JSONObject jsonObject = new JSONObject(httpResponse);
            // optInt returns 0 when retcode is absent, so such a reply takes the success branch.
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                // If data is missing, optJSONObject returns null. The first setter call then
                // throws a NullPointerException, after userData has already been replaced by an
                // empty object, and the catch returns the parse-error text.
                JSONObject data=jsonObject.optJSONObject("data");
                userData=new UserData();
                userData.setUserObjId(data.optString("pkid"));
                userData.setName(data.optString("name"));
                // optInt gives 0 for a missing or non-numeric age.
                userData.setAge(data.optInt("age"));
                userData.setAccount(data.optString("mobile_no"));
                userData.setHead(data.optString("head") + "");
                userData.setGender(data.optString("gender") + "");
                userData.setRemark(data.optString("remarks") + "");
                userData.setAddr(data.optString("addr"));
                userData.setJoinTime(data.optString("join_time"));
                userData.setAllergys(data.optString("allergys"));
                userData.setLabelName(data.optString("label_name"));
            } else {
                // The server's retmsg is preferred. When StringUtil.isEmpty reports it empty, the
                // fallback text ends with the numeric code; for example, retcode 5 gives a message
                // ending in 5.
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception inside the try, including a NullPointerException from a missing data
            // object, ends up here as one fixed message.
            return "解析异常";
        } finally {
        }
        // Reached only when retcode was 0 and every setter above ran without throwing.
        return "Request Success";
    }

    /**
     * 保存标签
     * @param email
     * @return
     */
    public String SaveLabelPost( String email) {
        // An offline return leaves mResponseCode unchanged, so a caller checking it after this
        // would still see the previous request's code.
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("SaveLabel");
        // The argument is posted unchanged as the body. Calling toString on a null argument throws
        // here, before the try, so that exception reaches the caller rather than becoming the
        // parse-error text.
        String httpResponse = BaseHttpUtils.httpPost(stringBuilder.toString(), email.toString());
        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            // Success carries no payload; only mResponseCode changes and the method returns the
            // success text.
            if (mResponseCode == 0) {

            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public List<PatientRecordData> getRecordList() {
        // Returns the live list, which the next MedicalRcdGet clears in place, so a caller that
        // keeps it sees it change.
        return recordList;
    }

    public String getLastYMAPI() {
        // Empty string until MedicalRcdGet parses its first group.
        return lastYMAPI;
    }

    /**
     * 病例档案
     * @param mid 用户pkid
     * @param pageindex 页码
     * @return
     */
    public String MedicalRcdGet(String mid,int pageindex,String last_year_month) {
        // Offline returns happen before recordList is cleared, so the previous page's rows stay
        // available.
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("MedicalRcd");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        pairList.add(new BasicNameValuePair("mid", "" + mid));
        pairList.add(new BasicNameValuePair("pageindex", "" + pageindex));
        // The page size sent is fixed at 10, but hasNextPage below compares against the pagesize
        // the server echoes in pageInfo, not this constant.
        pairList.add(new BasicNameValuePair("pagesize", "10"));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);
        // Cleared after the request but before parsing. Every outcome except offline therefore
        // leaves no rows from the previous call, even when parsing later fails.
        recordList.clear();

        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                // Counts record rows only. Header rows are left out so that the comparison with
                // pagesize counts records, not display rows.
                int currentSize=0;
                JSONArray dataA=jsonObject.optJSONArray("data");
                if (dataA!=null&&dataA.length()>0) {
                    for (int j = 0; j < dataA.length(); j++) {
                        JSONObject data=dataA.optJSONObject(j);
                        // Updated once per group, so after the loop it holds the last group's
                        // year_month. When data is empty or missing it keeps its value from the
                        // previous call.
                        lastYMAPI=data.optString("year_month");
                        // A header row is added unless this group's year_month equals the month
                        // passed in. With last_year_month A and groups A then B, only B gets a
                        // header, so A's records continue under the header from the previous page.
                        // When StringUtil.isEmpty reports last_year_month empty, as on a first
                        // page, every group gets a header.
                        if (StringUtil.isEmpty(last_year_month)||!(lastYMAPI.equals(last_year_month))) {
                            // Rows built with 0 carry only year_month. Record rows below are built
                            // with 1 and carry the record fields.
                            PatientRecordData patientRecordData=new PatientRecordData(0);
                            patientRecordData.setYear_month(lastYMAPI);
                            recordList.add(patientRecordData);
                        }

                        JSONArray Months=data.optJSONArray("Months");
                        if (Months!=null&&Months.length()>0) {
                            // Example: groups holding 4 and 6 records give currentSize 10, so a
                            // pagesize of 10 sets hasNextPage to true.
                            currentSize+=Months.length();
                            for (int i = 0; i < Months.length(); i++) {
                                JSONObject month=Months.optJSONObject(i);
                                PatientRecordData patientRecordData = new PatientRecordData(1);
                                patientRecordData.setId(month.optString("id"));
                                patientRecordData.setType(month.optInt("type"));
                                patientRecordData.setRcd_time_d(month.optString("rcd_time_d"));
                                patientRecordData.setRcd_time_hm(month.optString("rcd_time_hm"));
                                patientRecordData.setDoctor_name(month.optString("doctor_name"));
                                patientRecordData.setCust_name(month.optString("cust_name"));
                                patientRecordData.setHospital_name(month.optString("hospital_name"));
                                patientRecordData.setContent(month.optString("content"));
                                // Here files is an array of plain strings, each becoming a
                                // FileData with only its URL set. A record with no files gets no
                                // setFileList call.
                                JSONArray files=month.optJSONArray("files");
                                if (files!=null&&files.length()>0) {
                                    List<FileData> fileDataList=new ArrayList<>();
                                    for (int k = 0; k < files.length(); k++) {
                                        FileData fileData=new FileData();
                                        fileData.setFileUrl(files.optString(k)+"");
                                        fileDataList.add(fileData);
                                    }
                                    patientRecordData.setFileList(fileDataList);
                                }
                                recordList.add(patientRecordData);
                            }
                        }

                    }
                }
                try {
                    // The check is strict equality. If pageInfo is absent, optJSONObject returns
                    // null and this line throws; the empty catch then leaves hasNextPage at its
                    // previous value while the request still reports success.
                    if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == currentSize) {
                        hasNextPage = true;
                    } else {
                        hasNextPage = false;
                    }
                } catch (Exception e){

                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    /**
     *  是否存在未读的检验检测项
     * @param mid
     * @return
     */
    public String ChkUnreadGet(String mid) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("ChkUnread");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        // mid is the only parameter; the reply's data is a single boolean rather than an object.
        pairList.add(new BasicNameValuePair("mid", "" + mid));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);

        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                // optBoolean yields false when data is missing or not a boolean, so a malformed
                // success reply reads as "nothing unread".
                mDataBoolean = jsonObject.optBoolean("data");
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public List<ChkTypeData> getChkTypeList() {
        // The same list object is refilled by ChkTypeListGet and ChkListByYearGet, so its rows
        // have different shapes depending on which ran last.
        return chkTypeList;
    }

    /**
     * 检验分类列表
     * @param mid
     * @return
     */
    public String ChkTypeListGet(String mid) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("ChkTypeList");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        pairList.add(new BasicNameValuePair("mid", "" + mid));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);
        // Cleared after the request and before parsing. A parse failure therefore leaves it empty,
        // while an offline return keeps the old rows.
        chkTypeList.clear();

        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONArray data=jsonObject.optJSONArray("data");
                if (data!=null&&data.length()>0) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item=data.optJSONObject(i);
                        // This local shadows the chkTypeData field, so ChkDetailGet's result
                        // survives a category list refresh.
                        ChkTypeData chkTypeData=new ChkTypeData();
                        chkTypeData.setMid(item.optString("mid"));
                        chkTypeData.setChk_id(item.optString("chk_id"));
                        chkTypeData.setChk_type_id(item.optString("chk_type_id"));
                        chkTypeData.setName(item.optString("name"));
                        chkTypeData.setLast_time(item.optString("last_time"));
                        // A missing unread flag reads as false and missing counts read as 0
                        // through the opt accessors.
                        chkTypeData.setUnread(item.optBoolean("unread"));
                        chkTypeData.setChk_count(item.optInt("chk_count"));
                        chkTypeData.setRead_count(item.optInt("read_count"));
                        chkTypeList.add(chkTypeData);
                    }
                }
                try {
                    // No paging parameters are sent, so the flag depends only on the reply. For
                    // example, pagesize 20 with 20 categories gives true, and 12 categories gives
                    // false.
                    if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == chkTypeList.size()) {
                        hasNextPage = true;
                    } else {
                        hasNextPage = false;
                    }
                } catch (Exception e){

                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public ChkTypeData getChkTypeData() {
        return chkTypeData;
    }

    /**
     * 检验分组详情
     * @param chk_id
     * @return
     */
    public String ChkDetailGet(String chk_id) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("ChkDetail");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        // chk_id is sent as given; a null becomes the text "null" through the concatenation.
        pairList.add(new BasicNameValuePair("chk_id", "" + chk_id));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);

        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONObject data=jsonObject.optJSONObject("data");
                // The field is replaced before data is read. A success reply without data leaves a
                // fresh empty object in place when the resulting NullPointerException is caught.
                chkTypeData=new ChkTypeData();
                chkTypeData.setChk_id(data.optString("chk_id"));
                chkTypeData.setHospital_id(data.optString("hospital_id"));
                chkTypeData.setHospital_name(data.optString("hospital_name"));
                chkTypeData.setChk_remark(data.optString("chk_remark"));
                chkTypeData.setChk_time(data.optString("chk_time"));
                chkTypeData.setGroup_id(data.optString("group_id"));
                // Items are attached only when the array is non-empty. Otherwise setItemList is
                // never called on the new object.
                JSONArray items=data.optJSONArray("items");
                if (items!=null&&items.length()>0) {
                    List<ChkTypeItem> chkTypeItemList=new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item=items.optJSONObject(i);
                        ChkTypeItem chkTypeItem=new ChkTypeItem();
                        // Each item keeps its chk_demo_id, which chkTrendPost replies also carry
                        // per item.
                        chkTypeItem.setChk_demo_id(item.optString("chk_demo_id"));
                        chkTypeItem.setChk_item(item.optString("chk_item"));
                        chkTypeItem.setChk_item_code(item.optString("chk_item_code"));
                        chkTypeItem.setUnti(item.optString("unti"));
                        chkTypeItem.setChk_value(item.optString("chk_value"));
                        chkTypeItemList.add(chkTypeItem);
                    }
                    chkTypeData.setItemList(chkTypeItemList);
                }

            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    /**
     * 唯一检验分组详请
     * @param mid
     * @param type_id
     * @return
     */
    public String ChkListByYearGet(String mid,String type_id) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("ChkListByYear");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        pairList.add(new BasicNameValuePair("mid", "" + mid));
        // type_id is concatenated like mid, so null becomes "null". No page parameters are sent.
        pairList.add(new BasicNameValuePair("type_id", "" + type_id));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);
        // Clears the list ChkTypeListGet fills, so the category rows are gone once this request
        // gets past the network check.
        chkTypeList.clear();
        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONArray data=jsonObject.optJSONArray("data");
                if (data!=null&&data.length()>0) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item=data.optJSONObject(i);
                        ChkTypeData chkTypeData=new ChkTypeData();
                        // Flattens the reply into one list: a dataType 0 row for each year,
                        // followed by a dataType 1 row for each entry in that year, carrying
                        // month_day, chk_id and unread.
                        chkTypeData.setDataType(0);
                        chkTypeData.setYear(item.optString("year"));
                        // The year row is added even when that year has no items, so a year can
                        // appear with nothing under it.
                        chkTypeList.add(chkTypeData);
                        JSONArray childs=item.optJSONArray("items");
                        if (childs!=null&&childs.length()>0) {
                            for (int j = 0; j < childs.length(); j++) {
                                JSONObject child=childs.optJSONObject(j);
                                ChkTypeData chkTypeData1=new ChkTypeData();
                                chkTypeData1.setDataType(1);
                                chkTypeData1.setMonthDay(child.optString("month_day"));
                                chkTypeData1.setChk_id(child.optString("chk_id"));
                                chkTypeData1.setUnread(child.optBoolean("unread"));
                                chkTypeList.add(chkTypeData1);
                            }
                        }

                    }
                }
                try {
                    // The size includes year rows. For example, two years with 4 entries each give
                    // 10 rows, and a pagesize of 10 would then set hasNextPage to true.
                    if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == chkTypeList.size()) {
                        hasNextPage = true;
                    } else {
                        hasNextPage = false;
                    }
                } catch (Exception e){

                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public List<FileData> getFileList() {
        // Returns the live list that ChkFilesGet clears and refills in place.
        return fileList;
    }

    /**
     * 检验体检单列表
     * @param group_id
     * @return
     */
    public String ChkFilesGet(String group_id) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("ChkFiles");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        // group_id is the only parameter; no paging values are sent.
        pairList.add(new BasicNameValuePair("group_id", "" + group_id));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);
        // Cleared after the request, so a parse failure leaves no files from an earlier group.
        fileList.clear();

        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONArray data=jsonObject.optJSONArray("data");
                if (data!=null&&data.length()>0) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item=data.optJSONObject(i);
                        FileData fileData=new FileData();
                        // Here each file is an object with file_path and fileid, unlike the plain
                        // string arrays in MedicalRcdGet and medicalRcdDetailGet.
                        fileData.setFileUrl(item.optString("file_path"));
                        fileData.setPkid(item.optString("fileid"));
                        fileList.add(fileData);
                    }
                }
                try {
                    // If pageInfo is absent, the empty catch keeps the earlier flag; otherwise
                    // equal counts mean another page is assumed.
                    if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == fileList.size()) {
                        hasNextPage = true;
                    } else {
                        hasNextPage = false;
                    }
                } catch (Exception e){

                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    /**
     * 保存客户备注
     * @param mid
     * @param remark
     * @return
     */
    public String savePatientRemarkPost( String mid,String remark) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("savePatientRemark");
        // The body is built as a JSON object with mid and remark. org.json drops a key whose value
        // is null, so a null remark is sent as an absent field rather than as JSON null.
        JSONObject emailObject=new JSONObject();
        try {
            emailObject.put("mid",mid);
            emailObject.put("remark",remark);
        } catch (JSONException e) {
            // A JSONException from put is only logged, and the request goes on with whatever keys
            // were set.
            e.printStackTrace();
        }
        // Posted as the object's compact JSON text; the reply is parsed the same way as the other
        // POST requests.
        String httpResponse = BaseHttpUtils.httpPost(stringBuilder.toString(), emailObject.toString());
        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            // Success has no payload; only mResponseCode is updated.
            if (mResponseCode == 0) {

            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public List<AllergyData> getAllergyList() {
        // The same list object is used by latelyAllergyGet, so check which request filled it
        // before reading the history fields.
        return allergyList;
    }

    /**
     * 分页获取过敏史记录
     * @param mid 用户pkid
     * @param pageindex 页码
     * @return
     */
    public String allergyHisGet(String mid,int pageindex) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("allergyHis");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        pairList.add(new BasicNameValuePair("mid", "" + mid));
        pairList.add(new BasicNameValuePair("pageindex", "" + pageindex));
        // The page size is fixed at 10 here, as in MedicalRcdGet.
        pairList.add(new BasicNameValuePair("pagesize", "10"));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);
        // Cleared before parsing, so a failed parse empties the list that latelyAllergyGet may
        // have filled.
        allergyList.clear();
        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONArray data=jsonObject.optJSONArray("data");
                if (data!=null&&data.length()>0) {
                    for(int i=0;i<data.length();i++) {
                        JSONObject item=data.optJSONObject(i);
                        // History entries set pkid, names, doctor and createtime. The code, name,
                        // type and delete flag filled by latelyAllergyGet stay unset.
                        AllergyData allergyData=new AllergyData();
                        allergyData.setPkid(item.optString("pkid"));
                        allergyData.setAllergy_names(item.optString("allergy_names"));
                        allergyData.setDoctor_name(item.optString("docter_name"));
                        allergyData.setCreatetime(item.optString("createtime"));
                        allergyList.add(allergyData);
                    }
                }
                try {
                    // Example: pagesize 10 with 10 records sets true; 3 records means this page is
                    // the last.
                    if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == allergyList.size()) {
                        hasNextPage = true;
                    } else {
                        hasNextPage = false;
                    }
                } catch (Exception e){

                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public RecipeData getRecipeData() {
        // May hold the result of any of the three recipe requests, whichever ran last and
        // succeeded.
        return recipeData;
    }

    /**
     * 查看电子处方底单
     * @param id
     * @return
     */
    public String electronRecipeDetailGet(String id) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("electronRecipeDetail");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        // The id argument is sent under the name medical_id.
        pairList.add(new BasicNameValuePair("medical_id", "" + id));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);

        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONObject data=jsonObject.optJSONObject("data");
                // Replaced before data is read. A success reply with no data leaves an empty
                // RecipeData when the NullPointerException is caught.
                recipeData=new RecipeData();
                recipeData.setCode(data.optString("code"));
                recipeData.setDate(data.optString("date"));
                recipeData.setName(data.optString("name"));
                recipeData.setGender(data.optString("gender"));
                recipeData.setAge(data.optInt("age"));
                recipeData.setRegion(data.optString("region"));
                // rcd_result is an array here, each entry giving a check id, a result text and a
                // recipe list id. rcd_result2 below is read as one string.
                JSONArray recipeITems = data.optJSONArray("rcd_result");
                if (recipeITems!=null&&recipeITems.length()>0) {
                    List<RecipeItem> itemList=new ArrayList<>();
                    for(int i=0;i<recipeITems.length();i++) {
                        JSONObject recipe=recipeITems.optJSONObject(i);
                        RecipeItem recipeItem =new RecipeItem();
                        recipeItem.setCheckId(recipe.optInt("check_id"));
                        recipeItem.setCheckResult(recipe.optString("check_result"));
                        recipeItem.setRecipeId(recipe.optInt("recipelist_id"));
                        itemList.add(recipeItem);
                    }
                    recipeData.setItemList(itemList);
                }
                // The current check comes from top-level check_id and check_result, whereas
                // InitialRecipeInfoPost reads current_check_id and current_check_result.
                recipeData.setCurrent_check_id(data.optInt("check_id"));
                recipeData.setCurrent_check_result(data.optString("check_result"));
                recipeData.setRcd_result2(data.optString("rcd_result2"));
                JSONArray druguses = data.optJSONArray("druguses");
                if (druguses!=null&&druguses.length()>0) {
                    List<DrugData> druguseList=new ArrayList<>();
                    for(int i=0;i<druguses.length();i++) {
                        JSONObject druguse=druguses.optJSONObject(i);
                        DrugData drugData =new DrugData();
                        // The drug id comes from drug_id here, but from drugid in the other recipe
                        // and drug requests.
                        drugData.setDrugId(druguse.optString("drug_id"));
                        drugData.setDrug_code(druguse.optString("drug_code"));
                        drugData.setDrugName(druguse.optString("drug_name"));
                        drugData.setCommonName(druguse.optString("common_name"));
                        // Amount fields are kept as strings through optString, so numeric values
                        // arrive as their text form.
                        drugData.setUserNum(druguse.optString("use_num"));
                        drugData.setUser_type(druguse.optString("use_type"));
                        drugData.setUse_cycle(druguse.optString("use_cycle"));
                        drugData.setProducer(druguse.optString("producer"));
                        // day_use is filled from use_num_name here and in the two recipe-info
                        // requests, but from day_use in recipeDruguseGet.
                        drugData.setDay_use(druguse.optString("use_num_name"));
                        drugData.setDay_use_num(druguse.optString("day_use_num"));
                        drugData.setUnit_name(druguse.optString("unit_name"));
                        drugData.setStandard(druguse.optString("standard"));
                        drugData.setQty(druguse.optString("qty"));
                        drugData.setDosage_from(druguse.optString("dosage"));
                        drugData.setRemark(druguse.optString("remark"));
                        druguseList.add(drugData);
                    }
                    recipeData.setDrugList(druguseList);
                }
                recipeData.setRecipe_drname(data.optString("recipe_drname"));
                // money is read with optInt, so a fractional amount is truncated (12.5 becomes 12)
                // and a missing one becomes 0.
                recipeData.setMoney(data.optInt("money"));
                recipeData.setCheck_drname(data.optString("check_drname"));
                recipeData.setAllocate_drname(data.optString("allocate_drname"));
                recipeData.setMedicine_drname(data.optString("medicine_drname"));
                // channel is also read with optInt, so an absent value gives 0.
                recipeData.setChannel(data.optInt("channel"));
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public MedicalRecordData getMedicalRecordData() {
        // Null until medicalRcdDetailGet succeeds, or an empty object if a success reply lacked
        // data.
        return medicalRecordData;
    }

    /**
     * 病例详情
     * @param id
     * @return
     */
    public String medicalRcdDetailGet(String id) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("medicalRcdDetail");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        // The record id is sent as id; the reply's data object is required for the parse to
        // complete.
        pairList.add(new BasicNameValuePair("id", "" + id));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);

        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONObject data=jsonObject.optJSONObject("data");
                // Replaced before data is read, so a missing data object leaves an empty record
                // behind the parse-error text.
                medicalRecordData=new MedicalRecordData();
                medicalRecordData.setMedical_id(data.optString("medical_id"));
                medicalRecordData.setRecipe_id(data.optString("recipe_id"));
                medicalRecordData.setHospital_name(data.optString("hospital_name"));
                medicalRecordData.setDocter_name(data.optString("docter_name"));
                medicalRecordData.setTitle(data.optString("title"));
                medicalRecordData.setRcd_result(data.optString("rcd_result"));
                medicalRecordData.setRcd_time(data.optString("rcd_time"));
                medicalRecordData.setCheck_result(data.optString("check_result"));

                // Files here are plain URL strings, as in MedicalRcdGet.
                JSONArray files=data.optJSONArray("files");
                if (files!=null&&files.length()>0) {
                    List<FileData> fileDataList=new ArrayList<>();
                    for(int i=0;i<files.length();i++) {
                        FileData fileData=new FileData();
                        fileData.setFileUrl(files.optString(i));
                        fileDataList.add(fileData);
                    }
                    medicalRecordData.setFileList(fileDataList);
                }

                JSONArray druguses = data.optJSONArray("druguses");
                // Falls back to the drug_use key when druguses is absent or empty, so either key
                // in the reply fills the drug list. If both are empty, no drug list is set.
                if (druguses==null||druguses.length()==0) {
                    druguses=data.optJSONArray("drug_use");
                }
                if (druguses!=null&&druguses.length()>0) {
                    List<DrugData> druguseList=new ArrayList<>();
                    for(int i=0;i<druguses.length();i++) {
                        JSONObject druguse=druguses.optJSONObject(i);
                        DrugData drugData =new DrugData();
                        // Only name, quantity, dosage and remark are read for these drugs; ids and
                        // dosing schedule stay unset.
                        drugData.setDrugName(druguse.optString("drug_name"));
                        drugData.setQty(druguse.optString("qty"));
                        drugData.setDosage_from(druguse.optString("dosage"));
                        drugData.setRemark(druguse.optString("remark"));
                        druguseList.add(drugData);
                    }
                    medicalRecordData.setDrugList(druguseList);
                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    /**
     * 发送处方--加载首次配置信息
     * @return
     */
    public String InitialRecipeInfoPost(String httpEntity) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("InitialRecipeInfo");
        // httpEntity is posted unchanged as the body; this method builds none of it.
        String httpResponse = BaseHttpUtils.httpPost(stringBuilder.toString(), httpEntity);
        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONObject data=jsonObject.optJSONObject("data");
                // Replaced before data is read, on the same terms as electronRecipeDetailGet.
                recipeData=new RecipeData();
                recipeData.setCode(data.optString("code"));
                recipeData.setCreateTime(data.optString("createtime"));
                recipeData.setName(data.optString("name"));
                recipeData.setGender(data.optString("gender"));
                recipeData.setAge(data.optInt("age"));
                // The region comes from the area key here, while electronRecipeDetailGet reads
                // region.
                recipeData.setRegion(data.optString("area"));
                recipeData.setChannel(data.optInt("channel"));
                recipeData.setCurrent_check_id(data.optInt("current_check_id"));
                recipeData.setCurrent_check_result(data.optString("current_check_result"));
                // The check list is parsed exactly as in electronRecipeDetailGet, each entry
                // holding check_id, check_result and recipelist_id.
                JSONArray ChkInfo = data.optJSONArray("rcd_result");
                if (ChkInfo!=null&&ChkInfo.length()>0) {
                    List<RecipeItem> itemList=new ArrayList<>();
                    for(int i=0;i<ChkInfo.length();i++) {
                        JSONObject recipe=ChkInfo.optJSONObject(i);
                        RecipeItem recipeItem =new RecipeItem();
                        recipeItem.setCheckId(recipe.optInt("check_id"));
                        recipeItem.setCheckResult(recipe.optString("check_result"));
                        recipeItem.setRecipeId(recipe.optInt("recipelist_id"));
                        itemList.add(recipeItem);
                    }
                    recipeData.setItemList(itemList);
                }
                recipeData.setRcd_result2(data.optString("rcd_result2"));
                JSONArray druguses = data.optJSONArray("druguses");
                if (druguses!=null&&druguses.length()>0) {
                    List<DrugData> druguseList=new ArrayList<>();
                    for(int i=0;i<druguses.length();i++) {
                        JSONObject druguse=druguses.optJSONObject(i);
                        DrugData drugData =new DrugData();
                        // The drug id is read from drugid here.
                        drugData.setDrugId(druguse.optString("drugid"));
                        drugData.setDrug_code(druguse.optString("drug_code"));
                        drugData.setDrugName(druguse.optString("drug_name"));
                        drugData.setCommonName(druguse.optString("common_name"));
                        drugData.setUserNum(druguse.optString("use_num"));
                        drugData.setUser_type(druguse.optString("use_type"));
                        drugData.setUse_cycle(druguse.optString("use_cycle"));
                        drugData.setProducer(druguse.optString("producer"));
                        drugData.setDay_use(druguse.optString("use_num_name"));
                        drugData.setDay_use_num(druguse.optString("day_use_num"));
                        drugData.setUnit_name(druguse.optString("unit_name"));
                        drugData.setStandard(druguse.optString("standard"));
                        drugData.setDosage_from(druguse.optString("dosage"));
                        drugData.setRemark(druguse.optString("remark"));
                        // status is read with optInt, so a missing status becomes 0, whereas
                        // recipeDruguseGet defaults it to 1.
                        drugData.setStatus(druguse.optInt("status"));
                        // Price is kept as text, as are the quantity and dosing fields above.
                        drugData.setPrice(druguse.optString("price"));
                        druguseList.add(drugData);
                    }
                    recipeData.setDrugList(druguseList);
                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    /**
     * 获取处方内容
     * @param recipe_id
     * @return
     */
    public String InitialRecipeInfoNewPost(String recipe_id) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        // Unlike every other request here, this one goes to the Doctor/ controller, action
        // UnSendRecipeDetail, and is sent as a GET despite the Post suffix.
        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + "Doctor/").append("UnSendRecipeDetail");
        List<BasicNameValuePair> pairList = new LinkedList<>();
        // recipe_id is the only parameter; a null becomes "null".
        pairList.add(new BasicNameValuePair("recipe_id", "" + recipe_id));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);

        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONObject data=jsonObject.optJSONObject("data");
                // Replaced before data is read; a reply without data leaves an empty RecipeData
                // and returns the parse-error text.
                recipeData=new RecipeData();
                recipeData.setCode(data.optString("code"));
                recipeData.setCreateTime(data.optString("createtime"));
                recipeData.setName(data.optString("name"));
                recipeData.setGender(data.optString("gender"));
                recipeData.setAge(data.optInt("age"));
                recipeData.setRegion(data.optString("area"));
                // Only this recipe request fills patientId, taking it from the reply's mid.
                recipeData.setPatientId(data.optString("mid"));
                recipeData.setChannel(data.optInt("channel"));
                // The current check is read from check_id and check_result, matching
                // electronRecipeDetailGet rather than InitialRecipeInfoPost.
                recipeData.setCurrent_check_id(data.optInt("check_id"));
                recipeData.setCurrent_check_result(data.optString("check_result"));
                // No rcd_result array or rcd_result2 is read here, so those parts of the new
                // RecipeData stay unset.
                JSONArray druguses = data.optJSONArray("druguses");
                if (druguses!=null&&druguses.length()>0) {
                    List<DrugData> druguseList=new ArrayList<>();
                    for(int i=0;i<druguses.length();i++) {
                        JSONObject druguse=druguses.optJSONObject(i);
                        DrugData drugData =new DrugData();
                        drugData.setDrugId(druguse.optString("drugid"));
                        drugData.setDrug_code(druguse.optString("drug_code"));
                        drugData.setDrugName(druguse.optString("drug_name"));
                        drugData.setCommonName(druguse.optString("common_name"));
                        drugData.setUserNum(druguse.optString("use_num"));
                        drugData.setUser_type(druguse.optString("use_type"));
                        drugData.setUse_cycle(druguse.optString("use_cycle"));
                        drugData.setProducer(druguse.optString("producer"));
                        drugData.setDay_use(druguse.optString("use_num_name"));
                        drugData.setDay_use_num(druguse.optString("day_use_num"));
                        drugData.setUnit_name(druguse.optString("unit_name"));
                        drugData.setStandard(druguse.optString("standard"));
                        drugData.setDosage_from(druguse.optString("dosage"));
                        drugData.setRemark(druguse.optString("remark"));
                        drugData.setPrice(druguse.optString("price"));
                        druguseList.add(drugData);
                    }
                    recipeData.setDrugList(druguseList);
                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public List<DrugData> getDrugList() {
        // Returns the live list that recipeDruguseGet clears and refills.
        return drugList;
    }

    /**
     * 获取处方推荐药品
     * @param mid
     * @return
     */
    public String recipeDruguseGet(String mid,String recipe_id,String check_id) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("recipeDruguse");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        pairList.add(new BasicNameValuePair("mid", "" + mid));
        // recipeid is sent only when recipe_id is non-empty and not "0", and check_id follows the
        // same rule, so passing "0" omits the parameter. Short-circuiting means equals is not
        // reached when StringUtil.isEmpty reports the value empty.
        if (!StringUtil.isEmpty(recipe_id)&&!recipe_id.equals("0")) {
            pairList.add(new BasicNameValuePair("recipeid", "" + recipe_id));
        }
        if (!StringUtil.isEmpty(check_id)&&!check_id.equals("0")) {
            pairList.add(new BasicNameValuePair("check_id", "" + check_id));
        }
        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);
        // Cleared after the request and before parsing, so a failed parse leaves it empty.
        drugList.clear();
        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONArray data=jsonObject.optJSONArray("data");
                if (data!=null&&data.length()>0) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item=data.optJSONObject(i);
                        DrugData drugData=new DrugData();
                        drugData.setDrugName(item.optString("drug_name"));
                        drugData.setCommonName(item.optString("common_name"));
                        drugData.setDrugId(item.optString("drugid"));
                        drugData.setDrug_code(item.optString("drug_code"));
                        drugData.setUserNum(item.optString("use_num"));
                        drugData.setRemark(item.optString("remark"));
                        drugData.setProducer(item.optString("producer"));
                        drugData.setDosage_from(item.optString("dosage"));
                        drugData.setUser_type(item.optString("use_type"));
                        drugData.setUse_cycle(item.optString("use_cycle"));
                        // day_use is read from the day_use key here, unlike the recipe requests,
                        // which use use_num_name.
                        drugData.setDay_use(item.optString("day_use"));
                        drugData.setDay_use_num(item.optString("day_use_num"));
                        drugData.setUnit_name(item.optString("unit_name"));
                        drugData.setStandard(item.optString("standard"));
                        drugData.setPrice(item.optString("price"));
                        // availableQty is read with optInt, so a missing or non-numeric value
                        // becomes 0.
                        drugData.setAvailableQty(item.optInt("availableQty"));
                        // qty is also taken from use_num, so quantity and use count start out
                        // equal for each suggested drug.
                        drugData.setQty(item.optString("use_num"));
                        try {
                            // optInt with fallback 1 makes a missing or non-numeric status 1.
                            drugData.setStatus(item.optInt("status", 1));
                        } catch (Exception e) {
                            drugData.setStatus(1);
                        }
                        drugList.add(drugData);
                    }
                }
                try {
                    // A page of exactly pagesize drugs sets true; fewer sets false; a missing
                    // pageInfo keeps the old flag.
                    if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == drugList.size()) {
                        hasNextPage = true;
                    } else {
                        hasNextPage = false;
                    }
                } catch (Exception e){

                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    /**
     * 分析请求
     * @param email
     * @return
     */
    public String analysePost( String email) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("analyse");
        // The argument is posted unchanged as the body.
        String httpResponse = BaseHttpUtils.httpPost(stringBuilder.toString(), email);
        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                // The data field is kept as text; optString turns a nested object or number into
                // its string form, and a missing field into an empty string.
                mDataContent = jsonObject.optString("data");
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    /**
     * 最近过敏史
     * @param mid
     * @return
     */
    public String latelyAllergyGet(String mid) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("latelyAllergy");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        // Only mid is sent; no page parameters, although pageInfo is still read below.
        pairList.add(new BasicNameValuePair("mid", "" + mid));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);

        // Clears the same list allergyHisGet fills, so the history rows are lost once this request
        // gets past the network check.
        allergyList.clear();
        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONArray data=jsonObject.optJSONArray("data");
                if (data!=null&&data.length()>0) {
                    for(int i=0;i<data.length();i++) {
                        JSONObject item=data.optJSONObject(i);
                        // Entries here carry code, name, type and delete_flag rather than the
                        // history fields.
                        AllergyData allergyData=new AllergyData();
                        allergyData.setPkid(item.optString("pkid"));
                        allergyData.setCode(item.optInt("code"));
                        allergyData.setName(item.optString("name"));
                        allergyData.setType(item.optInt("type"));
                        // A missing delete_flag reads as false and a missing code or type as 0.
                        allergyData.setDeleteFlag(item.optBoolean("delete_flag"));
                        allergyList.add(allergyData);
                    }
                }
                try {
                    // hasNextPage is still computed from pageInfo when the reply has it, even
                    // though this request sends no page values.
                    if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == allergyList.size()) {
                        hasNextPage = true;
                    } else {
                        hasNextPage = false;
                    }
                } catch (Exception e){

                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public TrendData getTrendData() {
        // Null until chkTrendPost succeeds; afterwards it holds the outer object with dates and
        // child items.
        return trendData;
    }

    /**
     * 客户检验指标趋势
     * @param email
     * @return
     */
    public String chkTrendPost( String email) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("chkTrend");
        // The body is posted unchanged; its content is built by the caller.
        String httpResponse = BaseHttpUtils.httpPost(stringBuilder.toString(), email);
        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONObject data=jsonObject.optJSONObject("data");
                // Replaced before data is read, so a reply without data leaves an empty TrendData
                // behind the parse-error text.
                trendData=new TrendData();
                // dates becomes a plain string list on the outer TrendData. Each item below gets
                // its own child TrendData in itemList.
                JSONArray dates=data.optJSONArray("dates");
                if (dates!=null&&dates.length()>0) {
                    List<String> dateList=new ArrayList<>();
                    for (int i = 0; i < dates.length(); i++) {
                        dateList.add(dates.optString(i));
                    }
                    trendData.setDateList(dateList);
                }

                JSONArray items=data.optJSONArray("items");
                if (items!=null&&items.length()>0) {
                    List<TrendData> trendDataList=new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        TrendData trendDataA=new TrendData();
                        JSONObject item =items.optJSONObject(i);
                        trendDataA.setChk_demo_id(item.optString("chk_demo_id"));
                        trendDataA.setChk_demo_name(item.optString("chk_demo_name"));
                        // Values are attached per item, in the order the reply gives them; an item
                        // with no values gets no value list.
                        JSONArray chk_values = item.optJSONArray("chk_values");
                        if (chk_values!=null&&chk_values.length()>0) {
                            List<Integer> intList=new ArrayList<>();
                            for (int j = 0; j < chk_values.length(); j++) {
                                // Values are read with optInt, so 5.8 becomes 5 and a non-numeric
                                // entry becomes 0.
                                intList.add(chk_values.optInt(j));
                            }
                            trendDataA.setChk_value_list(intList);
                        }
                        // A child is added even when it has no values, keeping item order aligned
                        // with the reply.
                        trendDataList.add(trendDataA);
                    }
                    trendData.setItemList(trendDataList);
                }

            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public List<ChkTypeItem> getChkDemoList() {
        // Returns the live list that chkDemoItemsGet clears and refills.
        return chkDemoList;
    }

    /**
     * 获取客户检验项列表
     * @param typeId
     * @return
     */
    public String chkDemoItemsGet(String typeId) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("chkDemoItems");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        // typeId is sent under the name chk_type_id.
        pairList.add(new BasicNameValuePair("chk_type_id", "" + typeId));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);
        // Cleared after the request, so only an offline return keeps the previous items.
        chkDemoList.clear();

        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                JSONArray data=jsonObject.optJSONArray("data");
                if (data!=null&&data.length()>0) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item=data.optJSONObject(i);
                        ChkTypeItem chkTypeItem=new ChkTypeItem();
                        // The item's pkid is stored as chk_demo_id, the same setter ChkDetailGet
                        // fills from the chk_demo_id key.
                        chkTypeItem.setChk_demo_id(item.optString("pkid"));
                        chkTypeItem.setChk_item(item.optString("chk_item"));
                        chkTypeItem.setChk_item_code(item.optString("chk_item_code"));
                        chkDemoList.add(chkTypeItem);
                    }
                }
                try {
                    // With pagesize 15 and 15 items the flag becomes true; with fewer it becomes
                    // false.
                    if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == chkDemoList.size()) {
                        hasNextPage = true;
                    } else {
                        hasNextPage = false;
                    }
                } catch (Exception e){

                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    /**
     * 保存检验诊断报告
     * @param email
     * @return
     */
    public String AddPatientDiagnosisPost( String email) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("AddPatientDiagnosis");
        // The diagnosis body is posted unchanged; success returns no payload.
        String httpResponse = BaseHttpUtils.httpPost(stringBuilder.toString(), email);
        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            // Only mResponseCode records the outcome; no result field is filled.
            if (mResponseCode == 0) {

            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    /**
     * 编辑客户检验诊断报告
     * @param email
     * @return
     */
    public String EditPatientDiagnosisPost( String email) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("EditPatientDiagnosis");
        // Same flow as AddPatientDiagnosisPost, against the EditPatientDiagnosis action; success
        // only updates mResponseCode.
        String httpResponse = BaseHttpUtils.httpPost(stringBuilder.toString(), email);
        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {

            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public DiagnosisData getDiagnosisData() {
        // Null until GetPatientDiagnosisGet succeeds. After a success without data it is an empty
        // object, not null.
        return diagnosisData;
    }

    /**
     * 获取客户检验诊断报告
     * @param pkid
     * @return
     */
    public String GetPatientDiagnosisGet(String pkid) {
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }

        StringBuilder stringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("GetPatientDiagnosis");

        List<BasicNameValuePair> pairList = new LinkedList<>();
        // pkid is the only parameter sent.
        pairList.add(new BasicNameValuePair("pkid", "" + pkid));

        String httpResponse = BaseHttpUtils.httpGet(stringBuilder.toString(), pairList);

        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode == 0) {
                // Created before data is checked, so a success reply without data leaves an empty
                // DiagnosisData and still returns the success text.
                diagnosisData = new DiagnosisData();
                JSONObject data=jsonObject.optJSONObject("data");
                if (data!=null) {
                    diagnosisData.setPkid(data.optString("pkid"));
                    diagnosisData.setCreatetime(data.optString("createtime"));
                    diagnosisData.setContent(data.optString("content"));
                }
                // The ternary keeps a null data object from throwing here, unlike the other detail
                // requests, which fail on a missing data object.
                JSONArray files = data != null ? data.optJSONArray("files") : null;
                if (files!=null&&files.length()>0) {
                    List<FileData> fileDataList=new ArrayList<>();
                    for(int i=0;i<files.length();i++) {
                        // Files here are objects with pkid, file_path, diagnosis_id and
                        // createtime. A non-object entry gives null, the next call throws, and the
                        // outer catch reports the parse error while diagnosisData keeps the fields
                        // already set.
                        JSONObject one=files.optJSONObject(i);
                        FileData fileData=new FileData();
                        fileData.setPkid(one.optString("pkid"));
                        fileData.setFileUrl(one.optString("file_path"));
                        fileData.setDiagnosis_id(one.optString("diagnosis_id"));
                        fileData.setCreatetime(one.optString("createtime"));
                        fileDataList.add(fileData);
                    }
                    diagnosisData.setFileList(fileDataList);
                }
            } else {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "请求失败,错误码:" + mResponseCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        // Reached when retcode was 0, whether or not data and files were present.
        return "Request Success";
    }
}
