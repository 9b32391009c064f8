/*
 * Wraps request Observables before subscribing an RxCallback. Each emitted response is turned into
 * a Gson tree and checked in checkEnvelope, and any exception it throws ends the stream as an
 * error. setSubscribeLoading adds a progress dialog that is tied to subscription and termination.
 */
package com.zallalin.slimming.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miteria.common.baseRx.NoDataExceptionException;
import com.miteria.common.baseRx.ServerResponseException;
import com.zallalin.slimming.R;
import com.zallalin.slimming.network.dialog.CustomProgressDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程执行、主线程回调；返回的信封 code 不为 0 时抛 ServerResponseException(message)，
 * 没有 data 时抛 NoDataExceptionException，二者都交给 RxCallback.onFail 处理；
 * 10003（体重异常，待确认）照常交给 onSuccess，由调用方按 code 处理
 */
public class Helper {
    private static final Gson GSON = new Gson();

    protected <T> void setSubscribe(Observable<T> observable, RxCallback<T> callback) {
        schedule(observable).subscribe(callback);
    }

    /**
     * 请求期间在 activity 上显示加载框，结束或取消后关闭
     */
    protected <T> void setSubscribeLoading(Observable<T> observable, RxCallback<T> callback, Activity activity) {
        CustomProgressDialog dialog = new CustomProgressDialog.Builder(activity)
                .setTheme(R.style.ProgressDialogStyle)
                .build();
        schedule(observable)
                .doOnSubscribe(d -> dialog.show())
                .doFinally(() -> {
                    // isShowing keeps dismiss from running on a dialog that is already closed.
                    if (dialog.isShowing()) dialog.dismiss();
                })
                .subscribe(callback);
    }

    private <T> Observable<T> schedule(Observable<T> observable) {
        // The check runs inside map on the io thread, so a thrown exception reaches the callback
        // as onError on the main thread.
        return observable.map(Helper::checkEnvelope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> T checkEnvelope(T response) {
        // Responses that are not already JSON trees are serialized with Gson first, so typed beans
        // are checked by their field names, and a bean without a code field passes untouched.
        JsonElement json = response instanceof JsonElement ? (JsonElement) response : GSON.toJsonTree(response);
        if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
            JsonObject envelope = json.getAsJsonObject();
            int code = envelope.get("code").getAsInt();
            // Returns before the data check, so a 10003 envelope may lack data.
            if (code == 10003) return response;
            if (code != 0) {
                JsonElement message = envelope.get("message");
                // A missing or JSON-null message gives an exception with a null message.
                throw new ServerResponseException(message == null || message.isJsonNull() ? null : message.getAsString());
            }
            // Example: {code:0, data:null} and {code:0} both throw, while {code:0, data:[]} passes
            // because an empty array is not JSON null.
            if (!envelope.has("data") || envelope.get("data").isJsonNull()) {
                throw new NoDataExceptionException();
            }
        }
        return response;
    }
}
