/*
 * Copies each @ApiException's code and description into a new status code entity and appends it to
 * the caller's list in annotation order. Duplicates are kept and nothing already in the list is
 * removed.
 */
package com.gitee.weltalor.apitool.parser.convertor.statuscode;

import com.gitee.weltalor.apitool.annotation.ApiException;
import com.gitee.weltalor.apitool.entity.StatusCodeEntity;

import java.util.List;

/**
 * @ApiException 转换为状态码
 */
public class ApiExceptionsToStatusCodeListConvertor {

    public static void parse(ApiException[] apiExceptionArr,List<StatusCodeEntity> statusCodeList){
        for(ApiException apiException : apiExceptionArr){
            StatusCodeEntity statusCodeEntity = new StatusCodeEntity();
            statusCodeEntity.setCode(apiException.code());
            statusCodeEntity.setDesc(apiException.desc());
            statusCodeList.add(statusCodeEntity);
        }
    }
}
