/*
 * Specialises BaseBean with Object as its type argument, fixing no payload shape.
 */
package com.zallalin.slimming.bean;

public class EmptyBean extends BaseBean<Object> {
}
