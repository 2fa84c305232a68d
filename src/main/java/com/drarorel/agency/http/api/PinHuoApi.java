/*
 * Declares the client-side map of an HTTP backend. Each method binds one server path and one verb
 * to a Retrofit call, whose decoded response comes back wrapped in PinHuoResponse and delivered
 * through an RxJava Flowable. Inputs take three shapes: single @Query values, a caller-built
 * @QueryMap, or a prebuilt okhttp RequestBody for POST, while @Path fills id segments for DELETE
 * and PUT. No state is kept here; the Retrofit instance that generates the implementation holds
 * the base URL and the converters. Several paths are bound more than once, either as overloads
 * that drop optional query keys or as twins that decode into different model classes.
 */
package com.drarorel.agency.http.api;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.act.adnotice.SysmessageBean;
import com.drarorel.agency.act.adnotice.model.BannerBean;
import com.drarorel.agency.act.adnotice.model.SysNoticeBean;
import com.drarorel.agency.act.adnotice.model.SysNoticeInfoBean;
import com.drarorel.agency.act.adnotice.model.SysmsgBean;
import com.drarorel.agency.act.aftersale.bean.AfterSaleBean;
import com.drarorel.agency.act.aftersale.bean.AfterSaleDetailBean;
import com.drarorel.agency.act.aftersale.bean.AfterSaleNewBean;
import com.drarorel.agency.act.aftersale.bean.SuggestBean;
import com.drarorel.agency.act.aftersale.bean.SuggestDetailBean;
import com.drarorel.agency.act.coopapproval.bean.CoopApprovalBean;
import com.drarorel.agency.act.coopapproval.bean.CoopApprovalDetailBean;
import com.drarorel.agency.act.cooperation.bean.CoopDetailBean;
import com.drarorel.agency.act.cooperation.bean.CoopHistoryBean;
import com.drarorel.agency.act.cooperation.bean.DistributionDrugBean;
import com.drarorel.agency.act.cooperation.bean.DrugDetailBean;
import com.drarorel.agency.act.form.bean.AgentPersonalStaBean;
import com.drarorel.agency.act.form.bean.AgentStatisticsBean;
import com.drarorel.agency.act.form.bean.DrMembersBean;
import com.drarorel.agency.act.form.bean.DrmemberDetailBean;
import com.drarorel.agency.act.form.bean.DrugInfoStatisBean;
import com.drarorel.agency.act.form.bean.DrugStatisticsBean;
import com.drarorel.agency.act.form.bean.SellPointBean;
import com.drarorel.agency.act.form.bean.SellPointDetailBean;
import com.drarorel.agency.act.globaldata.GlobalDataBean;
import com.drarorel.agency.act.live.model.LiveDetailBean;
import com.drarorel.agency.act.live.model.MyliveBean;
import com.drarorel.agency.act.policy.bean.AgentRuleBean;
import com.drarorel.agency.act.policy.bean.ProfitAgentBean;
import com.drarorel.agency.act.policyallocation.bean.BusinessAreaBean;
import com.drarorel.agency.act.policyallocation.bean.DistributionConfigDetailBean;
import com.drarorel.agency.act.policyallocation.bean.HospBean;
import com.drarorel.agency.act.potentialdocter.model.PotentialDocterBean;
import com.drarorel.agency.act.relationbind.bean.ApplyBindBean;
import com.drarorel.agency.act.relationbind.bean.ApplyBindInfoBean;
import com.drarorel.agency.act.relationbind.bean.AuditBindBean;
import com.drarorel.agency.act.relationbind.bean.SearchDoctor;
import com.drarorel.agency.act.selfaccess.bean.ProductListBean;
import com.drarorel.agency.act.selfaccess.bean.ProductListDetailBean;
import com.drarorel.agency.act.selfaccess.bean.ProfitTypeBean;
import com.drarorel.agency.act.selfaccess.bean.SuperPolicyBean;
import com.drarorel.agency.act.visitfollowup.model.VisitInfoBean;
import com.drarorel.agency.act.visitfollowup.model.VisitRecordBean;
import com.drarorel.agency.act.visitfollowup.model.VisitfollowupBean;
import com.drarorel.agency.act.xhlm.bean.ApplyHistoryBean;
import com.drarorel.agency.act.xhlm.bean.MyAgencyBean;
import com.drarorel.agency.act.xhlm.bean.MyTeamBean;
import com.drarorel.agency.act.xhlm.bean.PointDetailBean;
import com.drarorel.agency.act.xhlm.bean.XhlmAllianceBean;
import com.drarorel.agency.act.xhlm.bean.userBean;
import com.drarorel.agency.http.model.AgDrugDetailBean;
import com.drarorel.agency.http.model.AgentAddBean;
import com.drarorel.agency.http.model.BannerAdModel;
import com.drarorel.agency.http.model.DoctorDetailBean;
import com.drarorel.agency.http.model.DoctorNewBean;
import com.drarorel.agency.http.model.DoctorPerformanceBean;
import com.drarorel.agency.http.model.DrPerfomanceBean;
import com.drarorel.agency.http.model.DrPersonalBean;
import com.drarorel.agency.http.model.DrRecipeStatiBean;
import com.drarorel.agency.http.model.DrugSalesTopBean;
import com.drarorel.agency.http.model.MyAgentBean;
import com.drarorel.agency.http.model.NoticesBean;
import com.drarorel.agency.http.model.PersonalBean;
import com.drarorel.agency.http.model.PointInfoBean;
import com.drarorel.agency.http.model.ProductAgentBean;
import com.drarorel.agency.http.model.ProductAgentDetail;
import com.drarorel.agency.http.model.ProductCatalogBean;
import com.drarorel.agency.http.model.ProductCatalogDetailBean;
import com.drarorel.agency.http.model.RankingBean;
import com.drarorel.agency.http.model.SortBean;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.http.response.PinHuoResponse;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit's create call turns this interface into a proxy, so each method needs exactly one
 * HTTP-verb annotation and each parameter one Retrofit annotation; otherwise the proxy's creation
 * or the method's first call fails with an IllegalArgumentException. Paths have no leading slash,
 * so they are appended to the base URL's path rather than replacing it. Trailing slashes are part
 * of the request path, so "user/AgentInfo/" and "user/AgentInfo" are different URLs to the server.
 * A returned Flowable sends nothing until it is subscribed, and each call then emits a single
 * response or an error.
 */
