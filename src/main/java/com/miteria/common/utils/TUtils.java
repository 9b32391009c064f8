/*
 * Creates an object of one type argument of o's direct superclass by reflection. For example, for
 * class A extends Base<X, Y>, getT(a, 1) returns new Y().
 */
package com.miteria.common.utils;

import java.lang.reflect.ParameterizedType;

public class TUtils {
    /**
     * 实例化 o 的直接父类的第 i 个泛型参数（无参构造）；取不到或无法实例化时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            return ((Class<T>) ((ParameterizedType) o.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[i]).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
