/*
 * Wraps endpoints of BaseApiService so that each method builds one request and hands it, with the
 * caller's RxCallback, to the subscribe helpers inherited from Helper. getInstance lazily creates
 * the only instance with double-checked locking and, in the same step, fetches the shared service
 * from NetWorkManager. The constructor is private, so every endpoint method runs on an instance
 * that getInstance has already set up. Most methods take an Activity that picks the helper: null
 * goes to setSubscribe, and a non-null Activity goes to setSubscribeLoading along with it.
 * Parameters are passed on as a Map, except for the favourites call, which converts its map
 * through HttpUtils.getRequestBody, and the address-details call, which takes one id string.
 */
package com.zallalin.slimming.network;

import android.app.Activity;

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
import com.zallalin.slimming.utils.HttpUtils;

import java.util.Map;

public class RetrofitHelper extends Helper {
    /**
     * Static and assigned only inside the locked block of getInstance, before mInstance is set, so
     * any instance that exists already has the service.
     */
    private static BaseApiService baseApiService;
    /**
     * Volatile so that a thread reading it outside the lock sees either null or a fully
     * constructed instance, which the unlocked first check depends on.
     */
    private static volatile RetrofitHelper mInstance;

    /**
     * Private, so getInstance is the only way to obtain an instance and the service is always
     * fetched first.
     */
    private RetrofitHelper() {
    }

    public static RetrofitHelper getInstance() {
        // Fast path: once the instance exists, callers return without taking the lock.
        if (mInstance == null) {
            // Locks on the NetWorkManager class object, so this block also contends with any other
            // code that synchronizes on that class.
            synchronized (NetWorkManager.class) {
                // Second check under the lock: if two threads both passed the first check, only
                // the first creates the instance and fetches the service.
                if (mInstance == null) {
                    // Fetched inside the same locked block as the instance, so the service is
                    // obtained from NetWorkManager only once, and before the instance is published.
                    baseApiService = NetWorkManager.getInstance().getApiService(
                            BaseApiService.class);
                    // This volatile write publishes the instance, after baseApiService has been
                    // assigned.
                    mInstance = new RetrofitHelper();
                }
            }
        }
        // Every call after the first returns this same object.
        return mInstance;
    }

    /**
     * 查询生日
     * @param map
     * @param context
     * @param callback
     */
    public void dateScope(Map<String, Object> map, Activity context, RxCallback<BirthDateBean> callback) {
        // The Activity only selects the subscribe helper. Null calls setSubscribe with the
        // callback alone, and a non-null Activity is passed to setSubscribeLoading as its third
        // argument. The same split is repeated in most methods below.
        if (context == null) {
            setSubscribe(baseApiService.dateScope(map),callback);
        } else {
            setSubscribeLoading(baseApiService.dateScope(map),callback,context);
        }
    }

    /**
     * 查询体重范围
     * @param map
     * @param context
     * @param callback
     */
    public void weightScope(Map<String, Object> map, Activity context, RxCallback<WeightBean> callback) {
        if (context == null) {
            setSubscribe(baseApiService.weightScope(map),callback);
        } else {
            setSubscribeLoading(baseApiService.weightScope(map),callback,context);
        }
    }

    /**
     * 获取减重范围
     * @param map
     * @param context
     * @param callback
     */
    public void weightLossRange(Map<String, Object> map, Activity context, RxCallback<LoseWeightBean> callback) {
        // The callback is typed with LoseWeightBean, so the response is handed over as that bean
        // type rather than wrapped in BaseBean.
        if (context == null) {
            setSubscribe(baseApiService.weightLossRange(map),callback);
        } else {
            setSubscribeLoading(baseApiService.weightLossRange(map),callback,context);
        }
    }

    /**
     * 创建目标
     * @param map
     * @param context
     * @param callback
     */
    public void createGoal(Map<String, Object> map, Activity context, RxCallback<SetGoalBean> callback) {
        if (context == null) {
            setSubscribe(baseApiService.createGoal(map),callback);
        } else {
            setSubscribeLoading(baseApiService.createGoal(map),callback,context);
        }
    }