public interface PinHuoApi {
    /**
     * Interface fields are implicitly public static final, so HOST is a shared constant for every
     * user of this interface. None of the annotations below read it. The relative paths resolve
     * only against the base URL the Retrofit instance was built with, so a change to HOST affects
     * requests only where that builder is given HOST. Retrofit requires that base URL to end with
     * a slash; with a base path of /api/, the relative path MasterData/banner/ resolves to
     * /api/MasterData/banner/.
     */
    String HOST = ConstData.GENERAL_URL;


    /**
     * 短信验证码-获取
     */
    @GET("MasterData/GetMobileCode")//GET提交
    Flowable<PinHuoResponse<Object>> getMobileCode(@QueryMap Map<String, Object> filterParams);

    /**
     * 激活接口-提交
     */
    @POST("user/activationApp")//POST提交
    Flowable<PinHuoResponse<Object>> activationApp(@Body RequestBody requestBody);


    /**
     * 上传用户个人信息
     */
    @POST("user/SaveClient/")//POST提交
    Flowable<PinHuoResponse<Object>> saveClient(@Body RequestBody requestBody);


    /**
     * 注销账号-提交
     */
    @POST("user/cancellation")//POST提交
    Flowable<PinHuoResponse<Object>> cancellation(@Body RequestBody requestBody);

    /**
     * banner
     */
    @GET("MasterData/banner/")//GET提交
    Flowable<PinHuoResponse<List<BannerAdModel>>> getBanner();


    /**
     * 身份保护协议
     */
    @GET("MasterData/protocol/")//GET提交
    Flowable<PinHuoResponse<Object>> getProtocol();

    /**
     *搜索医生
     */
    @GET("MasterData/SearchDoctor/")//GET提交
    Flowable<PinHuoResponse<List<SearchDoctor>>> getSearchDoctor(@Query("key") String key,
                                                                 @Query("page") int currPage,
                                                                 @Query("size") int pageSize);

    /**
     * 注销协议
     */
    @GET("MasterData/logoutAgreement")//GET提交
    Flowable<PinHuoResponse<String>> logoutAgreement(@QueryMap Map<String, Object> filterParams);

    /**
     * GetAgentInfo
     * 业务员信息
     */
    @GET("user/AgentInfo/")//GET提交
    Flowable<PinHuoResponse<UserBean>> getAgentInfo(@Query("id") String id);

    /**
     * agentInfo
     * 用户信息
     */
    @GET("user/AgentInfo/")//GET提交
    Flowable<PinHuoResponse<userBean>> getAgentInfo1(@Query("id") String id);

    /**
     * 修改个人资料-提交
     */
    @POST("user/updateAgent/")//POST提交
    Flowable<PinHuoResponse<Object>> updateAgent(@Body RequestBody requestBody);


    /**
     * 我的客户
     */
    @GET("Agent/MyDocterNew/")//GET提交
    Flowable<PinHuoResponse<List<DoctorNewBean>>> getMyDocterNew(@QueryMap Map<String, Object> filterParams);

