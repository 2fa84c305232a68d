/*
 * Wraps the server's "Agent/" endpoints for the doctor-side client: bank cards, patient labels,
 * patient lists, notices, points, sign-in, prescriptions, schedules, evaluations, quick replies,
 * doctor lists and the invite tree. Each request method first checks connectivity through
 * ListenNetState and builds the URL from ConstData.GENERAL_URL plus the controller and endpoint
 * name. It then calls BaseHttpUtils.httpGet with query pairs or httpPost with a text body, and
 * parses the reply's retcode, retmsg, data and pageInfo fields with org.json. Parsed results go
 * into instance fields, and the method returns a status string, "Request Success" on success.
 * Callers must run a request method first and then read the matching getter, because many fields
 * are shared by several endpoints and each call overwrites them.
 */
package com.drarorel.agency.presenter.api;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.act.index.circle.TreeNode;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.presenter.data.BankData;
import com.drarorel.agency.presenter.data.ChufangData;
import com.drarorel.agency.presenter.data.ChufangItem;
import com.drarorel.agency.presenter.data.CircleData;
import com.drarorel.agency.presenter.data.DiseaseData;
import com.drarorel.agency.presenter.data.DoctorData;
import com.drarorel.agency.presenter.data.DrScheduleData;
import com.drarorel.agency.presenter.data.DrugData;
import com.drarorel.agency.presenter.data.EvaluateData;
import com.drarorel.agency.presenter.data.HeartData;
import com.drarorel.agency.presenter.data.LabelData;
import com.drarorel.agency.presenter.data.LogData;
import com.drarorel.agency.presenter.data.MedicalData;
import com.drarorel.agency.presenter.data.MedicalRecordData;
import com.drarorel.agency.presenter.data.NoticeData;
import com.drarorel.agency.presenter.data.PatientData;
import com.drarorel.agency.presenter.data.PointData;
import com.drarorel.agency.presenter.data.PointDetailData;
import com.drarorel.agency.presenter.data.PointItem;
import com.drarorel.agency.presenter.data.RecipeData;
import com.drarorel.agency.presenter.data.RecipeItem;
import com.drarorel.agency.presenter.data.ReplyData;
import com.drarorel.agency.presenter.data.RewardData;
import com.drarorel.agency.presenter.data.SaleInfoData;
import com.drarorel.agency.presenter.data.SignData;
import com.drarorel.agency.presenter.data.UserData;
import com.drarorel.agency.presenter.data.XufangData;
import com.drarorel.agency.presenter.data.XufangItem;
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
 * Keeps one field per kind of result and no per-call return objects, so an instance carries state
 * between calls. Every request method returns one of four kinds of string: the no-network message,
 * the server's retmsg (or "请求失败,错误码:" plus retcode when retmsg is empty), "解析异常" when parsing
 * throws, or "Request Success". Callers tell success from failure only by that string and by
 * getResponseCode.
 */
public class DoctorApi extends BaseApi {
    /**
     * Inserted between ConstData.GENERAL_URL and the endpoint name, so BanklistGet requests
     * GENERAL_URL + "Agent/" + "Banklist" and every other method follows the same pattern with its
     * own endpoint.
     */
    private static final String CONTROLLER = "Agent/";
    /**
     * Holds 200 until the first response is parsed; after that each parsed reply overwrites it
     * with retcode, where 0 means success. Because optInt yields 0 when retcode is missing or not
     * numeric, a reply without retcode counts as success. It keeps its old value when the
     * connectivity check fails or when the reply text cannot be parsed as JSON.
     */
    private int mResponseCode = 200;
    /**
     * Shared by every paged list method, so it describes only the last call that reached a
     * pageInfo check; read it straight after the call whose list is being paged, before any other
     * paged request runs.
     */
    private boolean hasNextPage = false;
    private List<BankData> bankList = new ArrayList<>();
    /**
     * Written by isBindBankGet, isSignGet, drSchedulesGet and drSchedulesGetForSet; its meaning
     * depends on which of these ran last.
     */
    private boolean dataBoolean;
    /**
     * Raw text of the reply's data field, written by DrNoticeSendCountGet, pointExchangePost,
     * saveTmpRecipePost, saveTmpRecipeNewPost, RePrescriptionPost, numSortGet, chufangNumGet and
     * xinyiNumGet. optString gives "" when data is missing and the JSON text when data is an
     * object or array, so callers that expect an object must parse this string again.
     */
    private String dataContent;
    private List<LabelData> labelList = new ArrayList<>();
    private List<UserData> userList = new ArrayList<>();
    /**
     * Filled by both DrNewPatientGet and DrPatientGet, which mix header rows (dataType 0, carrying
     * only initils) with patient rows (dataType 1); whichever ran last owns the contents.
     */
    private List<PatientData> patientList = new ArrayList<>();
    /**
     * Written by both unreadForNewPatientsGet and unreadForMyPatientGet, so hasNewFlag reports
     * whichever of the two finished last.
     */
    private boolean hasNewPatient = false;
    private List<NoticeData> mNoticeList = new ArrayList<>();
    private List<DiseaseData> mDiseaseList = new ArrayList<>();
    private List<MedicalRecordData> recordList = new ArrayList<>();
    private List<EvaluateData> evaluateList = new ArrayList<>();
    private List<ReplyData> mReplyList = new ArrayList<>();
    private List<DrScheduleData> scheduleList = new ArrayList<>();
    private List<XufangData> mXufangList = new ArrayList<>();
    /**
     * Shared by chufangItemsGet and chufangListGet; each clears it, so calling one discards the
     * other's results.
     */
    private List<ChufangData> chufangList = new ArrayList<>();
    private List<HeartData> heartList = new ArrayList<>();
    private List<DoctorData> doctorList = new ArrayList<>();
    private List<SaleInfoData> saleInfoList = new ArrayList<>();
    /**
     * The single-object results below stay null until their request first succeeds. A successful
     * parse replaces the object with a new instance rather than updating it, and a failed request
     * before that point leaves the previous object in place.
     */
    private PointData mPointData;
    private PointDetailData mPointDetailData;
    private RecipeData recipeData;
    private SignData signData;
    private MedicalData medicalData;
    private LabelData mLabelData;
    private RewardData mRewardData;
    private DoctorData doctorData;
    private CircleData circleData;


    /**
     * Returns retcode from the last parsed reply, or 200 if no reply has been parsed yet; it does
     * not change when a method returns the no-network message.
     */
    public int getResponseCode() {
        return this.mResponseCode;
    }

    /**
     * Mirrors the shared hasNextPage flag; see the pageInfo checks in each list method for how it
     * is set.
     */
    public boolean hasNextPage() {
        return hasNextPage;
    }

    //绑定银行卡
    public List<BankData> getBankList() {
        // Holds the cards parsed by the last BanklistGet; the list object itself is reused and
        // cleared, so a reference kept by a caller changes on the next call.
        return bankList;
    }