    /**
     * 获取目标-人体属性
     * @param map
     * @param context
     * @param callback
     */
    public void getEstablishTarget(Map<String, Object> map, Activity context, RxCallback<PersonageBean> callback) {
        if (context == null) {
            setSubscribe(baseApiService.getEstablishTarget(map),callback);
        } else {
            setSubscribeLoading(baseApiService.getEstablishTarget(map),callback,context);
        }
    }
    /**
     * 食物/运动收藏
     * @param isFood
     * @param map
     * @param context
     * @param callback
     */
    public void collectionFoodAndSport(boolean isFood, Map<String, Object> map, Activity context, RxCallback<BaseBean> callback) {
        // isFood picks the endpoint: true posts to collectionFood, false to collectionSport. Both
        // get the same converted body and the same BaseBean callback.
        if (isFood){
            if (context == null) {
                // Unlike the other methods, the map is not passed as is but converted with
                // HttpUtils.getRequestBody before it reaches the service.
                setSubscribe(baseApiService.collectionFood(HttpUtils.getRequestBody(map)),callback);
            } else {
                setSubscribeLoading(baseApiService.collectionFood(HttpUtils.getRequestBody(map)),callback,context);
            }
        }else {
            // Same Activity split as the food branch, against the sport endpoint.
            if (context == null) {
                setSubscribe(baseApiService.collectionSport(HttpUtils.getRequestBody(map)),callback);
            } else {
                setSubscribeLoading(baseApiService.collectionSport(HttpUtils.getRequestBody(map)),callback,context);
            }
        }
    }

    /**
     * 获取体脂列表
     * @param map
     * @param context
     * @param callback
     */
    public void getBodyFatList(Map<String, Object> map, Activity context, RxCallback<BodyFatListBean> callback) {
        if (context == null) {
            setSubscribe(baseApiService.getBodyFatList(map),callback);
        } else {
            setSubscribeLoading(baseApiService.getBodyFatList(map),callback,context);
        }
    }
    /**
     * 绑定体脂
     * @param map
     * @param context
     * @param callback
     */
    public void bindBodyFat(Map<String, Object> map, Activity context, RxCallback<JsonObject> callback) {
        // The callback gets a raw Gson JsonObject instead of a bean, so the caller reads fields by
        // name.
        if (context == null) {
            setSubscribe(baseApiService.bindBodyFat(map),callback);
        } else {
            setSubscribeLoading(baseApiService.bindBodyFat(map),callback,context);
        }
    }

    /**
     * 解绑体脂
     * @param map
     * @param context
     * @param callback
     */
    public void relieveBodyFat(Map<String, Object> map, Activity context, RxCallback<UserNameBean> callback) {
        // Unbinding reports back with UserNameBean, the same type that getLogout uses.
        if (context == null) {
            setSubscribe(baseApiService.relieveBodyFat(map),callback);
        } else {
            setSubscribeLoading(baseApiService.relieveBodyFat(map),callback,context);
        }
    }
    /**
     * 体重检测
     * @param map
     * @param context
     * @param callback
     */
    public void weightDetection(Map<String, Object> map, Activity context, RxCallback<WeightAbnormalBean> callback) {
        // Detection and submitWeight both deliver WeightAbnormalBean, so one callback type can
        // serve both calls.
        if (context == null) {
            setSubscribe(baseApiService.weightDetection(map),callback);
        } else {
            setSubscribeLoading(baseApiService.weightDetection(map),callback,context);
        }
    }
    /**
     * 提交称重
     * @param map
     * @param context
     * @param callback
     */
    public void submitWeight(Map<String, Object> map, Activity context, RxCallback<WeightAbnormalBean> callback) {
        if (context == null) {
            setSubscribe(baseApiService.submitWeight(map),callback);
        } else {
            setSubscribeLoading(baseApiService.submitWeight(map),callback,context);
        }
    }
    /**
     * 获取邀请二维码
     * @param context
     * @param callback
     */
    public void getShareQrcode(Activity context, RxCallback<BaseBean<ShareQrcodeBean>> callback) {
        // Takes no parameters. The result arrives wrapped as BaseBean<ShareQrcodeBean>, unlike the
        // bare beans of the map-based calls.
        if (context == null) {
            setSubscribe(baseApiService.getShareQrcode(),callback);
        } else {
            setSubscribeLoading(baseApiService.getShareQrcode(),callback,context);
        }
    }
    /**
     * 获取目标计划
     * @param context
     * @param callback
     */
    public void getWeightLossPlan(Activity context, RxCallback<BaseBean<WeightLossPlanBean>> callback) {
        if (context == null) {
            setSubscribe(baseApiService.getWeightLossPlan(),callback);
        } else {
            setSubscribeLoading(baseApiService.getWeightLossPlan(),callback,context);
        }
    }