    /**
     * PersonalStatics
     * 个人信息-基本信息
     */
    @GET("Agent/PersonalStatics/")//GET提交
    Flowable<PinHuoResponse<PersonalBean>> getPersonalStatics(@Query("agentId") String agent_id);

    /**
     * This method takes no parameters and sends no query string, so every call issues the
     * identical request. The payload type is Object, so no model class shapes the result; the
     * subscriber receives whatever the configured converter builds for an untyped target and must
     * inspect or cast it. The path keeps the underscore and the trailing slash, and changing
     * either would address a different URL on the server.
     */
    @GET("MasterData/personal_info/")//GET提交
    Flowable<PinHuoResponse<Object>> getPersonal_info();


    /**
     * GetHosptials/
     * 所属医院(药品目录)
     */
    @GET("MasterData/hospitallist/")//GET提交
    Flowable<PinHuoResponse<List<HospBean>>> getHospitallist(@QueryMap Map<String, Object> filterParams);

    /**
     * getRanking
     * 佣金排名列表
     */

    @GET("Agent/RankingLst/")//GET提交
    Flowable<PinHuoResponse<List<RankingBean>>> getRankingLst(@Query("agentId") String agentId);


    /**
     * Binds the modelPolicyNew variant of the profit-type lookup. getProfitType further down calls
     * Agent/modelPolicy/by/profitType/ and decodes into the same ProfitTypeBean, so callers choose
     * the backend variant only by which method they call. Every query key comes from the caller's
     * map, and each entry becomes key=value in the map's iteration order. Retrofit rejects a null
     * key or null value with an IllegalArgumentException, so optional filters must be left out of
     * the map rather than set to null. For example, a map holding k=1 yields
     * Agent/modelPolicyNew/by/profitType/?k=1.
     */
    @GET("Agent/modelPolicyNew/by/profitType/")//GET提交
    Flowable<PinHuoResponse<ProfitTypeBean>> getProfitTypeNew(@QueryMap Map<String, Object> filterParams);

    /**
     * AgItems
     * 我的代理
     */
    @GET("Agent/AgItems/")//GET提交
    Flowable<PinHuoResponse<List<MyAgencyBean>>> getMyAgItems(@Query("key") String key,
                                                              @Query("pageindex") int currPage,
                                                              @Query("pagesize") int pageSize,
                                                              @Query("agid") String key1,
                                                              @Query("st_dt") String key2,
                                                              @Query("ed_dt") String key3);

    /**
     * MyAgents
     * 大区-我的一级代理
     */
    @GET("Agent/MyAgents/")//GET提交
    Flowable<PinHuoResponse<List<MyAgentBean>>> getMyAgents(@QueryMap Map<String, Object> filterParams);

    /**
     * DrRecipeStatistics/
     * 处方统计
     */
    @GET("Agent/DrRecipeStatistics/")//GET提交
    Flowable<PinHuoResponse<List<DrRecipeStatiBean>>> getDrRecipeStatisti(@Query("key") String key,
                                                                          @Query("page") int currPage,
                                                                          @Query("size") int pageSize,
                                                                          @Query("agid") String agid,
                                                                          @Query("st_dt") String st_dt,
                                                                          @Query("ed_dt") String ed_dt,
                                                                          @Query("isYJ") boolean isYJ);

    /**
     * Overload of the recipe-statistics call that leaves out the agent and date filters. Java
     * tells the two apart by parameter list, and Retrofit reads each method's own annotations, so
     * both map to the same path. Query parameters are appended in declaration order, and a null
     * String is skipped rather than sent. As a result, the longer overload with agid, st_dt and
     * ed_dt all null produces the same URL as this one. Tracing key "x", page 1, size 20 and isYJ
     * true gives Agent/DrRecipeStatistics/?key=x&page=1&size=20&isYJ=true. The int and boolean
     * values are always sent because primitives cannot be null.
     */
    @GET("Agent/DrRecipeStatistics/")//GET提交
    Flowable<PinHuoResponse<List<DrRecipeStatiBean>>> getDrRecipeStatisti(@Query("key") String key,
                                                                          @Query("page") int currPage,
                                                                          @Query("size") int pageSize,
                                                                          @Query("isYJ") boolean isYJ);

    /**
     * DrStatistics/
     * 客户业绩
     */
    @GET("Agent/DrStatistics/")//GET提交
    Flowable<PinHuoResponse<DoctorPerformanceBean>> getDrStatistics(@Query("drid") int drid,
                                                                    @Query("type") int type,
                                                                    @Query("page") int currPage,
                                                                    @Query("size") int pageSize);

