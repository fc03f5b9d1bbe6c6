package com.gitee.weltalor.apitool.entity;

/**
 * 响应参数
 */
public class ResponseParamEntity extends ParamEntity<ResponseParamEntity> {
}
