/*
 * Builds a HashMap of request parameters from arguments given as alternating keys and values.
 */
package com.brasanix.tools.net;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 请求网络生成参数的工具类
 */
public class RequestParamUtils {
    /**
     * @Description 将传递进来的key和value取出来，组成map对象
     * @param objects 数据从左到右，以key，value的形式排列
     * @return
     */
    public static Map<String, Object> getRequestMap(Object... objects) {
        // No arguments yields null. An odd count or a non-String key, including a null key, throws
        // IllegalArgumentException. A repeated key keeps the later value, and null values are
        // allowed. Example: ("page", 1, "size", 20) gives {page=1, size=20}.
        if (null == objects || 0 == objects.length) return null;

        int length = objects.length;
        if (0 != length % 2) {
            throw new IllegalArgumentException("数据量不能为奇数");
        }

        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < length; i += 2) {
            String key;
            if (objects[i] instanceof String) {
                key = (String) objects[i];
            } else {
                throw new IllegalArgumentException("key只能是string类型");
            }
            map.put(key, objects[i + 1]);
        }
        return map;
    }
}