    /**
     * DrDetail/
     * 医生长按详情
     */
    @GET("Agent/DrDetail/")//GET提交
    Flowable<PinHuoResponse<DoctorDetailBean>> getDrDetail(@Query("drid") int drid);

    /**
     * AgDrugDetails/
     * 我的产品长按详情
     */
    @GET("Agent/AgDrugDetails/")//GET提交
    Flowable<PinHuoResponse<List<AgDrugDetailBean>>> getAgDrugDetails(@Query("page") int currPage,
                                                                      @Query("size") int pageSize);


    /**
     * 产品分类
     */
    @GET("Drug/DrugClass/")//GET提交
    Flowable<PinHuoResponse<List<SortBean>>> getDrugClass();

    /**
     * PointDetail/
     * 销售点产品明细
     */
    @GET("Agent/PointDetail/")//GET提交
    Flowable<PinHuoResponse<PointDetailBean>> getPointDetail(@Query("pkid") String pkid);

    /**
     * AgentCashdrawHis/
     * 历史提现记录
     */
    @POST("Agent/cashdrawHis/")//POST提交
    Flowable<PinHuoResponse<ApplyHistoryBean>> getAgentCashdrawHis(@Body RequestBody requestBody);

    /**
     * PointInfo/
     * 选择待结算项下的提现相关信息
     */
    @POST("Agent/PointInfo/")//POST提交
    Flowable<PinHuoResponse<PointInfoBean>> getPointInfo(@Body RequestBody requestBody);

    /**
     * MyteamList/
     * 我的下级协会团队
     */
    @GET("Agent/teamList/")//GET提交
    Flowable<PinHuoResponse<List<MyTeamBean>>> getMyteamList(@Query("agId") String agnt_id,
                                                             @Query("pageindex") int pageindex,
                                                             @Query("pagesize") int pagesize);


    /**
     * XhAlliance/
     * 获取协会列表
     */
    @GET("Agent/XhAlliance/")//GET提交
    Flowable<PinHuoResponse<XhlmAllianceBean>> getXhAlliance(@Query("agentId") String agent_id);


    /**
     * IsBindBank/
     * 是否绑定了银行
     */
    @GET("Agent/isBindBank/")//GET提交
    Flowable<PinHuoResponse<Boolean>> getIsBindBank();


    /**
     * LiveList/
     * 直播列表
     */
    @GET("Live/LiveList/")//GET提交
    Flowable<PinHuoResponse<List<MyliveBean>>> getLiveList(@Query("pageindex") String pageindex,
                                                           @Query("pagesize") String pagesize);

    /**
     * LiveDetail/
     * 直播详情
     */
    @GET("Live/LiveDetail/")//GET提交
    Flowable<PinHuoResponse<LiveDetailBean>> getLiveDetail(@Query("id") String id);

    /**
     * 经销产品目录
     */
    @GET("Drug/GrossProfitDrugs/")
    Flowable<PinHuoResponse<List<ProductCatalogBean>>> getGrossProfitDrugs(@Query("pageindex") int pageindex,
                                                                           @Query("pagesize") int pagesize,
                                                                           @Query("app_status") int app_status,
                                                                           @Query("key") String key);

    /**
     * 产品搜索
     */
    @GET("Drug/searchDrug/")
    Flowable<PinHuoResponse<List<AgentAddBean>>> getSearchDrug(@Query("class_id") int class_id,
                                                               @Query("key") String key,
                                                               @Query("sort_col") int sort_col,
                                                               @Query("is_desc") boolean is_desc,
                                                               @Query("pageindex") int pageindex,
                                                               @Query("pagesize") int pagesize);

    /**
     * 产品目录长按产品详情
     */

    @GET("Drug/DrugDetail/")
    Flowable<PinHuoResponse<ProductCatalogDetailBean>> getCommonDrugDetail(@Query("drugid") int drugid);

    /**
     * 产品推广登记-提交(配送区域)
     */
    @GET("Agent/getBusinessAreaList/")
    Flowable<PinHuoResponse<List<BusinessAreaBean>>> getBusinessAreaList(@QueryMap Map<String, Object> filterParams);

    /**
     * 产品推广登记-提交(产品配送机构)
     */
    @POST("Drug/AgentDrugApp/")
    Flowable<PinHuoResponse<Object>> postAgentDrugApp(@Body RequestBody requestBody);

    /**
     * 我的关注客户
     */
    @GET("Agent/MyFollowDoctor/")//GET提交
    Flowable<PinHuoResponse<List<DoctorNewBean>>> getMyFollowDoctor(@QueryMap Map<String, Object> filterParams);

    /**
     * 业务员端功能模块
     */
    @POST("Drug/ReAppDrugAgent/")
    Flowable<PinHuoResponse<Object>> postReAppDrugAgent(@Body RequestBody requestBody);


