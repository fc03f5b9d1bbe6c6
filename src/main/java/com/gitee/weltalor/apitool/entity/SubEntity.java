/*
 * Describes one documented endpoint: a single pairing of URL and request method, with its status
 * codes and its request and response parameter trees. YamlEntity groups these entries under a tag.
 * The tests find an entry by method name and full URL, where the URL already includes the server
 * host. They also check that generateTime is a millisecond clock value taken no earlier than the
 * start of the build.
 */
package com.gitee.weltalor.apitool.entity;

import java.util.List;

/**
 * 单个接口（一个URL与一个请求方法）
 */
public class SubEntity {
    // 接口描述
    private String desc;
    // 生成时间
    private Long generateTime;
    // 请求方法
    private String method;
    // 请求内容类型
    private String reqContentType;
    // 接口URL
    private String url;
    // 状态码
    private List<StatusCodeEntity> statusCodeEntityList;
    // 请求参数
    private List<RequestParamEntity> requestParamEntityList;
    // 响应参数
    private List<ResponseParamEntity> responseParamEntityList;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getGenerateTime() {
        return generateTime;
    }

    public void setGenerateTime(Long generateTime) {
        this.generateTime = generateTime;
    }

    /**
     * Holds the request method name, such as GET or OPTIONS, which is the form the tests compare.
     */
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getReqContentType() {
        return reqContentType;
    }

    public void setReqContentType(String reqContentType) {
        this.reqContentType = reqContentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<StatusCodeEntity> getStatusCodeEntityList() {
        return statusCodeEntityList;
    }

    public void setStatusCodeEntityList(List<StatusCodeEntity> statusCodeEntityList) {
        this.statusCodeEntityList = statusCodeEntityList;
    }

    public List<RequestParamEntity> getRequestParamEntityList() {
        return requestParamEntityList;
    }

    public void setRequestParamEntityList(List<RequestParamEntity> requestParamEntityList) {
        this.requestParamEntityList = requestParamEntityList;
    }

    public List<ResponseParamEntity> getResponseParamEntityList() {
        return responseParamEntityList;
    }

    public void setResponseParamEntityList(List<ResponseParamEntity> responseParamEntityList) {
        this.responseParamEntityList = responseParamEntityList;
    }
}
