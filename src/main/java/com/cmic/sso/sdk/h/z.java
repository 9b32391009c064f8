/*
 * Keeps one shared handle to a cellular network with internet capability and hands it to callers
 * through a listener. requestNetwork reuses the cached Network while it has not been reported lost
 * and its NetworkInfo says it is available. Otherwise it registers a fresh callback that caches
 * the network and notifies the listener. unregisterCallback drops both the callback and the cache,
 * and two static helpers reduce a URL to its bare host and pack a host's address into an int.
 */
package com.cmic.sso.sdk.h;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class z {

    public interface OnNetworkReadyListener {
        void onNetworkReady(Network network);
    }

    private ConnectivityManager.NetworkCallback networkCallback;

    private Network network;

    static ConnectivityManager connectivityManager;

    /**
     * Starts false, is set by onLost and is cleared in onAvailable, and while it is true the
     * cached network is not reused.
     */
    private boolean isLost;

    private static z instance = null;

    private z(Context context) {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Only the first call's context is used to obtain the ConnectivityManager, and later calls
     * return the existing instance and ignore their argument.
     */
    public static z getInstance(Context context) {
        if (instance == null) {
            synchronized (z.class) {
                if (instance == null) {
                    instance = new z(context);
                }
            }
        }
        return instance;
    }


    public void unregisterCallback() {
        try {
            //释放
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (connectivityManager != null && networkCallback != null) {
                    // 释放资源
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    networkCallback = null;
                    network = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void requestNetwork(OnNetworkReadyListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 the method returns at once and the listener is never called.
            return;
        }

        if (network != null && !isLost) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            if (networkInfo != null && networkInfo.isAvailable()) {
                listener.onNetworkReady(network);
                return;
            }
        }

        // The previous request is released before a new one is registered, and the field is
        // replaced by the new callback whether or not unregistering succeeds.
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
                networkCallback = null;
            }
            f.a("HttpUtils", "clear: ");
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network n) {
                // The network is cached before the listener runs, so a later requestNetwork can
                // hand it out directly without a new system request.
                network = n;
                listener.onNetworkReady(n);
                isLost = false;
            }

            @Override
            public void onLost(Network network) {
                isLost = true;
            }
        };

        connectivityManager.requestNetwork(request, networkCallback);
    }


    // 解析主机名，并把地址的前四个字节按小端序拼成 int，失败返回 -1
    static int resolveHostToInt(String host)  {
        try {
        final InetAddress address = InetAddress.getByName(host);
        if (address != null) {
            final byte[] addrBytes = address.getAddress();
            return  (addrBytes[3] & 0xFF) << 24 |
                    (addrBytes[2] & 0xFF) << 16 |
                    (addrBytes[1] & 0xFF) << 8  |
                    (addrBytes[0] & 0xFF);
        }
        } catch (UnknownHostException e) {
        }
        return -1;
    }

    static String extractHost(String url) {
        // 移除协议部分 (http:// 或 https://)
        if (url.indexOf("://") > 0) {
            url = url.substring(url.indexOf("://") + 3);
        }

        // 移除端口部分
        if (url.indexOf(':') >= 0) {
            url = url.substring(0, url.indexOf(':'));
        }

        // 移除路径部分
        if (url.indexOf('/') >= 0) {
            url = url.substring(0, url.indexOf('/'));
        }

        // 移除查询参数
        if (url.indexOf('?') >= 0) {
            url = url.substring(0, url.indexOf('?'));
        }

        return url;
    }
}