    /**
     * 潜在客户列表
     */
    @GET("Agent/potentialDrItems/")
    Flowable<PinHuoResponse<List<PotentialDocterBean>>> potentialDrItems(@Query("is_next") String isNext,
                                                                         @Query("title") String title,
                                                                         @Query("st_date") String st_date,
                                                                         @Query("ed_date") String ed_date,
                                                                         @Query("key") String key,
                                                                         @Query("page") String currPage,
                                                                         @Query("size") String pageSize);


    /**
     * 添加对应的潜在客户
     */
    @POST("Agent/addPotentialDr/")
    Flowable<PinHuoResponse<Object>> addPotentialDr(@Body RequestBody requestBody);


    /**
     * 拜访跟进列表
     */
    @GET("Agent/visitFollowRecord/")
    Flowable<PinHuoResponse<List<VisitfollowupBean>>> visitFollowRecord(@Query("status") String status,
                                                                        @Query("page") String currPage,
                                                                        @Query("size") String pageSize);


    /**
     * 拜访跟进记录
     */
    @GET("Agent/visitRecord/")
    Flowable<PinHuoResponse<VisitRecordBean>> visitRecord(@Query("potential_id") String potential_id,
                                                          @Query("page") String currPage,
                                                          @Query("size") String pageSize);

    /**
     * 拜访记录详情
     */
    @GET("Agent/visitRecordDetail/")
    Flowable<PinHuoResponse<VisitInfoBean>> visitRecordDetail(@Query("pkid") String pkid);


    /**
     * 添加拜访跟进记录
     */
    @POST("Agent/saveVisitRecord/")
    Flowable<PinHuoResponse<Object>> saveVisitRecord(@Body RequestBody requestBody);

    /**
     * 我的个人联盟钱包-个人统计
     */
    @GET("report/AgentPersonalStatistics/")
    Flowable<PinHuoResponse<AgentPersonalStaBean>> getAgentPersonalStatistics(@Query("agentId") String agentId,
                                                                              @Query("startDate") String startDate,
                                                                              @Query("endDate") String endDate,
                                                                              @Query("orderField") String orderField,
                                                                              @Query("sort") String sort,
                                                                              @Query("pageIndex") String pageIndex,
                                                                              @Query("pageSize") String pageSize);

    /**
     * 代理统计
     */
    @GET("report/AgentStatistics/")
    Flowable<PinHuoResponse<AgentStatisticsBean>> getAgentStatistics(@Query("agentId") String agentId,
                                                                     @Query("key") String key,
                                                                     @Query("startDate") String startDate,
                                                                     @Query("endDate") String endDate,
                                                                     @Query("orderField") String orderField,
                                                                     @Query("sort") String sort,
                                                                     @Query("pageIndex") String pageIndex,
                                                                     @Query("pageSize") String pageSize);


    /**
     * 我的个人联盟钱包（新接口）
     */
    @GET("Agent/AgentStatics/")
    Flowable<PinHuoResponse<PersonalBean>> getPersonalStatics1(@Query("agentId") String agent_id,
                                                               @Query("st_dt") String st_dt,
                                                               @Query("ed_dt") String ed_dt);


    /**
     * 我的私域客户
     */
    @GET("report/DrStatistics")
    Flowable<PinHuoResponse<DrPerfomanceBean>> getDrStatisticsNew(@QueryMap Map<String, Object> filterParams);


    /**
     * 我的私域客户-我的客户
     */
    @GET("report/DrPersonalStatistics")
    Flowable<PinHuoResponse<DrPersonalBean>> getDrPersonalStatistics(@QueryMap Map<String, Object> filterParams);

    /**
     * 我的私域客户-客户明细
     */
    @GET("report/DrMemberStatistics/")
    Flowable<PinHuoResponse<DrMembersBean>> getDrMemberStatistics(@QueryMap Map<String, Object> filterParams);

    /**
     * 我的私域客户-客户明细
     */
    @GET("report/DrMemberDatailStatistics/")
    Flowable<PinHuoResponse<DrmemberDetailBean>> getDrMemberDatailStatistics(@QueryMap Map<String, Object> filterParams);

    /**
     * 销售点统计
     */
    @GET("report/PointStatistics")
    Flowable<PinHuoResponse<SellPointBean>> getPointStatistics(@QueryMap Map<String, Object> filterParams);

    /**
     * 销售点商品销售明细明细
     */
    @GET("report/PointStatisticsDetail")
    Flowable<PinHuoResponse<SellPointDetailBean>> getPointStatisticsDetail(@QueryMap Map<String, Object> filterParams);

