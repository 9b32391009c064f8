// Stand-in for ARouter's launcher (com.alibaba.android.arouter.launcher.ARouter of arouter-api). The
// served arouter-api finds its routes in classes that arouter-compiler generates (kapt for the Kotlin
// screens) by scanning the APK's dex files, which a Maven build under Robolectric has not. This one maps
// the @Route path (com.alibaba:arouter-annotation) of each activity the manifest declares to that
// activity; @Route is kept in the class file only, so its path is read from there.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter sInstance = new ARouter();
    private static final Map<String, Class<?>> sRoutes = new HashMap<>();
    private static Application sApp;

    public static void init(Application application) {
        sApp = application;
        sRoutes.clear();
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            ClassLoader loader = ARouter.class.getClassLoader();
            for (ActivityInfo info : activities) {
                InputStream in = loader.getResourceAsStream(info.name.replace('.', '/') + ".class");
                if (in == null) continue;
                String path = routePath(in);
                if (path != null) sRoutes.put(path, Class.forName(info.name, false, loader));
            }
        } catch (PackageManager.NameNotFoundException | IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ARouter getInstance() {
        if (sApp == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return sInstance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Starts the activity registered under the postcard's path with its extras (from the application if context is null). */
    public Object navigation(Context context, Postcard postcard) {
        Class<?> target = sRoutes.get(postcard.getPath());
        if (target == null) {
            Log.w("ARouter", "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        Context from = context == null ? sApp : context;
        Intent intent = new Intent(from, target).putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
        return null;
    }

    /** The path element of the class's @Route, read from its RuntimeInvisibleAnnotations attribute. */
    private static String routePath(InputStream in) throws IOException {
        DataInputStream d;
        try {
            d = new DataInputStream(new ByteArrayInputStream(in.readAllBytes()));
        } finally {
            in.close();
        }
        d.skipBytes(8);
        int count = d.readUnsignedShort();
        String[] utf = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = d.readUnsignedByte();
            if (tag == 1) utf[i] = d.readUTF();
            else if (tag == 5 || tag == 6) { d.skipBytes(8); i++; }
            else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20) d.skipBytes(2);
            else if (tag == 15) d.skipBytes(3);
            else d.skipBytes(4);
        }
        d.skipBytes(6);
        d.skipBytes(2 * d.readUnsignedShort());
        for (int k = 0; k < 2; k++) { // fields, then methods
            for (int n = d.readUnsignedShort(); n > 0; n--) {
                d.skipBytes(6);
                for (int a = d.readUnsignedShort(); a > 0; a--) { d.skipBytes(2); d.skipBytes(d.readInt()); }
            }
        }
        for (int a = d.readUnsignedShort(); a > 0; a--) {
            String name = utf[d.readUnsignedShort()];
            int length = d.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name)) { d.skipBytes(length); continue; }
            for (int n = d.readUnsignedShort(); n > 0; n--) {
                String type = utf[d.readUnsignedShort()];
                for (int p = d.readUnsignedShort(); p > 0; p--) {
                    String element = utf[d.readUnsignedShort()];
                    if (ROUTE.equals(type) && "path".equals(element)) { d.skipBytes(1); return utf[d.readUnsignedShort()]; }
                    skipValue(d);
                }
            }
        }
        return null;
    }

    private static void skipValue(DataInputStream d) throws IOException {
        int tag = d.readUnsignedByte();
        if (tag == 'e') d.skipBytes(4);
        else if (tag == '@') {
            d.skipBytes(2);
            for (int p = d.readUnsignedShort(); p > 0; p--) { d.skipBytes(2); skipValue(d); }
        } else if (tag == '[') {
            for (int n = d.readUnsignedShort(); n > 0; n--) skipValue(d);
        } else d.skipBytes(2);
    }
}
