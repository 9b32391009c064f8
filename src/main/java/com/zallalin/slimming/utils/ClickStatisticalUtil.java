/*
 * Sends analytics events through MobclickAgent unless the static switch is off, choosing the call
 * form by how many extra values are passed.
 */
package com.zallalin.slimming.utils;

import com.zallalin.slimming.base.SmtBaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计工具类
 */
public class ClickStatisticalUtil {
    private static boolean isOpenAgent = true; // 友盟埋点打开开关

    /**
     * No values sends the bare event, and one value sends it as a label. An even count sends
     * key-value pairs, while an odd count above one sends nothing.
     */
    public static void onClick(String eventID, String... values) {
        if (!isOpenAgent)
            return;
        if (values == null || values.length == 0) {
            MobclickAgent.onEvent(SmtBaseApplication.Companion.getBaseAPPContext(), eventID);
            return;
        }
        if (values.length == 1) {
            MobclickAgent.onEvent(SmtBaseApplication.Companion.getBaseAPPContext(), eventID, values[0]);
            return;
        }
        Map<String, String> map = creatValue(values);
        if (map == null)
            return;
        MobclickAgent.onEvent(SmtBaseApplication.Companion.getBaseAPPContext(), eventID, map);

    }

    /**
     * 创建hashMap，将value均匀的分摊到 偶数为key，奇数为 value
     *
     * @param values
     * @return
     */
    private static Map<String, String> creatValue(String... values) {
        if (values.length % 2 != 0)
            return null;
        Map<String, String> map = new HashMap<>();
        // Pairs are taken in order: a,1,b,2 gives {a=1, b=2}; a repeated key keeps its last value.
        for (int i = 0; i < values.length; i += 2) {
            map.put(values[i], values[i + 1]);
        }
        return map;
    }
}