    /**
     * 我的个人联盟钱包-个人统计分析
     */
    @GET("report/CommodityStatistics")
    Flowable<PinHuoResponse<List<DrugStatisticsBean>>> getDrugStatistics(@Query("agentId") String agentId,
                                                                         @Query("key") String key,
                                                                         @Query("startDate") String startDate,
                                                                         @Query("endDate") String endDate,
                                                                         @Query("orderField") String orderField,
                                                                         @Query("sort") String sort,
                                                                         @Query("pageIndex") String pageIndex,
                                                                         @Query("pageSize") String pageSize);

    /**
     * 我的个人联盟钱包-产品明细
     */
    @GET("report/CommodityStatisticsDetail")
    Flowable<PinHuoResponse<DrugInfoStatisBean>> getDrugInfoStatistics(@Query("agentId") String agentId,
                                                                       @Query("goodsId") String goodsId,
                                                                       @Query("key") String key,
                                                                       @Query("startDate") String startDate,
                                                                       @Query("endDate") String endDate,
                                                                       @Query("orderField") String orderField,
                                                                       @Query("sort") String sort,
                                                                       @Query("ownerType") String ownerType,
                                                                       @Query("ownerId") String ownerId,
                                                                       @Query("pageIndex") String pageIndex,
                                                                       @Query("pageSize") String pageSize);




    /**
     * 全局化
     */
    @GET("MasterData/globalData")
    Flowable<PinHuoResponse<GlobalDataBean>> getglobalData(@QueryMap Map<String, Object> filterParams);

    /**
     * 协作申请-提交
     */
    @POST("Agent/cooperateApp/")
    Flowable<PinHuoResponse<Object>> cooperateApp(@Body RequestBody requestBody);

    /**
     * 协作历史列表
     */
    @GET("Agent/cooperateHistoryList/")
    Flowable<PinHuoResponse<List<CoopHistoryBean>>> getCooperateHistoryList(@QueryMap Map<String, Object> filterParams);

    /**
     * 协作历史详情
     */
    @GET("Agent/cooperateHistoryDetail/")
    Flowable<PinHuoResponse<CoopDetailBean>> getooperateHistoryDetail(@QueryMap Map<String, Object> filterParams);

    /**
     * 业务信息
     */
    @GET("Notice/SysNoticeRecords/")
    Flowable<PinHuoResponse<List<SysNoticeBean>>> SysNoticeRecords(@Query("pageindex") String pageindex,
                                                                   @Query("pagesize") String pagesize,
                                                                   @Query("noticeType") int noticeType);

    /**
     * Overload of SysNoticeRecords without noticeType. In the other overload noticeType is a
     * primitive int and is therefore always sent, so this variant is the only way to request these
     * records with no noticeType key at all. Paging values are Strings here, so a null pageindex
     * or pagesize is dropped from the URL instead of causing a failure. For example, ("1", null)
     * sends only pageindex=1 and leaves the page size out of the request. Both overloads decode
     * into the same list of SysNoticeBean.
     */
    @GET("Notice/SysNoticeRecords/")
    Flowable<PinHuoResponse<List<SysNoticeBean>>> SysNoticeRecords(@Query("pageindex") String pageindex,
                                                                   @Query("pagesize") String pagesize);

    /**
     * 业务信息详情
     */
    @GET("Notice/SysNoticeDetail/")
    Flowable<PinHuoResponse<SysNoticeInfoBean>> SysNoticeDetail(@Query("pkid") String pkid);

    /**
     * 消息
     */
    @GET("Notice/SysMsgIndex/")
    Flowable<PinHuoResponse<List<SysmessageBean>>> SysMsgIndex();


    /**
     * 消息分组列表
     */
    @GET("Notice/NoticeGroups/")
    Flowable<PinHuoResponse<List<NoticesBean>>> getNoticeGroups(@QueryMap Map<String, Object> filterParams);

    /**
     * 系统消息集合
     */
    @GET("Notice/SysMsgItems/")
    Flowable<PinHuoResponse<List<SysmsgBean>>> SysMsgItems(@Query("msg_id") String msg_id,
                                                           @Query("pageindex") String pageindex,
                                                           @Query("pagesize") String pagesize);

    /**
     * 广告
     */
    @GET("MasterData/bannerDetail/")
    Flowable<PinHuoResponse<BannerBean>> bannerDetail(@Query("pkid") String pkid);

    /**
     * 校验分润
     */
    @POST("Distributions/CheckProfit")
    Flowable<PinHuoResponse<Boolean>> CheckProfit(@Body RequestBody requestBody);

    /**
     * 选择产品
     */
    @GET("Distributions/GetAgentProfitItems")
    Flowable<PinHuoResponse<List<AgentRuleBean>>> getAgentProfitItems(@QueryMap Map<String, Object> filterParams);

