/*
 * Specialises BaseBean with a String type argument, the same shape as LoginBean.
 */
package com.zallalin.slimming.bean;

public class UserNameBean extends BaseBean<String> {
}