    //银行卡列表
    public String BanklistGet() {
        // Returns before any HTTP call when ListenNetState reports no connection, so bankList
        // keeps its previous contents in that case.
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("Banklist");
        // An empty parameter list, so the GET carries no query string.
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Cleared only after the HTTP call returns and before parsing, so a server error or parse
        // failure leaves the list empty, not holding the previous page.
        bankList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            // A nonzero retcode returns at once; for example retcode 5 with an empty retmsg yields
            // "请求失败,错误码:5", while a non-empty retmsg is returned as is.
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            // A missing or empty data array leaves bankList empty and still reaches the pageInfo
            // check and "Request Success".
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                // 只取第一组的卡片
                JSONObject jsonbanktype = jsonlistdata.optJSONObject(0);
                // If the first group has no items array, bankArray is null and the length() call
                // in the loop throws, which the outer catch turns into "解析异常".
                JSONArray bankArray = jsonbanktype.optJSONArray("items");
                for (int subIndex = 0; subIndex < bankArray.length(); subIndex++) {
                    JSONObject bankJson = bankArray.optJSONObject(subIndex);
                    BankData b = new BankData();
                    b.setPkid(bankJson.optString("pkid"));
                    b.setBank(bankJson.optString("bank"));
                    b.setBankSub(bankJson.optString("bank_remark"));
                    b.setCard_no(bankJson.optString("card_no"));
                    b.setCard_ico(bankJson.optString("card_ico"));
                    // optBoolean yields false when is_default is missing, so a card without the
                    // flag is shown as not default.
                    b.setIs_default(bankJson.optBoolean("is_default"));
                    b.setCardType(bankJson.optString("card_type"));
                    bankList.add(b);
                }
            }
            // pageInfo.pagesize is compared with the number of cards parsed: pagesize 10 with 10
            // cards sets hasNextPage true, 7 cards sets it false. When pageInfo is absent,
            // optJSONObject returns null, the call on it throws, the empty catch swallows it and
            // hasNextPage keeps its earlier value.
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                if (pageinfo.optInt("pagesize") == bankList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //添加银行卡
    public String AddBankPost(String username, String bank, String cardnum, String subbank) {
        // No-network check; nothing is sent and mResponseCode is untouched.
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("AddBank");
        // The body maps the parameters to server keys: username goes to card_person, subbank to
        // bank_branch and cardnum to card_no.
        JSONObject obj = new JSONObject();
        try {
            obj.put("card_person", username);
            obj.put("bank", bank);
            obj.put("bank_branch", subbank);
            obj.put("card_no", cardnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The POST body is the JSON text of obj.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), obj.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                // The server's message is logged at level "i" before it is returned, so failures
                // leave a trace in the log as well.
                LogUtil.log("i", "DoctorApi=============>AddBankPost", "" + json.optString("retmsg"));
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //删除银行卡
    public String DelBankPost(String pkid) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("DelBank");
        // The body is the raw pkid text, not a JSON object; a null pkid throws
        // NullPointerException here, outside the try, and reaches the caller.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), pkid.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                LogUtil.log("i", "DoctorApi=============>DelBankPost", "" + json.optString("retmsg"));
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //设置默认银行卡
    public String SetDefaultPost(String pkid) {
        // Sends the request for the card identified by pkid; like the other POST methods it
        // reports only success or failure and stores nothing.
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("SetDefault");
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", pkid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), pkid.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                // Logs the server's message with the SetDefault tag before returning it.
                LogUtil.log("i", "DoctorApi=============>SetDefault", "" + json.optString("retmsg"));
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //邀请患者
    public String InvitePatientsPost(String phone) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("InvitePatients");
        // The phone number is posted as the raw body text; a null phone throws before the request
        // and reaches the caller.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), phone.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                LogUtil.log("i", "DoctorApi=============>InvitePatientsPost", "" + json.optString("retmsg"));
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //获取标签列表
    public List<LabelData> getLabelList() {
        // Holds the labels from the last LabelListGet call.
        return labelList;
    }

    //获取标签列表
    public String LabelListGet() {
        // Same no-network early return as the other requests; labelList is not cleared on this
        // path.
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("LabelList");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Cleared after the request and before parsing, so on any error the list ends up empty.
        labelList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                // Each data element is one label: a numeric id under "label", a name and a count;
                // optInt yields 0 for a missing id or count.
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    JSONObject bankJson = jsonbanktype;
                    LabelData b = new LabelData();
                    b.setLabel(bankJson.optInt("label"));
                    b.setName(bankJson.optString("name"));
                    b.setCount(bankJson.optInt("count"));
                    labelList.add(b);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // Same rule as the bank list: hasNextPage is true only when pagesize equals the
                // number of labels parsed.
                if (pageinfo.optInt("pagesize") == labelList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //新增标签
    public String AddLabelPost(String labelName) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("AddLabel");
        // The new label's name is posted as raw text; a null name throws before the request.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), labelName.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                LogUtil.log("i", "DoctorApi=============>AddLabelPost", "" + json.optString("retmsg"));
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //获取标签详情
    public LabelData getLabelData() {
        // Returns the label built by the last LabelDetailGet that got past the retcode check.
        return mLabelData;
    }

    //获取标签详情
    public String LabelDetailGet(int labelId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("LabelDetail");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The label id travels as the "label" query parameter, written in decimal by the string
        // concatenation.
        params.add(new BasicNameValuePair("label", "" + labelId));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            // If data is missing, jsonObj is null; mLabelData is still replaced by a new empty
            // LabelData on the next line and the first call on jsonObj throws, so the method
            // returns "解析异常".
            JSONObject jsonObj = json.optJSONObject("data");

            mLabelData = new LabelData();
            mLabelData.setLabel(jsonObj.optInt("label"));
            // The name comes from label_name here, whereas LabelListGet reads it from name.
            mLabelData.setName(jsonObj.optString("label_name"));
            JSONArray jsonlistdata = jsonObj.optJSONArray("patients");
            // setUserList is called only when patients is a non-empty array, so a label with no
            // patients gets no list from this method.
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                List<PatientData> mUserList = new ArrayList<>();
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonArray = jsonlistdata.optJSONObject(i);
                    PatientData b = new PatientData();
                    b.setMid(jsonArray.optString("mid"));
                    b.setHead(jsonArray.optString("head"));
                    b.setPatient_name(jsonArray.optString("patient_name"));
                    // Only mid, head and patient_name are filled for these patients; the other
                    // PatientData fields keep their defaults.
                    mUserList.add(b);
                }
                mLabelData.setUserList(mUserList);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //保存患者标签
    public String SavePatientLabelPost(String jsonobj) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("SavePatientLabel");
        // The caller supplies the complete JSON body as a string; it is sent unchanged.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), jsonobj.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                LogUtil.log("i", "DoctorApi=============>SavePatientLabelPost", "" + json.optString("retmsg"));
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //删除标签
    public String DelPatientLabelPost(int labelId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("DelPatientLabel");
        JSONObject obj = new JSONObject();
        try {
            // The label id is put as a JSON number, so the body is {"label": id}.
            obj.put("label", labelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), obj.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                LogUtil.log("i", "DoctorApi=============>DelPatientLabelPost", "" + json.optString("retmsg"));
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //获取新患者列表
    public List<UserData> getUserList() {
        // Returns userList, which DrNewPatientGet does not write; that method fills patientList
        // instead.
        return userList;
    }

    //获取新患者列表
    public String DrNewPatientGet(int pageIndex) {
        // The no-network return leaves patientList as it was.
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("DrNewPatient");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // Paging uses pageindex from the caller and a fixed pagesize of 10.
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        params.add(new BasicNameValuePair("pagesize", "" + 10));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Clears patientList, which DrPatientGet also fills, so this call replaces any list that
        // method produced.
        patientList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    // Each group first adds a header row with dataType 0 whose initils holds the
                    // group's year, so the list interleaves headers and patients.
                    PatientData pd0 = new PatientData();
                    pd0.setDataType(0);
                    pd0.setInitils(jsonbanktype.optString("year"));
                    patientList.add(pd0);
                    JSONArray bankArray = jsonbanktype.optJSONArray("items");
                    if (bankArray != null && bankArray.length() > 0) {
                        for (int subIndex = 0; subIndex < bankArray.length(); subIndex++) {
                            JSONObject bankJson = bankArray.optJSONObject(subIndex);
                            PatientData b = new PatientData();
                            // Patient rows carry dataType 1, which tells them apart from the
                            // header rows.
                            b.setDataType(1);
                            b.setMid(bankJson.optString("mid"));
                            b.setHead(bankJson.optString("head"));
                            // The display name comes from membername here, unlike LabelDetailGet,
                            // which reads patient_name.
                            b.setPatient_name(bankJson.optString("membername"));
                            b.setGender(bankJson.optString("gender"));
                            b.setAge(bankJson.optInt("age"));
                            b.setIs_open(bankJson.optBoolean("is_open"));
                            // The amount and cost fields use optInt, so missing values become 0
                            // and fractional values are truncated to whole numbers.
                            b.setPay_money(bankJson.optInt("pay_money"));
                            b.setTw_cost(bankJson.optInt("tw_cost"));
                            b.setTel_cost(bankJson.optInt("tel_cost"));
                            b.setLine_cost(bankJson.optInt("line_cost"));
                            b.setLabelname(bankJson.optString("label_name"));
                            b.setMobile(bankJson.optString("mobile"));
                            b.setUnread(bankJson.optBoolean("unread"));
                            b.setCreatetime(bankJson.optString("createtime"));
                            b.setInitils(bankJson.optString("initils"));
                            b.setIs_attention(bankJson.optBoolean("is_attention"));
                            patientList.add(b);
                        }
                    }
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // The count compared with pagesize includes the header rows: two groups of 4
                // patients give 10 entries, which equals pagesize 10 and sets hasNextPage true
                // although only 8 patients arrived.
                if (pageinfo.optInt("pagesize") == patientList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //医药圈我的患者列表
    public List<PatientData> getPatientList() {
        // Holds the rows from whichever of DrNewPatientGet and DrPatientGet ran last.
        return patientList;
    }

    //医药圈我的患者列表
    public String DrPatientGet() {
        // Fetches the full patient list in one GET with no paging parameters.
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("DrPatient");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Clears the same list DrNewPatientGet fills.
        patientList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    PatientData pd0 = new PatientData();
                    pd0.setDataType(0);
                    // Header rows here carry the group's initils value, not a year as in
                    // DrNewPatientGet.
                    pd0.setInitils(jsonbanktype.optString("initils"));
                    patientList.add(pd0);
                    JSONArray bankArray = jsonbanktype.optJSONArray("items");
                    if (bankArray != null && bankArray.length() > 0) {
                        for (int subIndex = 0; subIndex < bankArray.length(); subIndex++) {
                            JSONObject bankJson = bankArray.optJSONObject(subIndex);
                            PatientData b = new PatientData();
                            // Patient rows are parsed with the same fields and keys as in
                            // DrNewPatientGet.
                            b.setDataType(1);
                            b.setMid(bankJson.optString("mid"));
                            b.setHead(bankJson.optString("head"));
                            b.setPatient_name(bankJson.optString("membername"));
                            b.setGender(bankJson.optString("gender"));
                            b.setAge(bankJson.optInt("age"));
                            b.setIs_open(bankJson.optBoolean("is_open"));
                            b.setPay_money(bankJson.optInt("pay_money"));
                            b.setTw_cost(bankJson.optInt("tw_cost"));
                            b.setTel_cost(bankJson.optInt("tel_cost"));
                            b.setLine_cost(bankJson.optInt("line_cost"));
                            b.setLabelname(bankJson.optString("label_name"));
                            b.setMobile(bankJson.optString("mobile"));
                            b.setUnread(bankJson.optBoolean("unread"));
                            b.setCreatetime(bankJson.optString("createtime"));
                            b.setInitils(bankJson.optString("initils"));
                            b.setIs_attention(bankJson.optBoolean("is_attention"));
                            patientList.add(b);
                        }
                    }
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // As in DrNewPatientGet, header rows count toward the size compared with pagesize.
                if (pageinfo.optInt("pagesize") == patientList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    /**
     * Posts a patient's follow state as {"mid": number, "is_attention": boolean}.
     */
    public String setAttentionPost(String mid, boolean isAttention) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("setAttention");
        JSONObject obj = new JSONObject();
        try {
            // Integer.valueOf turns mid into a JSON number; a mid that is not a decimal integer
            // throws NumberFormatException, which the JSONException catch does not handle, so it
            // reaches the caller.
            obj.put("mid", Integer.valueOf(mid));
            obj.put("is_attention", isAttention);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), obj.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                LogUtil.log("i", "DoctorApi=============>AddLabelPost", "" + json.optString("retmsg"));
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public boolean hasNewFlag() {
        // Returns the flag from the last of the two unread checks to finish.
        return hasNewPatient;
    }

    //获取就诊患者红点
    public String unreadForNewPatientsGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("unreadForNewPatients");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            // optBoolean gives false when data is missing or not a boolean or boolean string, so
            // an unexpected reply reads as "no new patients".
            this.hasNewPatient = json.optBoolean("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //获取我的患者红点
    public String unreadForMyPatientGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("unreadForMyPatient");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            // Writes the same hasNewPatient field as unreadForNewPatientsGet; read hasNewFlag
            // before calling the other check.
            this.hasNewPatient = json.optBoolean("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public String getDataContent() {
        // Returns whatever text the last data-storing request wrote; see the field for the list of
        // writers.
        return dataContent;
    }

    //未读红点
    public String DrNoticeSendCountGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("DrNoticeSendCount");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // A GET with no parameters; only the data text of the reply is kept.
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            // Stored as text; callers convert it if they need a number.
            this.dataContent = json.optString("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public List<NoticeData> getNoticeList() {
        // Holds the notices from the last DrNoticeListGet.
        return mNoticeList;
    }

    //获取消息列表
    public String DrNoticeListGet(int pageIndex) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("DrNoticeList");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // Pages with the caller's pageindex and a fixed pagesize of 10.
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        params.add(new BasicNameValuePair("pagesize", "" + 10));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Cleared after the request, so any failure past the network check leaves an empty list.
        mNoticeList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    NoticeData nd = new NoticeData();
                    nd.setPkid(jsonbanktype.optString("pkid"));
                    nd.setContent(jsonbanktype.optString("content"));
                    nd.setCreatetime(jsonbanktype.optString("createtime"));
                    // recive_type is read with optInt, so a missing value becomes 0.
                    nd.setRecive_type(jsonbanktype.optInt("recive_type"));
                    mNoticeList.add(nd);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // hasNextPage is true when exactly pagesize notices were parsed.
                if (pageinfo.optInt("pagesize") == mNoticeList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //获取积分数据
    public PointData getPointData() {
        // Returns the points summary from the last myPointsPost that got past the retcode check.
        return mPointData;
    }

    //获取积分明细
    public String myPointsPost(String detailType, int recordType, String pointDate, int pageIndex) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("myPoints");
        // Unlike the other paged calls, the paging values go in a JSON POST body together with the
        // filters; pagesize is fixed at 10.
        JSONObject obj = new JSONObject();
        try {
            obj.put("record_type", recordType);
            obj.put("point_date", pointDate);
            obj.put("pagesize", 10);
            obj.put("pageindex", pageIndex);
            obj.put("detailType", detailType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), obj.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            // If data is missing, jsonObj is null and mPointData is replaced by a new empty
            // PointData before the next call on jsonObj throws, giving "解析异常".
            JSONObject jsonObj = json.optJSONObject("data");
            mPointData = new PointData();
            // The four balances are kept as strings exactly as the server sends them; note the
            // capitalised key AvailableIntegral.
            mPointData.setIntegralBalancep(jsonObj.optString("integralBalancep"));
            mPointData.setAvailableIntegral(jsonObj.optString("AvailableIntegral"));
            mPointData.setPresentIntegral(jsonObj.optString("presentIntegral"));
            mPointData.setZtIntegral(jsonObj.optString("ztIntegral"));
            // When details is missing or empty, setItemList is not called and hasNextPage is not
            // touched, so it keeps the value from the previous paged request.
            JSONArray jsonlistdata = jsonObj.optJSONArray("details");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                List<PointItem> itemList = new ArrayList<>();
                int dataCount = 0;
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject pointObj = jsonlistdata.optJSONObject(i);
                    // PointItem(0) is a header row carrying only year_month; PointItem(1) rows
                    // below it hold the individual point records.
                    PointItem itemp0 = new PointItem(0);
                    itemp0.setYearMonth(pointObj.optString("year_month"));
                    itemList.add(itemp0);
                    JSONArray arrayitem = pointObj.optJSONArray("items");
                    if (arrayitem != null && arrayitem.length() > 0) {
                        for (int i0 = 0; i0 < arrayitem.length(); i0++) {
                            JSONObject subObj = arrayitem.optJSONObject(i0);
                            PointItem mPP = new PointItem(1);
                            mPP.setDetail_description(subObj.optString("detail_description"));
                            mPP.setIntegral_date(subObj.optString("integral_date"));
                            mPP.setIntegral_number(subObj.optString("integral_number"));
                            mPP.setPrescriptionId(subObj.optString("prescriptionId"));
                            mPP.setStatus(subObj.optString("status"));
                            itemList.add(mPP);
                        }
                        // Summed over every group that has items. Groups of 6 and 4 details
                        // give 10, which against pagesize 10 sets hasNextPage to true.
                        dataCount += arrayitem.length();
                    }
                }
                // Compares only the detail rows counted in dataCount, not the header rows, with
                // pagesize; this differs from the patient lists, where headers are included.
                try {
                    JSONObject pageinfo = json.optJSONObject("pageInfo");
                    if (pageinfo.optInt("pagesize") == dataCount) {
                        hasNextPage = true;
                    } else {
                        hasNextPage = false;
                    }
                } catch (Exception e) {
                }

                // Attached only after the pageInfo check, so the item list and hasNextPage are set
                // together.
                mPointData.setItemList(itemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //获取积分详情
    public PointDetailData getPointDetailData() {
        // Returns the detail from the last PointDetailGet that got past the retcode check.
        return mPointDetailData;
    }

    public String PointDetailGet(String pointId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("PointDetail");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The point id is sent under the query key cf_id.
        params.add(new BasicNameValuePair("cf_id", "" + pointId));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            JSONObject jsonObj = json.optJSONObject("data");
            // If data is missing, mPointDetailData becomes a new empty object and the next line
            // throws, so the method returns "解析异常".
            mPointDetailData = new PointDetailData();
            mPointDetailData.setAge(jsonObj.optInt("age"));
            mPointDetailData.setGender(jsonObj.optString("gender"));
            mPointDetailData.setMember_name(jsonObj.optString("member_name"));
            mPointDetailData.setPoints(jsonObj.optString("points"));
            mPointDetailData.setRcd_result(jsonObj.optString("rcd_result"));
            mPointDetailData.setServer_time(jsonObj.optString("server_time"));
            // pointsSource and remarks are stored through setPointSrc and setNote, so the server
            // key names differ from the setter names.
            mPointDetailData.setPointSrc(jsonObj.optString("pointsSource"));
            mPointDetailData.setNote(jsonObj.optString("remarks"));
            // setItemList is called only when rp_items is a non-empty array.
            JSONArray arrayitem = jsonObj.optJSONArray("rp_items");
            if (arrayitem != null && arrayitem.length() > 0) {
                List<DrugData> drugList = new ArrayList<>();
                for (int i0 = 0; i0 < arrayitem.length(); i0++) {
                    JSONObject subObj = arrayitem.optJSONObject(i0);
                    DrugData mPP = new DrugData();
                    // The dosage text goes into the dosage_from field, and qty and price stay
                    // strings.
                    mPP.setDosage_from(subObj.optString("dosage"));
                    mPP.setDrugName(subObj.optString("drug_name"));
                    mPP.setPrice(subObj.optString("price"));
                    mPP.setQty(subObj.optString("qty"));
                    drugList.add(mPP);
                }
                mPointDetailData.setItemList(drugList);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public boolean getDataBoolean() {
        // Returns the flag from whichever of isBindBankGet, isSignGet, drSchedulesGet or
        // drSchedulesGetForSet ran last.
        return dataBoolean;
    }

    public String isBindBankGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("isBindBank");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            // false when data is missing or not a boolean, so an unexpected reply reads as "no
            // card bound".
            dataBoolean = json.optBoolean("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    public String pointExchangePost(String bankId, long point, int type) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("pointExchange");
        JSONObject obj = new JSONObject();
        try {
            // point is a long, so large balances are sent as a JSON number without int overflow.
            obj.put("point_num", point);
            obj.put("bank_id", bankId);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), obj.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            // The reply's data text is kept in dataContent for the caller to read.
            this.dataContent = json.optString("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //收藏疾病
    public String collectDiseasePost(String diseaseId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("collectDisease");
        // The disease id is posted as raw text; nothing from the reply is stored.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), diseaseId);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    public String delDrDiseasePost(String diseaseId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("delDrDisease");
        // Same raw-text body as collectDiseasePost, sent to delDrDisease; a null id throws before
        // the request.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), diseaseId);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    public List<DiseaseData> getDiseaseList() {
        // Holds the diseases from the last drDiseaseLstGet.
        return mDiseaseList;
    }

    //搜索疾病
    public String drDiseaseLstGet(String key, int pageIndex) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("drDiseaseLst");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("key", "" + key));
        // This search pages 30 at a time, unlike the 10 used by the other list calls.
        params.add(new BasicNameValuePair("pagesize", "" + 30));
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Cleared after the request, so a failed search shows no results, not the previous page.
        mDiseaseList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    DiseaseData dd = new DiseaseData();
                    dd.setDiseaseId(jsonbanktype.optString("disease_id"));
                    dd.setName(jsonbanktype.optString("name"));
                    dd.setPkid(jsonbanktype.optString("pkid"));
                    mDiseaseList.add(dd);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // Matches the fixed pagesize of 30: 30 diseases parsed sets hasNextPage true, 29
                // sets it false.
                if (pageinfo.optInt("pagesize") == mDiseaseList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //是否签到
    public String isSignGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("isSign");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            // Writes the same dataBoolean as isBindBankGet, so read getDataBoolean before starting
            // the other request.
            dataBoolean = json.optBoolean("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //签到
    public String signPost() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // The sign endpoint needs no parameters; only retcode decides the result.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("sign");
        // An HTTP POST with an empty body.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), "");

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    public SignData getSignData() {
        // Returns the sign summary from the last signDetailGet.
        return signData;
    }

    public String signDetailGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("signDetail");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            // If data is missing, signData becomes a new empty SignData and the next call on
            // jsonObj throws, so the method returns "解析异常".
            JSONObject jsonObj = json.optJSONObject("data");
            signData = new SignData();
            signData.setContDays(jsonObj.optInt("continuity_sign_days"));
            signData.setRemark(jsonObj.optString("remark"));
            signData.setSignRules(jsonObj.optString("sign_rules"));
            JSONArray jsonlistdata = jsonObj.optJSONArray("sign_his");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                // setSignHisList is called only when sign_his is a non-empty array.
                List<Integer> signList = new ArrayList<>();
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    // Each sign_his element is read with optInt, so a non-numeric entry becomes 0
                    // and the list keeps the server's order.
                    Integer sign = jsonlistdata.optInt(i);
                    signList.add(sign);
                }
                signData.setSignHisList(signList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    public RecipeData getRecipeData() {
        // Returns the recipe from whichever of chufangRecipeGetNew, chufangRecipeGet,
        // initialTmpRecipeGet or initialTmpRecipeNewGet last got past the retcode check.
        return recipeData;
    }

    //获取详情
    public String chufangRecipeGetNew(String recipeId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("CommonRecipeDetail");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The recipe id is sent as recipe_id; a null id becomes the text "null" through the
        // concatenation.
        params.add(new BasicNameValuePair("recipe_id", "" + recipeId));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            JSONObject itemObj = json.optJSONObject("data");
            // recipeData is replaced even if data is missing; then itemObj is null, the next line
            // throws and the method returns "解析异常".
            recipeData = new RecipeData();
            recipeData.setCurrent_check_id(itemObj.optInt("check_id"));
            recipeData.setCurrent_check_result(itemObj.optString("check_result"));
            // This variant reads drugs from druguses; chufangRecipeGet calls the same endpoint but
            // reads drugs.
            JSONArray contactArray = itemObj.optJSONArray("druguses");
            if (contactArray != null && contactArray.length() > 0) {
                List<DrugData> drugList = new ArrayList<>();
                for (int j = 0; j < contactArray.length(); j++) {
                    JSONObject jsonieveryOne = contactArray.optJSONObject(j);
                    DrugData ce = new DrugData();
                    ce.setDrugId(jsonieveryOne.optString("drugid"));
                    ce.setDrug_code(jsonieveryOne.optString("drug_code"));
                    ce.setDrugName(jsonieveryOne.optString("drug_name"));
                    ce.setCommonName(jsonieveryOne.optString("common_name"));
                    ce.setUserNum(jsonieveryOne.optString("use_num"));
                    ce.setUser_type(jsonieveryOne.optString("use_type"));
                    ce.setUse_cycle(jsonieveryOne.optString("use_cycle"));
                    ce.setProducer(jsonieveryOne.optString("producer"));
                    // The per-dose text from use_num_name is stored through setDay_use, while
                    // day_use_num keeps the numeric part.
                    ce.setDay_use(jsonieveryOne.optString("use_num_name"));
                    ce.setDay_use_num(jsonieveryOne.optString("day_use_num"));
                    // The unit comes from use_unit here, whereas medicatinDetailNewGet reads
                    // unit_name.
                    ce.setUnit_name(jsonieveryOne.optString("use_unit"));
                    ce.setStandard(jsonieveryOne.optString("standard"));
                    ce.setDosage_from(jsonieveryOne.optString("dosage"));
                    ce.setRemark(jsonieveryOne.optString("remark"));
                    // The price comes from unit_price and is kept as a string.
                    ce.setPrice(jsonieveryOne.optString("unit_price"));
                    drugList.add(ce);
                }
                recipeData.setDrugList(drugList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }


    //获取详情
    public String chufangRecipeGet(String recipeId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Same CommonRecipeDetail endpoint and recipe_id parameter as chufangRecipeGetNew.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("CommonRecipeDetail");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("recipe_id", "" + recipeId));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            JSONObject itemObj = json.optJSONObject("data");
            recipeData = new RecipeData();
            recipeData.setCurrent_check_id(itemObj.optInt("check_id"));
            recipeData.setCurrent_check_result(itemObj.optString("check_result"));
            // Reads the drug array from drugs, not druguses, so the two methods expect different
            // reply shapes from one endpoint.
            JSONArray contactArray = itemObj.optJSONArray("drugs");
            if (contactArray != null && contactArray.length() > 0) {
                List<DrugData> drugList = new ArrayList<>();
                for (int j = 0; j < contactArray.length(); j++) {
                    JSONObject jsonieveryOne = contactArray.optJSONObject(j);
                    DrugData ce = new DrugData();
                    ce.setDrugId(jsonieveryOne.optString("drugid"));
                    ce.setDrug_code(jsonieveryOne.optString("drug_code"));
                    ce.setDrugName(jsonieveryOne.optString("drug_name"));
                    ce.setCommonName(jsonieveryOne.optString("common_name"));
                    ce.setUserNum(jsonieveryOne.optString("use_num"));
                    ce.setUser_type(jsonieveryOne.optString("use_type"));
                    ce.setUse_cycle(jsonieveryOne.optString("use_cycle"));
                    ce.setProducer(jsonieveryOne.optString("producer"));
                    ce.setDay_use(jsonieveryOne.optString("use_num_name"));
                    ce.setDay_use_num(jsonieveryOne.optString("day_use_num"));
                    ce.setUnit_name(jsonieveryOne.optString("use_unit"));
                    ce.setStandard(jsonieveryOne.optString("standard"));
                    ce.setDosage_from(jsonieveryOne.optString("dosage"));
                    ce.setRemark(jsonieveryOne.optString("remark"));
                    ce.setPrice(jsonieveryOne.optString("unit_price"));
                    // Besides the shared fields, this variant also fills availableQty (0 when
                    // missing) and copies use_num into qty, so qty and userNum hold the same text.
                    ce.setAvailableQty(jsonieveryOne.optInt("availableQty"));
                    ce.setQty(jsonieveryOne.optString("use_num"));
                    drugList.add(ce);
                }
                recipeData.setDrugList(drugList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //初始化复评阅历
    public String initialTmpRecipeGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Takes no parameters; the reply seeds a fresh recipeData with a code, a creation time and
        // check items.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("initialTmpRecipe");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            JSONObject jsonObj = json.optJSONObject("data");
            // If data is missing, recipeData becomes a new empty object and the following call
            // throws, returning "解析异常".
            recipeData = new RecipeData();
            recipeData.setCode(jsonObj.optString("code"));
            recipeData.setCreateTime(jsonObj.optString("createtime"));
            // Each rcd_result element becomes a RecipeItem with a numeric check id, its result
            // text and the recipelist_id as recipe id; optInt gives 0 for missing ids.
            JSONArray jsonlistdata = jsonObj.optJSONArray("rcd_result");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                List<RecipeItem> itemList = new ArrayList<>();
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject indexJson = jsonlistdata.optJSONObject(i);
                    RecipeItem p = new RecipeItem();
                    p.setCheckId(indexJson.optInt("check_id"));
                    p.setCheckResult(indexJson.optString("check_result"));
                    p.setRecipeId(indexJson.optInt("recipelist_id"));
                    itemList.add(p);
                }
                // setItemList is called only when rcd_result is a non-empty array.
                recipeData.setItemList(itemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //初始化复评阅历
    public String initialTmpRecipeNewGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Parses exactly like initialTmpRecipeGet but calls initialTmpRecipeNew; both write
        // recipeData.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("initialTmpRecipeNew");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            JSONObject jsonObj = json.optJSONObject("data");
            recipeData = new RecipeData();
            recipeData.setCode(jsonObj.optString("code"));
            recipeData.setCreateTime(jsonObj.optString("createtime"));
            JSONArray jsonlistdata = jsonObj.optJSONArray("rcd_result");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                List<RecipeItem> itemList = new ArrayList<>();
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject indexJson = jsonlistdata.optJSONObject(i);
                    RecipeItem p = new RecipeItem();
                    p.setCheckId(indexJson.optInt("check_id"));
                    p.setCheckResult(indexJson.optString("check_result"));
                    p.setRecipeId(indexJson.optInt("recipelist_id"));
                    itemList.add(p);
                }
                recipeData.setItemList(itemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //保存复评处方
    public String saveTmpRecipePost(String json) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("saveTmpRecipe");
        // The caller's JSON string is posted unchanged; the reply is parsed into json2 because the
        // parameter already uses the name json.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), json.toString());

        try {
            JSONObject json2 = new JSONObject(jsonresult);
            this.mResponseCode = json2.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json2.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json2.optString("retmsg");
            }
            // The data text of the reply is stored in dataContent.
            this.dataContent = json2.optString("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //保存复评处方
    public String saveTmpRecipeNewPost(String json) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Sends the caller's JSON to AddDrCommonRecipe and keeps the reply's data text in
        // dataContent.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("AddDrCommonRecipe");
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), json.toString());

        try {
            JSONObject json2 = new JSONObject(jsonresult);
            this.mResponseCode = json2.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json2.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json2.optString("retmsg");
            }
            this.dataContent = json2.optString("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //复评修改处方
    public String editTmpRecipeNewPost(String json) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Posts the caller's JSON to EditCommonRecipe; unlike the save calls it stores nothing
        // from the reply.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("EditCommonRecipe");
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), json.toString());

        try {
            JSONObject json2 = new JSONObject(jsonresult);
            this.mResponseCode = json2.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json2.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json2.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //删除药品
    public String deleteFrugPost(String pkid) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Posts {"pkid": pkid} to the EditCommonRecipe endpoint, the same endpoint
        // editTmpRecipeNewPost uses.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("EditCommonRecipe");
        JSONObject obj = new JSONObject();
        try {
            obj.put("pkid", pkid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), obj.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //作废处方
    public String DisuseRecipePost(String json) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("DisuseRecipe");
        // Posts the caller's JSON to DisuseRecipe; only retcode and retmsg decide the result.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), json.toString());

        try {
            JSONObject json2 = new JSONObject(jsonresult);
            this.mResponseCode = json2.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json2.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json2.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //重开处方
    public String RePrescriptionPost(String json) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("RePrescription");
        // Posts the caller's JSON to RePrescription and keeps the data text in dataContent.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), json.toString());

        try {
            JSONObject json2 = new JSONObject(jsonresult);
            this.mResponseCode = json2.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json2.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json2.optString("retmsg");
            }
            this.dataContent = json2.optString("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    public List<MedicalRecordData> getRecordList() {
        // Holds the records from the last medicationRecordsGet.
        return recordList;
    }

    //回诊记录列表-阅过
    public String medicationRecordsGet(String key, int pageIndex) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("medicationRecords");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // Sends the search key, a fixed pagesize of 10 and the page index; a null key is sent as
        // the text "null".
        params.add(new BasicNameValuePair("key", "" + key));
        params.add(new BasicNameValuePair("pagesize", "" + 10));
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Cleared after the request, so a failed call leaves no stale rows.
        recordList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    MedicalRecordData mrd = new MedicalRecordData();
                    mrd.setRecipe_id(jsonbanktype.optString("recipe_id"));
                    mrd.setRecipe_no(jsonbanktype.optString("recipe_no"));
                    mrd.setStatus(jsonbanktype.optString("status"));
                    mrd.setPayStatus(jsonbanktype.optString("pay_status"));
                    mrd.setHead(jsonbanktype.optString("head"));
                    mrd.setPatient_name(jsonbanktype.optString("patient_name"));
                    mrd.setPatient_gender(jsonbanktype.optString("patient_gender"));
                    // patient_age uses optInt, so a missing age becomes 0.
                    mrd.setPatient_age(jsonbanktype.optInt("patient_age"));
                    mrd.setDrug_names(jsonbanktype.optString("drug_names"));
                    mrd.setCreatetime(jsonbanktype.optString("createtime"));
                    recordList.add(mrd);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // hasNextPage is true when exactly pagesize records were parsed.
                if (pageinfo.optInt("pagesize") == recordList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public MedicalData getMedicalData() {
        // Returns the detail from whichever of medicatinDetailNewGet or medicatinDetailGet last
        // got past the retcode check.
        return medicalData;
    }

    //'详情'
    public String medicatinDetailNewGet(String mid, String orderId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Calls UnSendRecipeDetail and sends mid as recipe_id; orderId is not sent.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("UnSendRecipeDetail");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("recipe_id", "" + mid));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            JSONObject jsonObj = json.optJSONObject("data");
            // If data is missing, medicalData becomes a new empty object and the next line throws,
            // so the method returns "解析异常".
            medicalData = new MedicalData();
            medicalData.setHead(jsonObj.optString("head"));
            // Patient fields come from name, gender and age here, while medicatinDetailGet reads
            // the patient_-prefixed keys.
            medicalData.setPatient_name(jsonObj.optString("name"));
            medicalData.setPatient_gender(jsonObj.optString("gender"));
            medicalData.setPatient_age(jsonObj.optInt("age"));

            JSONArray jsonlistdata = jsonObj.optJSONArray("druguses");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                List<DrugData> drugList = new ArrayList<>();
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject ztObj = jsonlistdata.optJSONObject(i);
                    DrugData td = new DrugData();
                    td.setDrugId(ztObj.optString("drugid"));
                    td.setDrug_code(ztObj.optString("drug_code"));
                    td.setDrugName(ztObj.optString("drug_name"));
                    td.setCommonName(ztObj.optString("common_name"));
                    td.setUserNum(ztObj.optString("use_num"));
                    td.setUser_type(ztObj.optString("use_type"));
                    td.setUse_cycle(ztObj.optString("use_cycle"));
                    td.setProducer(ztObj.optString("producer"));
                    td.setDay_use(ztObj.optString("use_num_name"));
                    td.setDay_use_num(ztObj.optString("day_use_num"));
                    // The unit comes from unit_name and the price from price, unlike the recipe
                    // detail calls, which use use_unit and unit_price.
                    td.setUnit_name(ztObj.optString("unit_name"));
                    td.setStandard(ztObj.optString("standard"));
                    td.setDosage_from(ztObj.optString("dosage"));
                    td.setRemark(ztObj.optString("remark"));
                    td.setPrice(ztObj.optString("price"));
                    drugList.add(td);
                }
                // setDrugList is called only when druguses is a non-empty array.
                medicalData.setDrugList(drugList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //'详情'
    public String medicatinDetailGet(String mid, String orderId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Calls medicatinDetail, sending mid as recipe_id.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("medicatinDetail");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("recipe_id", "" + mid));
        // status is added only when orderId is non-empty, so a blank orderId asks for the recipe
        // without that filter.
        if (!StringUtil.isEmpty(orderId)) {
            params.add(new BasicNameValuePair("status", "" + orderId));
        }
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            JSONObject jsonObj = json.optJSONObject("data");
            // medicalData is replaced before the fields are read; a missing data object makes the
            // next line throw and return "解析异常".
            medicalData = new MedicalData();
            medicalData.setHead(jsonObj.optString("head"));
            medicalData.setPatient_name(jsonObj.optString("patient_name"));
            medicalData.setPatient_gender(jsonObj.optString("patient_gender"));
            medicalData.setPatient_age(jsonObj.optInt("patient_age"));
            medicalData.setStatus(jsonObj.optString("status"));
            medicalData.setTotal_price(jsonObj.optString("total_price"));
            medicalData.setRecommend_time(jsonObj.optString("recommend_time"));
            medicalData.setCf_qrcode(jsonObj.optString("cf_qrcode"));
            medicalData.setDocterName(jsonObj.optString("docter_name"));

            // Drug rows here come from drug_items and carry only name, standard, qty, six_rate and
            // price.
            JSONArray jsonlistdata = jsonObj.optJSONArray("drug_items");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                List<DrugData> drugList = new ArrayList<>();
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject ztObj = jsonlistdata.optJSONObject(i);
                    DrugData td = new DrugData();
                    td.setDrugName(ztObj.optString("drug_name"));
                    td.setStandard(ztObj.optString("standard"));
                    td.setQty(ztObj.optString("qty"));
                    // six_rate is read with optInt, so a missing value becomes 0.
                    td.setSixRate(ztObj.optInt("six_rate"));
                    td.setPrice(ztObj.optString("price"));
                    drugList.add(td);
                }
                medicalData.setDrugList(drugList);
            }

            // Logistics entries map context to remark and ftime to createTime; setLogList is
            // called only for a non-empty logistics_list.
            JSONArray logArray = jsonObj.optJSONArray("logistics_list");
            if (logArray != null && logArray.length() > 0) {
                List<LogData> logList = new ArrayList<>();
                for (int i = 0; i < logArray.length(); i++) {
                    JSONObject ztObj = logArray.optJSONObject(i);
                    LogData td = new LogData();
                    td.setRemark(ztObj.optString("context"));
                    td.setCreateTime(ztObj.optString("ftime"));
                    logList.add(td);
                }
                medicalData.setLogList(logList);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public List<EvaluateData> getEvaluateList() {
        // Holds the evaluations from the last evaluatesGet.
        return evaluateList;
    }

    //我的评价_已评
    public String evaluatesGet(int pageIndex) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("evaluates");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // Paged with a fixed pagesize of 10 and the caller's page index.
        params.add(new BasicNameValuePair("pagesize", "" + 10));
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Cleared after the request, so errors leave the list empty.
        evaluateList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    EvaluateData mrd = new EvaluateData();
                    mrd.setId(jsonbanktype.optString("id"));
                    mrd.setMid(jsonbanktype.optString("mid"));
                    mrd.setPatient_head(jsonbanktype.optString("patient_head"));
                    mrd.setPatient_name(jsonbanktype.optString("patient_name"));
                    mrd.setScore(jsonbanktype.optInt("score"));
                    mrd.setContent(jsonbanktype.optString("content"));
                    mrd.setCreatetime(jsonbanktype.optString("createtime"));
                    // is_zs defaults to false and zs_points to 0 when absent.
                    mrd.setIs_zs(jsonbanktype.optBoolean("is_zs"));
                    mrd.setZs_points(jsonbanktype.optInt("zs_points"));
                    evaluateList.add(mrd);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // hasNextPage is true when exactly pagesize evaluations were parsed.
                if (pageinfo.optInt("pagesize") == evaluateList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //获取赞赏详情
    public RewardData getRewardData() {
        // Returns the reward from the last admirationDetailGet that got past the retcode check.
        return mRewardData;
    }

    public String admirationDetailGet(String evaluateId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("admirationDetail");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The evaluation id is sent as evaluate_id.
        params.add(new BasicNameValuePair("evaluate_id", "" + evaluateId));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            JSONObject jsonObj = json.optJSONObject("data");
            // If data is missing, mRewardData becomes a new empty object and the next line throws,
            // giving "解析异常".
            mRewardData = new RewardData();
            mRewardData.setIcon(jsonObj.optString("icon"));
            mRewardData.setPoint(jsonObj.optInt("point"));
            mRewardData.setRemark(jsonObj.optString("remark"));
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public List<ReplyData> getReplyList() {
        // Holds the quick replies from the last quickReplysGet.
        return mReplyList;
    }

    //快速回复列表
    public String quickReplysGet(int pageIndex) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("quickReplys");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // Paged with a fixed pagesize of 10.
        params.add(new BasicNameValuePair("pagesize", "" + 10));
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Cleared after the request, so errors leave the list empty.
        mReplyList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    ReplyData rd = new ReplyData();
                    rd.setPkid(jsonbanktype.optString("pkid"));
                    rd.setDrid(jsonbanktype.optString("drid"));
                    rd.setContent(jsonbanktype.optString("content"));
                    rd.setCreatetime(jsonbanktype.optString("createtime"));
                    // delete_flag defaults to false when absent.
                    rd.setDeleteFlag(jsonbanktype.optBoolean("delete_flag"));
                    mReplyList.add(rd);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // hasNextPage is true when exactly pagesize replies were parsed.
                if (pageinfo.optInt("pagesize") == mReplyList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //保存快速回复
    public String SaveQuickReplyPost(String recordId, String str) {
        // Saves a quick reply: the body carries the text and the numeric pkid of the record.
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("SaveQuickReply");
        JSONObject obj = new JSONObject();
        try {
            obj.put("content", str);
            // recordId must be a decimal integer; otherwise Integer.valueOf throws
            // NumberFormatException, which this catch does not handle, so it reaches the caller.
            obj.put("pkid", Integer.valueOf(recordId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), obj.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //删除快速回复
    public String delQuickReplyPost(String recordId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("delQuickReply");
        // The record id is posted as raw text; a null id throws before the request.
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), recordId.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    public List<DrScheduleData> getScheduleList() {
        // Holds the rows from whichever of drSchedulesGet or drSchedulesGetForSet ran last.
        return this.scheduleList;
    }

    //获取出诊时间表
    public String drSchedulesGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("drSchedules");
        // Cleared before the network request, so even the no-connection path below would see an
        // empty list only if the check had passed; any failure after this point leaves it empty.
        this.scheduleList.clear();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            JSONObject jsonObj = json.optJSONObject("data");
            // is_set false means no schedule has been set: the method stops here and returns
            // success with an empty list and dataBoolean false.
            dataBoolean = jsonObj.optBoolean("is_set");
            if (!dataBoolean)
                return "Request Success";
            JSONArray jsonlistdata = jsonObj.optJSONArray("locations");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonItem = jsonlistdata.optJSONObject(i);
                    // DrScheduleData(0) is a location header row and DrScheduleData(1) a weekday
                    // row, added one after the other in a single flat list.
                    DrScheduleData dt0 = new DrScheduleData(0);
                    dt0.setLocation(jsonItem.optString("location"));
                    this.scheduleList.add(dt0);
                    JSONArray subArray = jsonItem.optJSONArray("weeks");
                    if (subArray != null && subArray.length() > 0) {
                        for (int subIndex = 0; subIndex < subArray.length(); subIndex++) {
                            JSONObject subJson = subArray.optJSONObject(subIndex);
                            DrScheduleData dt = new DrScheduleData(1);
                            dt.setWeek(subJson.optString("week"));
                            // Builds one line per weekday from its items in the form
                            // visit_time(clinc_type), joined by "/".
                            String timeStr = "";
                            JSONArray dataArray = subJson.optJSONArray("items");
                            if (dataArray != null && dataArray.length() > 0) {
                                for (int i0 = 0; i0 < dataArray.length(); i0++) {
                                    JSONObject dataJson = dataArray.optJSONObject(i0);
                                    timeStr += (dataJson.optString("visit_time") + "(" + dataJson.optString("clinc_type") + ")");
                                    // The separator is skipped after the last item: two items give
                                    // "t1(c1)/t2(c2)", one item gives "t1(c1)", and an empty or
                                    // missing items array gives "".
                                    if (i0 != dataArray.length() - 1) {
                                        timeStr += "/";
                                    }
                                }
                            }
                            // The joined text is stored on the weekday row, which is then added
                            // right after its location header.
                            dt.setWeekInfo(timeStr);
                            this.scheduleList.add(dt);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //获取出诊时间表
    public String drSchedulesGetForSet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("drSchedules");
        // Same endpoint and clearing as drSchedulesGet, but the result is shaped for editing.
        this.scheduleList.clear();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            JSONObject jsonObj = json.optJSONObject("data");
            // is_set false again returns success with an empty list.
            dataBoolean = jsonObj.optBoolean("is_set");
            if (!dataBoolean)
                return "Request Success";
            JSONArray jsonlistdata = jsonObj.optJSONArray("locations");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonItem = jsonlistdata.optJSONObject(i);
                    DrScheduleData dt0 = new DrScheduleData(0);
                    dt0.setLocation(jsonItem.optString("location"));
                    JSONArray subArray = jsonItem.optJSONArray("weeks");
                    // Here the weekday rows are collected in a nested list per location, not
                    // appended to scheduleList.
                    List<DrScheduleData> drScheduleList = new ArrayList<>();
                    if (subArray != null && subArray.length() > 0) {
                        for (int subIndex = 0; subIndex < subArray.length(); subIndex++) {
                            JSONObject subJson = subArray.optJSONObject(subIndex);
                            DrScheduleData dt = new DrScheduleData(1);
                            dt.setWeek(subJson.optString("week"));
                            String timeStr = "";
                            JSONArray dataArray = subJson.optJSONArray("items");
                            if (dataArray != null && dataArray.length() > 0) {
                                for (int i0 = 0; i0 < dataArray.length(); i0++) {
                                    JSONObject dataJson = dataArray.optJSONObject(i0);
                                    timeStr += (dataJson.optString("visit_time") + "(" + dataJson.optString("clinc_type") + ")");
                                    // Every item is followed by "/", including the last, so two
                                    // items give "t1(c1)/t2(c2)/"; consumers of this form must
                                    // allow for the trailing separator.
                                    timeStr += "/";
                                }
                            }
                            dt.setWeekInfo(timeStr);
                            drScheduleList.add(dt);
                        }
                    }
                    // Each location row carries its weekday rows through setItemList, and
                    // scheduleList holds only location rows.
                    dt0.setItemList(drScheduleList);
                    this.scheduleList.add(dt0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }


    //发送出诊时间表
    public String sendSchedulesPost(String content, String mobile, int inType) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("sendSchedules");
        // The body carries the message text, the recipient and the message source.
        JSONObject obj = new JSONObject();
        try {
            obj.put("content", content);
            // The mobile parameter is sent under the key mid.
            obj.put("mid", mobile);
            obj.put("msg_source", inType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonresult = BaseHttpUtils.httpPost(urlBuilder.toString(), obj.toString());

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    public List<XufangData> getXufangList() {
        // Holds the refill records from the last xufangItemsGet.
        return mXufangList;
    }

    //续方列表
    public String xufangItemsGet(String mid, int pageIndex, String orderId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("xufangItems");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // Sends the patient id, orderId as the search key, a fixed pagesize of 10 and the page
        // index.
        params.add(new BasicNameValuePair("mid", "" + mid));
        params.add(new BasicNameValuePair("key", "" + orderId));
        params.add(new BasicNameValuePair("pagesize", "" + 10));
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Cleared after the request, so errors leave the list empty.
        mXufangList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    XufangData xfd = new XufangData();
                    xfd.setMid(jsonbanktype.optString("mid"));
                    xfd.setMedical_id(jsonbanktype.optString("medical_id"));
                    xfd.setRecipe_id(jsonbanktype.optString("recipe_id"));
                    xfd.setCreatetime(jsonbanktype.optString("createtime"));
                    xfd.setCheck_result(jsonbanktype.optString("check_result"));
                    // setItemList is called only when items is a non-empty array; qty and status
                    // are read as ints, and price as a string.
                    JSONArray jsonArray = jsonbanktype.optJSONArray("items");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<XufangItem> itemList = new ArrayList<>();
                        for (int subIndex = 0; subIndex < jsonArray.length(); subIndex++) {
                            JSONObject itemJson = jsonArray.optJSONObject(subIndex);
                            XufangItem xi = new XufangItem();
                            xi.setCommon_name(itemJson.optString("common_name"));
                            xi.setDrug_code(itemJson.optString("drug_code"));
                            xi.setDrug_name(itemJson.optString("drug_name"));
                            xi.setQty(itemJson.optInt("qty"));
                            xi.setStandard(itemJson.optString("standard"));
                            xi.setStatus(itemJson.optInt("status"));
                            xi.setPrice(itemJson.optString("price"));
                            xi.setAvailableQty(itemJson.optInt("availableQty"));
                            itemList.add(xi);
                        }
                        xfd.setItemList(itemList);
                    }
                    mXufangList.add(xfd);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // Compares pagesize with the number of refill records, not with the drug items
                // inside them.
                if (pageinfo.optInt("pagesize") == mXufangList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public List<ChufangData> getChufangList() {
        // Holds the rows from whichever of chufangItemsGet and chufangListGet ran last.
        return chufangList;
    }

    //搜索处方
    public String chufangItemsGet(int pageIndex, String orderId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Searches the CommonRecipelist endpoint with orderId as the key and a fixed pagesize of
        // 10.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("CommonRecipelist");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("key", "" + orderId));
        params.add(new BasicNameValuePair("pagesize", "" + 10));
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Clears the list shared with chufangListGet.
        chufangList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    ChufangData cfd = new ChufangData();
                    cfd.setCheckResult(jsonbanktype.optString("check_result"));
                    // The id comes from recipelist_id.
                    cfd.setId(jsonbanktype.optString("recipelist_id"));
                    cfd.setMedicalId(jsonbanktype.optString("medical_id"));
                    cfd.setTime(jsonbanktype.optString("createtime"));
                    // Drug rows come from drug_use_items; here qty is a string while status and
                    // availableQty are ints.
                    JSONArray jsonArray = jsonbanktype.optJSONArray("drug_use_items");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<ChufangItem> itemList = new ArrayList<>();
                        for (int subIndex = 0; subIndex < jsonArray.length(); subIndex++) {
                            JSONObject itemJson = jsonArray.optJSONObject(subIndex);
                            ChufangItem ci = new ChufangItem();
                            ci.setCommon_name(itemJson.optString("common_name"));
                            ci.setDrug_code(itemJson.optString("drug_code"));
                            ci.setDrug_name(itemJson.optString("drug_name"));
                            ci.setQty(itemJson.optString("qty"));
                            ci.setStandard(itemJson.optString("standard"));
                            ci.setStatus(itemJson.optInt("status"));
                            ci.setAvailableQty(itemJson.optInt("availableQty"));
                            ci.setPrice(itemJson.optString("price"));
                            itemList.add(ci);
                        }
                        cfd.setItemList(itemList);
                    }
                    chufangList.add(cfd);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // Compares pagesize with the number of recipes, not with their drug rows.
                if (pageinfo.optInt("pagesize") == chufangList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //统计数据
    public String numSortGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Calls DrStatistics and keeps the reply's data text in dataContent for the caller to
        // parse.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("DrStatistics");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            this.dataContent = json.optString("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //统计处方
    public String chufangNumGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Calls DrRecipeStastics; the data text again goes to dataContent, overwriting any earlier
        // statistics.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("DrRecipeStastics");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            this.dataContent = json.optString("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    //统计心意
    public String xinyiNumGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Calls AdmirationStatistics and stores the data text in dataContent.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("AdmirationStatistics");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);

        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }
            this.dataContent = json.optString("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        }
        return "Request Success";
    }

    public List<HeartData> getHeartList() {
        // Holds the entries from the last heartsGet.
        return this.heartList;
    }

    //每日一心列表
    public String heartsGet(int type, int pageIndex) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Calls PatientAdmirationList with the caller's type, the page index and a fixed pagesize
        // of 10.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("PatientAdmirationList");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("type", "" + type));
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        params.add(new BasicNameValuePair("pagesize", "" + 10));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Cleared after the request, so errors leave the list empty.
        this.heartList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    HeartData cfd = new HeartData();
                    // The entry id comes from mid and the display type from typestr.
                    cfd.setId(jsonbanktype.optString("mid"));
                    cfd.setLogo(jsonbanktype.optString("patient_head"));
                    cfd.setName(jsonbanktype.optString("patient_name"));
                    cfd.setTime(jsonbanktype.optString("createtime"));
                    cfd.setIcon(jsonbanktype.optString("icon"));
                    cfd.setType(jsonbanktype.optString("typestr"));
                    heartList.add(cfd);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // hasNextPage is true when exactly pagesize entries were parsed.
                if (pageinfo.optInt("pagesize") == heartList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    //审方复评列表
    public String chufangListGet(int pageIndex) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Calls ChkFiles with no query parameters.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("ChkFiles");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Clears the list shared with chufangItemsGet.
        chufangList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    ChufangData cfd = new ChufangData();
                    chufangList.add(cfd);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // The pagesize comparison uses the number of data elements.
                if (pageinfo.optInt("pagesize") == chufangList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public List<DoctorData> getDoctorList() {
        // Holds the doctors from the last doctorListGet.
        return doctorList;
    }

    //获取医生列表
    public String doctorListGet(int grade, int pageIndex) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Calls gradeDrList with the grade, the page index and a fixed pagesize of 10.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("gradeDrList");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("grade", "" + grade));
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        params.add(new BasicNameValuePair("pagesize", "" + 10));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Cleared after the request, so errors leave the list empty.
        doctorList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONArray jsonlistdata = json.optJSONArray("data");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    DoctorData cfd = new DoctorData();
                    cfd.setName(jsonbanktype.optString("name"));
                    cfd.setdId(jsonbanktype.optString("drid"));
                    // The department name comes from cust_name, introduction and remark become the
                    // short and long intro, and drid is the id.
                    cfd.setDeptName(jsonbanktype.optString("cust_name"));
                    cfd.setHeader(jsonbanktype.optString("head"));
                    cfd.setHospital(jsonbanktype.optString("hospital_name"));
                    cfd.setIntro(jsonbanktype.optString("introduction"));
                    cfd.setIntroDetail(jsonbanktype.optString("remark"));
                    cfd.setTitle(jsonbanktype.optString("title"));
                    doctorList.add(cfd);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // hasNextPage is true when exactly pagesize doctors were parsed.
                if (pageinfo.optInt("pagesize") == doctorList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public DoctorData getDoctorData() {
        // Returns the doctor from the last doctorDetailGet that found a data object.
        return doctorData;
    }

    //获取医生详情
    public String doctorDetailGet(String orderId) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("drDetail");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The doctor id is sent as the query key id.
        params.add(new BasicNameValuePair("id", "" + orderId));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONObject jsonbanktype = json.optJSONObject("data");
            // A reply without data still returns success but leaves doctorData as it was, so
            // callers may see the previous doctor.
            if (jsonbanktype != null) {
                doctorData = new DoctorData();
                doctorData.setName(jsonbanktype.optString("name"));
                doctorData.setdId(jsonbanktype.optString("drid"));
                doctorData.setDeptName(jsonbanktype.optString("cust_name"));
                doctorData.setHeader(jsonbanktype.optString("head"));
                doctorData.setHospital(jsonbanktype.optString("hospital_name"));
                doctorData.setIntro(jsonbanktype.optString("introduction"));
                doctorData.setIntroDetail(jsonbanktype.optString("remark"));
                doctorData.setTitle(jsonbanktype.optString("title"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    public CircleData getCircleData() {
        // Returns the summary and tree from the last treeNodesGet that found a data object.
        return circleData;
    }

    public String treeNodesGet() {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Calls docterInviteRecordList with empty filters and isScreen 0, asking for the
        // unfiltered summary; saleInfoListGet calls the same endpoint with filters.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("docterInviteRecordList");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("keyword", ""));
        params.add(new BasicNameValuePair("startDate", ""));
        params.add(new BasicNameValuePair("endDate", ""));
        params.add(new BasicNameValuePair("isScreen", "0"));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            JSONObject jsonbanktype = json.optJSONObject("data");
            // A reply without data returns success and leaves circleData unchanged.
            if (jsonbanktype != null) {
                circleData = new CircleData();
                // The four totals are kept as strings as sent.
                circleData.setSumAmount(jsonbanktype.optString("sumAmount"));
                circleData.setSumDoctor(jsonbanktype.optString("sumDoctor"));
                circleData.setSumOrder(jsonbanktype.optString("sumOrder"));
                circleData.setSumPass(jsonbanktype.optString("sumPass"));
                JSONObject treeJson = jsonbanktype.optJSONObject("tree_3level");
                // Without tree_3level, circleData gets its totals but no tree list.
                if (treeJson != null) {
                    List<TreeNode> firstTreeNode = new ArrayList<>();
                    String drIdTree = treeJson.optString("invited_drid");
                    String nameTree = treeJson.optString("invited_drid_name");
                    // is_active is treated as a flag: 0 gives false and any other number, or a
                    // missing value read as 0, follows the same rule.
                    boolean activeTree = treeJson.optInt("is_active") == 0 ? false : true;
                    String nearIdTree = treeJson.optString("yy_drid");
                    // The root node has no parent and is labelled with the inviting doctor's name.
                    TreeNode treeNode0 = new TreeNode(null, nameTree);
                    treeNode0.setNew(activeTree);
                    // Each child1_tree element becomes a child of the root, and each of its
                    // child2_tree elements a child of that node, so the tree has at most three
                    // levels.
                    JSONArray treeArray = treeJson.optJSONArray("child1_tree");
                    if (treeArray != null && treeArray.length() > 0) {
                        for (int i = 0; i < treeArray.length(); i++) {
                            JSONObject firstTreeJson = treeArray.optJSONObject(i);
                            String drIdTree1 = firstTreeJson.optString("invited_drid");
                            String nameTree1 = firstTreeJson.optString("invited_drid_name");
                            boolean activeTree1 = firstTreeJson.optInt("is_active") == 0 ? false : true;
                            String nearIdTree1 = firstTreeJson.optString("yy_drid");
                            // 子节点通过构造函数挂到父节点上
                            TreeNode treeNode = new TreeNode(treeNode0, nameTree1);
                            treeNode.setNew(activeTree1);
                            JSONArray treeArray1 = firstTreeJson.optJSONArray("child2_tree");
                            if (treeArray1 != null && treeArray1.length() > 0) {
                                for (int j = 0; j < treeArray1.length(); j++) {
                                    JSONObject firstTreeJson1 = treeArray1.optJSONObject(j);
                                    String drIdTree2 = firstTreeJson1.optString("invited_drid");
                                    String nameTree2 = firstTreeJson1.optString("invited_drid_name");
                                    boolean activeTree2 = firstTreeJson1.optInt("is_active") == 0 ? false : true;
                                    String nearIdTree2 = firstTreeJson1.optString("yy_drid");
                                    // These leaf nodes are not kept in a variable or list; they
                                    // are reached only through their parent.
                                    TreeNode treeNode1 = new TreeNode(treeNode, nameTree2);
                                    treeNode1.setNew(activeTree2);
                                }
                            }
                        }
                    }
                    // Only the root is added, so the list always has exactly one entry when the
                    // tree is present.
                    firstTreeNode.add(treeNode0);
                    circleData.setTreeList(firstTreeNode);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                pageinfo.optInt("pagesize");
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }

    /**
     * Holds the rows from the last saleInfoListGet.
     */
    public List<SaleInfoData> getSaleInfoList() {
        return saleInfoList;
    }

    //销售信息列表
    public String saleInfoListGet(int pageIndex, String key, String sTime, String eTime) {
        if (!ListenNetState.haveInternet()) return "网络连接失败，请检查网络设置";
        // Uses the same endpoint as treeNodesGet but with isScreen 1 and the caller's keyword,
        // start and end dates, plus a page index; no pagesize is sent.
        StringBuilder urlBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("docterInviteRecordList");
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("keyword", "" + key));
        params.add(new BasicNameValuePair("startDate", "" + sTime));
        params.add(new BasicNameValuePair("endDate", "" + eTime));
        params.add(new BasicNameValuePair("isScreen", "1"));
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        String jsonresult = BaseHttpUtils.httpGet(urlBuilder.toString(), params);
        // Cleared after the request, so errors leave the list empty.
        saleInfoList.clear();
        try {
            JSONObject json = new JSONObject(jsonresult);
            this.mResponseCode = json.optInt("retcode");
            if (mResponseCode != 0) {
                return StringUtil.isEmpty(json.optString("retmsg")) ? "请求失败,错误码:" + this.mResponseCode : json.optString("retmsg");
            }

            // If data is missing, optJSONObject returns null and the chained call throws, which
            // returns "解析异常"; a missing dr_order_detail array leaves the list empty.
            JSONArray jsonlistdata = json.optJSONObject("data").optJSONArray("dr_order_detail");
            if (jsonlistdata != null && jsonlistdata.length() > 0) {
                for (int i = 0; i < jsonlistdata.length(); i++) {
                    JSONObject jsonbanktype = jsonlistdata.optJSONObject(i);
                    SaleInfoData dd = new SaleInfoData();
                    // Each row maps drName, sumOrder and sumAmount to the seller name, order count
                    // and amount, all as strings.
                    dd.setSalerName(jsonbanktype.optString("drName"));
                    dd.setSaleNum(jsonbanktype.optString("sumOrder"));
                    dd.setSaleMoney(jsonbanktype.optString("sumAmount"));
                    saleInfoList.add(dd);
                }
            }
            try {
                JSONObject pageinfo = json.optJSONObject("pageInfo");
                // hasNextPage is true when the number of rows equals the server's pagesize.
                if (pageinfo.optInt("pagesize") == saleInfoList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
        }
        return "Request Success";
    }
}
