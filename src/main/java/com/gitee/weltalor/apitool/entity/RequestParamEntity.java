package com.gitee.weltalor.apitool.entity;

/**
 * 请求参数
 */
public class RequestParamEntity extends ParamEntity<RequestParamEntity> {
}
