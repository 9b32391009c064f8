// Stand-in for Umeng link (com.umeng.umlink.MobclickLink), which no registry serves and whose install
// matching needs Umeng's servers: handleUMLinkURI hands the link's path and query parameters to
// onLink; getInstallParams answers onInstall with no install parameters and an empty Uri.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (uri == null || uri.isOpaque()) {
            listener.onError("no link uri: " + uri);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) params.put(name, uri.getQueryParameter(name));
        listener.onLink(uri.getPath() == null ? "" : uri.getPath(), params);
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        listener.onInstall(new HashMap<String, String>(), Uri.EMPTY);
    }
}
