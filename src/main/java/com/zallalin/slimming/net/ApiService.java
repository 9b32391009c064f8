/*
 * Declares the backend's Retrofit endpoints, each returning an RxJava Flowable that makes its HTTP
 * call on subscription and emits the parsed body. Every method sends a base_type header. All but
 * the four login-step calls and appVersionCheck also send use_token:true. GET calls take their
 * parameters from a QueryMap. POST calls take a prebuilt RequestBody, a Map body or a multipart
 * part. Results come back as a dedicated bean, a parameterized BaseBean, or a raw JsonObject.
 */
package com.zallalin.slimming.net;

import com.google.gson.JsonObject;
import com.zallalin.slimming.bean.AddedFoodSportBean;
import com.zallalin.slimming.bean.AppUpdateData;
import com.zallalin.slimming.bean.BaseBean;
import com.zallalin.slimming.bean.BaseListBean;
import com.zallalin.slimming.bean.BodyFatItemInfoBean;
import com.zallalin.slimming.bean.DayDietPlanBean;
import com.zallalin.slimming.bean.DayRecipeBean;
import com.zallalin.slimming.bean.DayRecordBean;
import com.zallalin.slimming.bean.DrinkBean;
import com.zallalin.slimming.bean.ElementDetailBean;
import com.zallalin.slimming.bean.FoodDetailBean;
import com.zallalin.slimming.bean.HomeBannerBean;
import com.zallalin.slimming.bean.HomeBean;
import com.zallalin.slimming.bean.HomeIconBean;
import com.zallalin.slimming.bean.LoginBean;
import com.zallalin.slimming.bean.MyTargetBean;
import com.zallalin.slimming.bean.NewWeightSingBean;
import com.zallalin.slimming.bean.PersonageBean;
import com.zallalin.slimming.bean.SelectBean;
import com.zallalin.slimming.bean.SportDetailBean;
import com.zallalin.slimming.bean.TargetOverseerBean;
import com.zallalin.slimming.bean.UserNameBean;
import com.zallalin.slimming.bean.WeekBean;
import com.zallalin.slimming.bean.WeightDataBean;
import com.zallalin.slimming.bean.WeightRecordBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path segment the base URL carries.
 */
public interface ApiService {
    /**
     * The RequestBody is sent as given and bypasses the converter, so the caller fixes its media
     * type and encoding.
     */
    @Headers("base_type: HTTPS_ADDRESS_MYJK")
    @POST("/api/account/apiLogin/getMobileForLogin")
    Flowable<UserNameBean> getPhoneNum(@Body RequestBody body);

    @Headers("base_type: HTTPS_ADDRESS_MYJK")
    @POST("/api/account/apiLogin/appOneKeyLogin")
    Flowable<LoginBean> autoSponsorLogin(@Body RequestBody body);

    /**
     * Query map entries become URL query parameters. Retrofit rejects a null key or value with an
     * IllegalArgumentException, so callers should leave out empty entries rather than put null.
     */
    @Headers("base_type: HTTPS_ADDRESS_MYJK")
    @GET("/api/account/apiLogin/getSmsVerifyCodeForLogin")
    Flowable<UserNameBean> getCode(@QueryMap Map<String, Object> map);

    @Headers("base_type: HTTPS_ADDRESS_MYJK")
    @POST("/api/account/apiLogin/appMobileCodeLogin")
    Flowable<LoginBean> sponsorLogin(@Body RequestBody body);

