/*
 * Holds one documented status code and its description, copied from an @ApiException annotation.
 * The code is kept as text, exactly as the annotation gives it.
 */
package com.gitee.weltalor.apitool.entity;

/**
 * 接口状态码
 */
public class StatusCodeEntity {
    // 状态码
    private String code;
    // 描述
    private String desc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
