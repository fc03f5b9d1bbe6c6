/*
 * Turns each @ApiCustomerParam annotation into a request parameter, in array order, and appends it
 * to the caller's list. The data type and array flag are copied from the annotation rather than
 * derived from a Java type. The annotation's clazz is used only to expand model fields, starting
 * at level 1.
 */
package com.gitee.weltalor.apitool.parser.convertor.request;

import com.gitee.weltalor.apitool.annotation.ApiCustomerParam;
import com.gitee.weltalor.apitool.entity.RequestParamEntity;
import com.gitee.weltalor.apitool.parser.convertor.ModelToEntityConvertor;

import java.util.List;

/**
 * @ApiCustomerParam 转换为请求参数
 */
public class ApiCustomerParamToEntityListConvertor {

    public static void parse(ApiCustomerParam[] apiCustomerParamArr,List<RequestParamEntity> requestParamEntityList){
        for(ApiCustomerParam param : apiCustomerParamArr){
            RequestParamEntity entity = ModelToEntityConvertor.newEntity(RequestParamEntity::new,param.name(),param.desc(),param.required(),param.example());
            entity.setDataType(param.dataType().name());
            entity.setIsArray(param.isArray());
            // If clazz is not an @ApiModel class, parseModel returns at once and the entity has no
            // children.
            ModelToEntityConvertor.parseModel(entity,param.clazz(),1,RequestParamEntity::new);
            requestParamEntityList.add(entity);
        }
    }
}
