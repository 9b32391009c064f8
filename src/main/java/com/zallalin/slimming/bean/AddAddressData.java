/*
 * A response wrapper whose data is typed as plain Object.
 */
package com.zallalin.slimming.bean;

public class AddAddressData extends BaseBean<Object> {
}
