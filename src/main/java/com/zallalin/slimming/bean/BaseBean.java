/*
 * The generic outer layer of the response beans; subclasses fix T to their own data type.
 */
package com.zallalin.slimming.bean;

/**
 * 接口返回的外层结构：code 0 成功，message 提示，data 数据
 */
public class BaseBean<T> {

    private int    code;
    private String message;
    private T      data;

    public boolean isOk() {
        // code defaults to 0, so an instance whose code was never set also reports ok.
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
