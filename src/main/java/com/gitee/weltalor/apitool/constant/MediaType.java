/*
 * Lists the request content types an @Api annotation can choose. getValue gives the header string,
 * which the tests see as an entry's reqContentType, for example text/plain.
 */
package com.gitee.weltalor.apitool.constant;

/**
 * 接口请求内容类型
 */
public enum MediaType {
    APPLICATION_JSON_UTF8("application/json;charset=UTF-8"),
    APPLICATION_FORM_URLENCODED("application/x-www-form-urlencoded"),
    MULTIPART_FORM_DATA("multipart/form-data"),
    TEXT_PLAIN("text/plain");

    private final String value;

    MediaType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
