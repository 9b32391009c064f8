/*
 * Specialises BaseBean with a plain String as its type argument.
 */
package com.zallalin.slimming.bean;

public class LoginBean extends BaseBean<String> {
}