    /**
     * A Map body, unlike a RequestBody, is serialized by the converter configured on the Retrofit
     * instance, so its entries become fields of the request body.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @POST("/service/base/myjkUserPushDevice/operateDevice")
    Flowable<JsonObject> setDeviceToken(@Body Map<String, Object> map);

    /**
     * The caller supplies a fully formed MultipartBody.Part, including its form name and content,
     * and Retrofit sends it as the only part of the multipart request.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @Multipart
    @POST("/api/account/myjkUserAccount/updateAvatar")
    Flowable<UserNameBean> upLoadPicture(@Part MultipartBody.Part part);

    /**
     * The nickname travels URL-encoded in the query string of a GET, not in a request body.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/account/myjkUserAccount/updateNickName")
    Flowable<UserNameBean> amendUserName(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/account/myjkUserAccount/personalCenter")
    Flowable<PersonageBean> getPersonageInfo(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/common/bannerInfo/queryBannerInfo")
    Flowable<HomeBannerBean> getBanner(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserGoal/homepage")
    Flowable<HomeBean> getHomeInfo(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/common/iconGroup/queryEffectiveIconGroup")
    Flowable<HomeIconBean> getIcon(@QueryMap Map<String, Object> map);

    /**
     * These two calls take no parameters and return a parameterized BaseBean, whereas getHomeInfo
     * and getWeekEffect return their beans unwrapped.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserGoal/mygoal")
    Flowable<BaseBean<MyTargetBean>> getMyTarget();

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserGoal/goalStatistic")
    Flowable<BaseBean<TargetOverseerBean>> getTargetOverseer();

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserGoal/effect")
    Flowable<WeekBean> getWeekEffect(@QueryMap Map<String, Object> map);

    /**
     * The converter resolves nested generic types such as BaseBean<List<WeightDataBean>> from this
     * signature, so the nesting must match the JSON the server returns.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserGoal/weightTrend")
    Flowable<BaseBean<List<WeightDataBean>>> getWeightTrend(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserWeightRecord/getNewestWeightRecord")
    Flowable<NewWeightSingBean> getNewWeightInfo(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserWeightRecord/pageUserWeightRecords")
    Flowable<BaseBean<List<WeightRecordBean>>> getUserWeightRecordList(@QueryMap Map<String, Object> map);

    /**
     * Logout returns the raw JsonObject, so callers read any fields by name.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/account/apiLogin/apiLogout")
    Flowable<JsonObject> outLogin(@QueryMap Map<String, Object> map);

    /**
     * The common, often-eaten and collected food lists share one response type and differ only by
     * path, so one parsing path can handle all three.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkBasedateFoodData/pageFoods")
    Flowable<BaseBean<BaseListBean<SelectBean>>> getCommonFoods(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserDietRecord/pageOftenFoods")
    Flowable<BaseBean<BaseListBean<SelectBean>>> getOftenEatFoods(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserDietRecord/pageCollectionFoods")
    Flowable<BaseBean<BaseListBean<SelectBean>>> getCollectionFoods(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserDrinkRecord/getUserDrinkRecord")
    Flowable<BaseBean<DrinkBean>> getDrinkData();

    /**
     * Posts a caller-built body and uses the raw BaseBean type, so any payload in the reply is
     * untyped.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @POST("/api/health/myjkUserdataUserDrinkRecord/insertUserDrinkRecord")
    Flowable<BaseBean> insertDrinkWater(@Body RequestBody body);

    /**
     * getAddedSports takes no arguments, while getAddedFoods takes a query map, though both return
     * AddedFoodSportBean.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserSportRecord/listAddedSports")
    Flowable<BaseBean<AddedFoodSportBean>> getAddedSports();
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserDietRecord/listAddedFoods")
    Flowable<BaseBean<AddedFoodSportBean>> getAddedFoods(@QueryMap Map<String, Object> map);

    /**
     * The synchro lists come back as a plain List inside BaseBean, without the paged BaseListBean
     * layer.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserDietRecord/listSynchroRecipes")
    Flowable<BaseBean<List<SelectBean>>> getSynchroFoods(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserSportRecord/listSynchroSports")
    Flowable<BaseBean<List<SelectBean>>> getSynchroSports();
    /**
     * The collected, often-done and common sport lists mirror the three food lists, with the same
     * response type.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserSportRecord/pageCollectionSports")
    Flowable<BaseBean<BaseListBean<SelectBean>>> getCollectionSports(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserSportRecord/pageOftenSports")
    Flowable<BaseBean<BaseListBean<SelectBean>>> getOftenSports(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkBasedateSportData/pageSports")
    Flowable<BaseBean<BaseListBean<SelectBean>>> getCommonSports(@QueryMap Map<String, Object> map);

    /**
     * Food and sport search share the paged response type. The caller puts search terms and paging
     * in the map.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/search/food")
    Flowable<BaseBean<BaseListBean<SelectBean>>> getSearchFoodList(@QueryMap Map<String, Object> map);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/search/sport")
    Flowable<BaseBean<BaseListBean<SelectBean>>> getSearchSportList(@QueryMap Map<String, Object> map);
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserDietRecord/foodList")
    Flowable<BaseBean<BaseListBean<SelectBean>>> getSearchAddFoodList(@QueryMap Map<String, Object> map);
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health//myjkUserdataUserSportRecord/sportList")
    Flowable<BaseBean<BaseListBean<SelectBean>>> getSearchAddSportList(@QueryMap Map<String, Object> map);

    /**
     * The food, element and sport detail lookups are keyed by whatever the caller puts in the map,
     * and each returns its own detail bean inside BaseBean.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/knowledgeDetail/getFood")
    Flowable<BaseBean<FoodDetailBean>> getFoodDetail(@QueryMap Map<String, Object> map);
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/knowledgeDetail/getElement")
    Flowable<BaseBean<ElementDetailBean>> getElementDetail(@QueryMap Map<String, Object> map);
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/knowledgeDetail/getSport")
    Flowable<BaseBean<SportDetailBean>> getSportDetail(@QueryMap Map<String, Object> map);

    /**
     * insertFood and insertSport post caller-built bodies and read back the raw BaseBean, as
     * insertDrinkWater does.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @POST("/api/health/myjkUserdataUserDietRecord/insertUserDietRecord")
    Flowable<BaseBean> insertFood(@Body RequestBody body);

    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @POST("/api/health/myjkUserdataUserSportRecord/insertSportRecord")
    Flowable<BaseBean> insertSport(@Body RequestBody body);

    /**
     * The dietPlan path is declared twice. This one parses into DayDietPlanBean, while
     * getDietsportDietPlan returns the untouched JsonObject, so both declarations must change
     * together if the endpoint moves.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkDietsportDietPlan/dietPlan")
    Flowable<DayDietPlanBean> getDayDietPlan(@QueryMap Map<String, Object> map);
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkDietsportDietPlan/dietPlan")
    Flowable<JsonObject> getDietsportDietPlan(@QueryMap Map<String, Object> map);
    /**
     * The sportPlan path also appears twice: as raw JsonObject here and as DayRecipeBean in
     * getDaySportPlan.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkDietsportSportPlan/sportPlan")
    Flowable<JsonObject> getDietsportPlanPlan(@QueryMap Map<String, Object> map);
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkDietsportSportPlan/sportPlan")
    Flowable<DayRecipeBean> getDaySportPlan(@QueryMap Map<String,Object> map);
    /**
     * The short-URL result reuses UserNameBean as its response type.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/common/myjkProperties/getShortUrl")
    Flowable<UserNameBean> makeShortUrl(@QueryMap Map<String,Object> map);
    /**
     * This is the only query map typed String to String, so callers convert numbers or dates to
     * text before adding them.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserGoal/dailyRecord")
    Flowable<BaseBean<DayRecordBean>> getDayRecord(@QueryMap Map<String,String> map);
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @GET("/api/health/myjkUserdataUserWeightRecord/getUserWeightRecord")
    Flowable<BodyFatItemInfoBean> getItemBodyFatInfo(@QueryMap Map<String, Object> map);
    /**
     * Sends the step count as a converter-serialized Map body, like setDeviceToken, and returns
     * raw JSON.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "use_token:true"})
    @POST("/api/health/myjkUserdataUserSportRecord/insertFoots")
    Flowable<JsonObject> setStepNum(@Body Map<String, Object> map);
    /**
     * The version check returns AppUpdateData directly, not wrapped in BaseBean.
     */
    @Headers({"base_type: HTTPS_ADDRESS_MYJK"})
    @GET("/api/common/appVersion/force/update")
    Flowable<AppUpdateData> appVersionCheck(@QueryMap Map<String, Object> map);

}