    /**
     * 获取所有代理商
     */
    @GET("Distributions/GetProfitAgents")
    Flowable<PinHuoResponse<List<ProfitAgentBean>>> getProfitAgents(@QueryMap Map<String, Object> filterParams);

    /**
     * 删除代理明细
     */
    @DELETE("Distributions/DeleteAgentTjProfit/{id}")
    Flowable<PinHuoResponse<Object>> DeleteAgentTjProfit(@Path("id") String id);

    /**
     * 保存代理商提交
     */
    @POST("Distributions/SaveAgentTjProfit")
    Flowable<PinHuoResponse<Boolean>> SaveAgentTjProfit(@Body RequestBody requestBody);

    /**
     * 协作模式选择
     */
    @GET("Agent/modelPolicy/by/profitType/")
    Flowable<PinHuoResponse<ProfitTypeBean>> getProfitType(@QueryMap Map<String, Object> filterParams);

    /**
     * 根据分配类型读取政策
     */
    @GET("Distributions/DistributionPolicyConfigDetail/")
    Flowable<PinHuoResponse<DistributionConfigDetailBean>> getDistributionPolicyConfigDetail(@QueryMap Map<String, Object> filterParams);

    /**
     * Posts to Distributions/SaveAgentGjProfit in the same shape as SaveAgentTjProfit above. The
     * RequestBody is written out unchanged as the POST body, so its content type and encoding are
     * whatever the caller set when building it. Unlike the map-based GETs, Retrofit neither
     * inspects nor converts this body, so the caller must supply field names and format that match
     * what the server reads. The result is a boxed Boolean inside PinHuoResponse, and unboxing it
     * throws a NullPointerException if the decoded value is null.
     */
    @POST("Distributions/SaveAgentGjProfit")
    Flowable<PinHuoResponse<Boolean>> SaveAgentGjProfit(@Body RequestBody requestBody);

    /**
     * 配送产品列表
     */
    @GET("Distributions/DrugItems/")
    Flowable<PinHuoResponse<List<DistributionDrugBean>>> getDrugItems(@QueryMap Map<String, Object> filterParams);

    /**
     * 配送产品详情
     */
    @GET("Distributions/DrugDetail/")
    Flowable<PinHuoResponse<DrugDetailBean>> getDrugDetail(@Query("vendorType") String vendorType,
                                                           @Query("vendorId") String vendorId,
                                                           @Query("drugId") String drugId);

    /**
     * 配置企划
     */
    @POST("Agent/configCooperationPolicy/")
    Flowable<PinHuoResponse<Object>> configCooperationPolicy(@Body RequestBody requestBody);

    /**
     * 协作申请待审核列表
     */
    @GET("Agent/cooperateCheckList/")
    Flowable<PinHuoResponse<List<CoopApprovalBean>>> getCooperateCheckList(@QueryMap Map<String, Object> filterParams);

    /**
     * 协作申请待审核详情
     */
    @GET("Agent/cooperateDetail/")
    Flowable<PinHuoResponse<CoopApprovalDetailBean>> getCooperateDetail(@QueryMap Map<String, Object> filterParams);

    /**
     * 同意企划
     */
    @PUT("Agent/cooperateCheck/accept/{cooperatorId}")
    Flowable<PinHuoResponse<Object>> acceptCooperateCheck(@Path("cooperatorId") String cooperatorId);

    /**
     * 拒绝企划
     */
    @PUT("Agent/cooperateCheck/reject/{cooperatorId}")
    Flowable<PinHuoResponse<Object>> rejectCooperateCheck(@Path("cooperatorId") String cooperatorId, @Query("rejectReMark") String msg_id);

    /**
     * 企划文本处理
     */
    @GET("Distributions/SuperiorPolicy/")
    Flowable<PinHuoResponse<SuperPolicyBean>> getSuperiorPolicy(@QueryMap Map<String, Object> filterParams);

    /**
     * 获取产品列表
     */
    @GET("ProductListings/")
    Flowable<PinHuoResponse<List<ProductListBean>>> getProductListings(@QueryMap Map<String, Object> filterParams);

    /**
     * 获取产品列表详情
     */
    @GET("ProductListings/Detail")
    Flowable<PinHuoResponse<ProductListDetailBean>> getProductDetail(@QueryMap Map<String, Object> filterParams);

    /**
     * 新增发布产品
     */
    @POST("ProductListings/")
    Flowable<PinHuoResponse<Object>> saveProductListings(@Body RequestBody requestBody);

    /**
     * 重新上架产品
     */
    @POST("ProductListings/ReApply/")
    Flowable<PinHuoResponse<Object>> ReApply(@Body RequestBody requestBody);

