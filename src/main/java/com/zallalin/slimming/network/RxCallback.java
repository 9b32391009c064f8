/*
 * Base Observer for the network requests: a subclass implements onSuccess, and each emitted item
 * is forwarded to it. An error is logged, then sorted by exception type in onFail. It ends up as
 * an ExceptionReason toast through onException, a server-message path, or a no-data path that
 * calls onSuccess(null). onError then calls onComplete itself. Subclasses can override isShowToast
 * to silence toasts, and onCodeError and tokenTimeOut to react to server errors.
 */
package com.zallalin.slimming.network;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.zallalin.slimming.R;
import com.zallalin.slimming.net.NetConstants;
import com.miteria.common.baseRx.NoDataExceptionException;
import com.miteria.common.baseRx.ServerResponseException;
import com.zallalin.slimming.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class RxCallback<T> implements Observer<T> {
    /**
     * 成功
     *
     * @param response 返回信息
     */
    public abstract void onSuccess(T response);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Each item goes straight to onSuccess, with no checks or unwrapping here.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Logs the message, falling back to toString when the message is null or empty, for
        // example an exception created without one.
        if (!TextUtils.isEmpty(e.getMessage())) {
            Logger.e(e.getMessage());
        } else {
            Logger.e(e.toString());
        }
        onFail(e);
        // RxJava does not call onComplete after onError, so calling it here means completion logic
        // in a subclass runs on failure as well as on success.
        onComplete();
    }

    @Override
    public void onComplete() {
    }

    //是否显示提示 默认显示
    public boolean isShowToast() {
        // Defaults to true. Returning false stops the server-message toast and every onException
        // toast, but the onCodeError and tokenTimeOut hooks still run.
        return true;
    }

    /**
     * 错误码接口
     */
    public void onCodeError() {
    }


    public void onFail(Throwable e) {
        if (!TextUtils.isEmpty(e.getMessage())) {
            Logger.e(e.getMessage());
        } else {
            Logger.e(e.toString());
        }
        // The checks run in order and the first match wins. Retrofit's HttpException, raised for a
        // non-2xx response, maps to BAD_NETWORK.
        if (e instanceof HttpException) {     //   HTTP错误
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {   //   连接错误
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {   //  连接超时
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {   //  解析错误
            onException(ExceptionReason.PARSE_ERROR);
        } else if (e instanceof ServerResponseException) {
            String tips = e.getMessage();
            // A message equal to NetConstants.SERVER_ERROR goes only to tokenTimeOut and returns,
            // skipping onCodeError and the toast.
            if (NetConstants.SERVER_ERROR.equals(tips)) {
                tokenTimeOut();
                return;
            }
            onCodeError();
            // onCodeError has already run at this point, so turning off toasts does not stop that
            // hook.
            if (!isShowToast()) {
                return;
            }
            ToastUtils.show(e.getMessage(), Toast.LENGTH_SHORT);
        } else if (e instanceof NoDataExceptionException) {
            // A no-data error becomes a successful call with null, so every onSuccess
            // implementation must accept null.
            onSuccess(null);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
    }

    /**
     * No-op by default; a subclass overrides it to handle the SERVER_ERROR message case.
     */
    protected void tokenTimeOut() {
    }

    /**
     * 请求异常
     *
     * @param reason
     */
    public void onException(ExceptionReason reason) {
        // Exits before any toast when a subclass has turned toasts off.
        if (!isShowToast()) {
            return;
        }
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtils.show(R.string.connect_error, Toast.LENGTH_SHORT);
                break;
            case CONNECT_TIMEOUT:
                ToastUtils.show(R.string.connect_timeout, Toast.LENGTH_SHORT);
                break;
            case BAD_NETWORK:
                ToastUtils.show(R.string.bad_network, Toast.LENGTH_SHORT);
                break;
            case PARSE_ERROR:
                ToastUtils.show(R.string.parse_error, Toast.LENGTH_SHORT);
                break;
            case UNKNOWN_ERROR:
            // SERVER_ERROR has no case of its own and, like UNKNOWN_ERROR, shows the unknown-error
            // text.
            default:
                ToastUtils.show(R.string.unknown_error, Toast.LENGTH_SHORT);
                break;
        }
    }

    /*************
     * 异常类型
     *******************/
    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR, SERVER_ERROR,
    }
}
