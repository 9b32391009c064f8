/*
 * Declares the app's backend calls as a Retrofit interface. Each method pairs an HTTP verb and a
 * path, mostly taken from HttpAddressValues, with a response bean. Passing the interface to
 * NetWorkManager.getApiService lets Retrofit build a proxy whose calls go through the shared
 * OkHttp client. The RxJava2 call adapter returns each call as an Observable, and nothing is sent
 * until it is subscribed. The Gson converter turns Map bodies into JSON and parses each JSON reply
 * into the declared type. The calls cover the personal centre, goals, favourites, weight records,
 * body-fat scales, delivery addresses, account cancellation, weight-loss ranges and sharing.
 */
package com.zallalin.slimming.network;

import com.google.gson.JsonObject;
import com.zallalin.slimming.bean.AddAddressData;
import com.zallalin.slimming.bean.AddressData;
import com.zallalin.slimming.bean.AddressListData;
import com.zallalin.slimming.bean.BaseBean;
import com.zallalin.slimming.bean.BirthDateBean;
import com.zallalin.slimming.bean.BodyFatListBean;
import com.zallalin.slimming.bean.EmptyBean;
import com.zallalin.slimming.bean.EquipmentTaskBean;
import com.zallalin.slimming.bean.JsonBean;
import com.zallalin.slimming.bean.LoseWeightBean;
import com.zallalin.slimming.bean.PersonageBean;
import com.zallalin.slimming.bean.SetGoalBean;
import com.zallalin.slimming.bean.ShareQrcodeBean;
import com.zallalin.slimming.bean.UserNameBean;
import com.zallalin.slimming.bean.WeightAbnormalBean;
import com.zallalin.slimming.bean.WeightBean;
import com.zallalin.slimming.bean.WeightLossPlanBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BaseApiService {

    //个人中心
    @GET(HttpAddressValues.APP_MY_PERSONAL_INFO)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<PersonageBean> getEstablishTarget(@QueryMap Map<String, Object> map);

    //创建个人目标
    @POST(HttpAddressValues.GET_CREATE_GOAL)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<SetGoalBean> createGoal(@Body Map<String, Object> map);

    //收藏饮食记录
    @POST(HttpAddressValues.COLLECTION_FOOD)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<BaseBean> collectionFood(@Body RequestBody body);

    //收藏运动记录
    @POST(HttpAddressValues.COLLECTION_SPORT)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<BaseBean> collectionSport(@Body RequestBody body);

    //查询该体重是否异常
    @POST(HttpAddressValues.APP_WEIGHT_DETECTION)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<WeightAbnormalBean> weightDetection(@Body Map<String, Object> map);

    //保存体重
    @POST(HttpAddressValues.APP_SUBMIT_WEIGHT)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<WeightAbnormalBean> submitWeight(@Body Map<String, Object> map);

    //体脂秤list
    @GET(HttpAddressValues.APP_BODY_FAT_LIST)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<BodyFatListBean> getBodyFatList(@QueryMap Map<String, Object> map);

    //绑定体脂秤
    @POST(HttpAddressValues.APP_BIND_BODY_FAT)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<JsonObject> bindBodyFat(@Body Map<String,Object> map);

    //获取设备任务状态
    @GET(HttpAddressValues.GET_EQUIPMENT_TASK_STATE)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<BaseBean<EquipmentTaskBean>> getEquipmentTask();

    //体脂秤解绑
    @GET(HttpAddressValues.APP_RELIEVE_BIND_BODY_FAT)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<UserNameBean> relieveBodyFat(@QueryMap Map<String, Object> map);

    //添加收货地址
    @POST(HttpAddressValues.ADD_ADDRESS)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "ContentType: application/json","use_token:true"})
    Observable<AddAddressData> addUserAddress(@Body Map<String, Object> map);

    //删除地址
    @GET(HttpAddressValues.DELETE_ADDRESS)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "ContentType: application/json","use_token:true"})
    Observable<JsonObject> deleteAddress(@QueryMap Map<String, Object> map);

    //设置默认地址
    @GET(HttpAddressValues.SET_DEFAULTADDRESS)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "ContentType: application/json","use_token:true"})
    Observable<JsonObject> setDefaultAddress(@QueryMap Map<String, Object> map);

    //修改地址
    @POST(HttpAddressValues.UPDATA_ADDRESS)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK", "ContentType: application/json","use_token:true"})
    Observable<JsonObject> updateAddress(@Body Map<String, Object> map);

    //地址列表
    @GET(HttpAddressValues.GET_ALLADDRESS)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<AddressListData> getAllAddress();

    //获取地址详情
    @GET(HttpAddressValues.GET_ADDRESS_DETAILS)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<AddressData> getAddressDetails(@Query("addressId") String addressId);

    //获取所有地址
    @GET(HttpAddressValues.GET_ADDRESS_FROM)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<JsonBean> getAddress();

    //使体重无效
    @GET(HttpAddressValues.APP_SET_WEIGHT_INVALID)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<EmptyBean> setWeightInvalid(@QueryMap Map<String,Object> map);

    //注销
    @GET("/api/account/myjkUserAccount/accountCancellation")
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<UserNameBean> getLogout(@QueryMap Map<String, Object> map);


    //获取周减重目标
    @GET(HttpAddressValues.GET_WEIGHT_LOSS_PLAN)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<BaseBean<WeightLossPlanBean>> getWeightLossPlan();

    //获取体重范围
    @GET(HttpAddressValues.GET_WEIGHT_SCOPE)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<WeightBean> weightScope(@QueryMap Map<String, Object> map);

    //获取减重日期范围
    @GET(HttpAddressValues.GET_TIMER_SCOPE)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<LoseWeightBean> weightLossRange(@QueryMap Map<String, Object> map);

    //成功领取设备任务
    @GET(HttpAddressValues.SHARE_SUCCESS)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<BaseBean> shareSuccess(@QueryMap Map<String, Object> map);

    //获取生日范围
    @GET(HttpAddressValues.GET_BIRTHDAY_RANGE)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<BirthDateBean> dateScope(@QueryMap Map<String, Object> map);

    //获取分享二维码
    @GET(HttpAddressValues.GET_SHARE_QRCODE)
    @Headers({"base_type: HTTPS_ADDRESS_MYJK","use_token:true"})
    Observable<BaseBean<ShareQrcodeBean>> getShareQrcode();



}