    /**
     * 下架产品
     */
    @PUT("ProductListings/OffShelf/{pkid}")
    Flowable<PinHuoResponse<Object>> OffShelf(@Path("pkid") String pkid);

    @GET("Agent/RelationBindAppList/")
    Flowable<PinHuoResponse<List<ApplyBindBean>>> RelationBindAppList(@Query("page") int pageindex,
                                                                      @Query("size") int pagesize);

    /**
     * Fetches a single record decoded into ApplyBindInfoBean. The id is a String query value, not
     * a path segment, so for id "7" the URL is Agent/RelationBindDetail/?id=7. A null id is
     * dropped silently, and the request then goes out naming no record at all. Values pass through
     * Retrofit's string conversion and are URL-encoded, so ids containing spaces or symbols arrive
     * escaped.
     */
    @GET("Agent/RelationBindDetail/")
    Flowable<PinHuoResponse<ApplyBindInfoBean>> RelationBindDetail(@Query("id") String id);

    /**
     * 用户协议提交
     */
    @POST("Distributions/SubmitDistributionPolicy/")
    Flowable<PinHuoResponse<Object>> SubmitDistributionPolicy(@Body RequestBody requestBody);


    /**
     * 可审核关系列表
     */
    @GET("Agent/RelationBindCheckList/")
    Flowable<PinHuoResponse<List<AuditBindBean>>> RelationBindCheckList(@Query("page") int pageindex,
                                                                        @Query("size") int pagesize);


    /**
     * 售后服务跟进记录列表
     */
    @GET("Agent/AftermarketFollowList/")
    Flowable<PinHuoResponse<List<AfterSaleBean>>> AftermarketFollowList(@Query("noticeId") String noticeId,
                                                                        @Query("agid") String agid,
                                                                        @Query("curStatusId") String agid_two,
                                                                        @Query("payStatus") String agid_three,
                                                                        @Query("st_dt") String agid_four,
                                                                        @Query("ed_dt") String agid_five,
                                                                        @Query("page") int currPage,
                                                                        @Query("size") int pageSize);

    /**
     * 售后服务跟进新记录列表
     */
    @GET("Agent/AftermarketFollowListNew/")
    Flowable<PinHuoResponse<List<AfterSaleNewBean>>> getAftermarketFollowListNew(@QueryMap Map<String, Object> filterParams);

    /**
     * 售后服务跟进详情
     */
    @GET("Agent/aftermarketFollowDetail/")
    Flowable<PinHuoResponse<AfterSaleDetailBean>> getAftermarketFollowDetail(@QueryMap Map<String, Object> filterParams);

    /**
     * 建议待审核列表
     */
    @GET("Agent/recommendationList")
    Flowable<PinHuoResponse<List<SuggestBean>>> getRecommendationList(@QueryMap Map<String, Object> filterParams);


    /**
     * 建议待审核详情
     */
    @GET("Agent/recommendationDetail")
    Flowable<PinHuoResponse<SuggestDetailBean>> getRecommendationDetail(@QueryMap Map<String, Object> filterParams);


    /**
     * 产品配置详情
     */
    @GET("Drug/AgDrugAppDetail/")
    Flowable<PinHuoResponse<ProductAgentDetail>> getAgDrugAppDetail(@Query("appId") int pkid);


    /**
     * 产品配置列表
     */
    @GET("Drug/AgDrugLst/")
    Flowable<PinHuoResponse<ProductAgentBean>> getAgDrugLst(@Query("status") int status,
                                                            @Query("page") int currPage,
                                                            @Query("size") int pageSize);

    /**
     * 单品销售走势
     */
    @GET("salesTop/by/goods/")
    Flowable<PinHuoResponse<List<DrugSalesTopBean>>> getSalesTopGoods(@QueryMap Map<String, Object> filterParams);

    /**
     * Overload of getAgDrugLst that adds the agid filter ahead of status, page and size; both
     * overloads decode ProductAgentBean from the same Drug/AgDrugLst/ path. Because agencyId is a
     * String and null query values are skipped, passing null here produces exactly the URL of the
     * three-argument overload. For example, (null, 1, 1, 20) gives
     * Drug/AgDrugLst/?status=1&page=1&size=20, while ("5", 1, 1, 20) gives
     * Drug/AgDrugLst/?agid=5&status=1&page=1&size=20. The int parameters are always present, and
     * reordering the parameters here would only reorder the query string.
     */
    @GET("Drug/AgDrugLst/")
    Flowable<PinHuoResponse<ProductAgentBean>> getAgDrugLst(@Query("agid") String agencyId,
                                                            @Query("status") int status,
                                                            @Query("page") int currPage,
                                                            @Query("size") int pageSize);

}
