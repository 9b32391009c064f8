/*
 * Builds one shared Retrofit instance on a configured OkHttp client and hands out API proxies from
 * it. getInstance creates the singleton, whose constructor runs init. init sets the timeouts and a
 * disk cache, adds the interceptor chain, and stores the result in the static retrofit field.
 * getApiService and getRetrofit both read that field. getOkHttpBuilder separately builds a client
 * builder that checks bundled asset certificates and attaches a hostname verifier.
 */
package com.zallalin.slimming.network;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.brasanix.tools.ToolsConfig;
import com.brasanix.tools.net.GeneralHostnameVerifier;
import com.zallalin.slimming.net.HttpBaseUrl;
import com.zallalin.slimming.net.Interceptor.AddCookiesInterceptor;
import com.zallalin.slimming.net.Interceptor.BaseUrlInterceptor;
import com.zallalin.slimming.net.Interceptor.CommonInterceptor;
import com.zallalin.slimming.net.Interceptor.ReceivedCookiesInterceptor;
import com.zallalin.slimming.net.NetConstants;
import com.zallalin.slimming.network.Utils.BuryPointInterceptor;
import com.zallalin.slimming.network.Utils.LoggingInterceptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkManager {
    public static final String LOG_TAG = "zmh";
    /**
     * Read once when the class loads; Retrofit resolves every interface path against it.
     */
    public final static String BASE_URL = HttpBaseUrl.HTTPS_ZMH_NEW;
    /**
     * Applies only to opening the connection; reads and writes get the longer 20-second limits
     * below.
     */
    private static final int DEFAULT_TIMEOUT = 15;//超时时间15秒
    /**
     * Static and set only by init, so getRetrofit returns null until getInstance has run once.
     */
    private static Retrofit retrofit;
    /**
     * volatile is required for the double-checked locking below, so another thread cannot see a
     * reference to a half-built instance.
     */
    private static volatile NetWorkManager mInstance;
    /**缓存文件名及大小*/
    public static final String KEY_CACHE = "http_cache";
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes, or 10 MiB. The int product fits in an int and is then
     * widened to long.
     */
    private final static long DEFAULT_CACHE_MAXSIZE = 1024 * 1024 * 10;
    private static final int READ_TIMEOUT = 20;     //超时时间20秒
    private static final int WRITE_TIMEOUT = 20;  //超时时间20秒
    /**
     * The first call builds the client. ToolsConfig.mContext must already be set at that point, or
     * getCacheDir() throws a NullPointerException.
     */
    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }
    private NetWorkManager() {
        init();
    }
    /**
     * Public, so calling it again builds a new client and replaces the static retrofit. Proxies
     * created before that keep using the old client.
     */
    public void init() {
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        mBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        mBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        mBuilder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        // 设置缓存
        mBuilder.cache(new Cache(getCacheDir(), DEFAULT_CACHE_MAXSIZE));
        mBuilder.retryOnConnectionFailure(true);
        addInterceptor(mBuilder);
        // The RxJava2 adapter lets interface methods return Observable, and the Gson converter
        // parses the response bodies.
        retrofit = new Retrofit.Builder()
                .client(mBuilder.build())
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    /**
     * Each call returns a new proxy, but Retrofit caches the parsed method annotations across
     * proxies.
     */
    public <T> T getApiService(Class<T> cls) {
        return retrofit.create(cls);
    }
    /**
     * Application interceptors run in the order they are added. ReceivedCookiesInterceptor sees
     * each request first and the response last. LoggingInterceptor, added last when enabled, sees
     * the request after every earlier interceptor has changed it.
     */
    private void addInterceptor(OkHttpClient.Builder builder) {
        //添加app拦截器  填充公共参数
        builder.addInterceptor(new ReceivedCookiesInterceptor());
        builder.addInterceptor(new AddCookiesInterceptor());
        builder.addInterceptor(new BaseUrlInterceptor());
        builder.addInterceptor(new CommonInterceptor());
        builder.addInterceptor(new BuryPointInterceptor());
        if (NetConstants.log_print){
            // Clearing first means a repeated init does not stack a second adapter and print every
            // log line twice.
            Logger.clearLogAdapters();
            FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(false)  // 不显示线程信息
                    .methodCount(0)         // 不显示方法堆栈跟踪
                    .tag(LOG_TAG)             // 设置输出日志标签
                    .build();
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
            builder.addInterceptor(new LoggingInterceptor());
        }
    }
    private File getCacheDir() {
        return new File(ToolsConfig.mContext.getCacheDir(), KEY_CACHE);
    }
    public static Retrofit getRetrofit() {
        return retrofit;
    }
    /**
     * certificateArray must not be empty: index 0 throws ArrayIndexOutOfBoundsException, which
     * none of these catches handle. Only the first certificate has its validity dates checked.
     */
    private OkHttpClient.Builder getOkHttpBuilder(final String hostname, final String... certificateArray) {
        OkHttpClient.Builder build = new OkHttpClient.Builder();
        InputStream inp = null;
        try {
            inp = ToolsConfig.mContext.getAssets().open(certificateArray[0]);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cer = (X509Certificate) cf.generateCertificate(inp);
            cer.checkValidity();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateExpiredException e) {
            e.printStackTrace();
            return build;
        } catch (CertificateNotYetValidException e) {
            e.printStackTrace();
            return build;
        } catch (CertificateException e) {
            e.printStackTrace();
            return build;
        }
        try {
            // Opens every asset again, including the first one, for the verifier.
            InputStream[] ins = new InputStream[certificateArray.length];
            for (int i = 0; i < certificateArray.length; i++) {
                ins[i] = ToolsConfig.mContext.getAssets().open(certificateArray[i]);
            }
            GeneralHostnameVerifier hostnameVerifier = GeneralHostnameVerifier.getInstance(hostname, ins);
            // A null result leaves OkHttp's default hostname verifier in place.
            if (null != hostnameVerifier) {
                build.hostnameVerifier(hostnameVerifier);
            }
            // The streams are closed as soon as getInstance returns, so the verifier can only use
            // what it read during that call.
            for (InputStream item : ins) {
                item.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }
}