    /**
     * 设置称重无效
     * @param map
     * @param context
     * @param callback
     */
    public void setWeightInvalid(Map<String, Object> map, Activity context, RxCallback<EmptyBean> callback) {
        // Nothing useful is read from the reply; EmptyBean only gives the callback a type.
        if (context == null) {
            setSubscribe(baseApiService.setWeightInvalid(map),callback);
        } else {
            setSubscribeLoading(baseApiService.setWeightInvalid(map),callback,context);
        }
    }
    /**
     * 获取设备绑定任务
     * @param callback
     */
    public void getEquipmentTask(RxCallback<BaseBean<EquipmentTaskBean>> callback) {
        // No Activity parameter here, so this request always goes through setSubscribe.
        setSubscribe(baseApiService.getEquipmentTask(),callback);
    }
    /**
     * 分享成功
     * @param map
     * @param callback
     */
    public void shareSuccess(Map<String, Object> map, RxCallback<BaseBean> callback) {
        // Like getEquipmentTask, this always uses setSubscribe because no Activity is taken.
        setSubscribe(baseApiService.shareSuccess(map),callback);
    }
    /**
     * 退出登录
     * @param map
     * @param context
     * @param callback
     */
    public void getLogout(Map<String, Object> map, Activity context, RxCallback<UserNameBean> callback) {
        if (context == null) {
            setSubscribe(baseApiService.getLogout(map),callback);
        } else {
            setSubscribeLoading(baseApiService.getLogout(map),callback,context);
        }
    }

    /**
     * 设置默认收件地址
     * @param map
     * @param context
     * @param callback
     */
    public void setDefaultAddress(Map<String, Object> map, Activity context, RxCallback<JsonObject> callback) {
        if (context == null) {
            setSubscribe(baseApiService.setDefaultAddress(map),callback);
        } else {
            setSubscribeLoading(baseApiService.setDefaultAddress(map),callback,context);
        }
    }
    /**
     * 获取地址列表
     * @param context
     * @param callback
     */
    public void getAllAddress( Activity context, RxCallback<AddressListData> callback) {
        // Takes no parameters; the whole list comes back as one AddressListData.
        if (context == null) {
            setSubscribe(baseApiService.getAllAddress(),callback);
        } else {
            setSubscribeLoading(baseApiService.getAllAddress(),callback,context);
        }
    }
    /**
     * 删除地址
     * @param map
     * @param context
     * @param callback
     */
    public void deleteAddress(Map<String, Object> map, Activity context, RxCallback<JsonObject> callback) {
        if (context == null) {
            setSubscribe(baseApiService.deleteAddress(map),callback);
        } else {
            setSubscribeLoading(baseApiService.deleteAddress(map),callback,context);
        }
    }
    /**
     * 获取地址详情
     * @param addressId
     * @param context
     * @param callback
     */
    public void getAddressDetails(String addressId, Activity context, RxCallback<AddressData> callback) {
        // The id is handed to the service as a single string rather than in a map.
        if (context == null) {
            setSubscribe(baseApiService.getAddressDetails(addressId),callback);
        } else {
            setSubscribeLoading(baseApiService.getAddressDetails(addressId),callback,context);
        }
    }
    /**
     * 获取地址json
     * @param context
     * @param callback
     */
    public void getAddress( Activity context, RxCallback<JsonBean> callback) {
        // Takes no parameters and delivers the result as JsonBean.
        if (context == null) {
            setSubscribe(baseApiService.getAddress(),callback);
        } else {
            setSubscribeLoading(baseApiService.getAddress(),callback,context);
        }
    }

    /**
     * 修改地址
     * @param map
     * @param context
     * @param callback
     */
    public void updateAddress(Map<String, Object> map, Activity context, RxCallback<JsonObject> callback) {
        if (context == null) {
            setSubscribe(baseApiService.updateAddress(map),callback);
        } else {
            setSubscribeLoading(baseApiService.updateAddress(map),callback,context);
        }
    }
    /**
     * 添加地址
     * @param map
     * @param context
     * @param callback
     */
    public void addUserAddress(Map<String, Object> map, Activity context, RxCallback<AddAddressData> callback) {
        if (context == null) {
            // Adding delivers AddAddressData, whereas update, delete and set-default deliver
            // JsonObject.
            setSubscribe(baseApiService.addUserAddress(map),callback);
        } else {
            setSubscribeLoading(baseApiService.addUserAddress(map),callback,context);
        }
    }


}
