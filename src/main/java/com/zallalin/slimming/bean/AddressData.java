package com.zallalin.slimming.bean;

/**
 * 地址详情：字段同地址列表的一项
 */
public class AddressData extends BaseBean<AddressListData.result> {
}
