/*
 * Specialises BaseBean with Object as its type argument, like EmptyBean.
 */
package com.zallalin.slimming.bean;

public class SetGoalBean extends BaseBean<Object> {
}
