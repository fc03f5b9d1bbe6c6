/*
 * Handles responses the way @ApiCustomerParam handles requests. Each @ApiResponse becomes a
 * response parameter whose data type and array flag are copied from the annotation. Its model
 * fields come from the annotation's clazz, expanded from level 1, and entries are appended in
 * array order.
 */
package com.gitee.weltalor.apitool.parser.convertor.response;

import com.gitee.weltalor.apitool.annotation.ApiResponse;
import com.gitee.weltalor.apitool.entity.ResponseParamEntity;
import com.gitee.weltalor.apitool.parser.convertor.ModelToEntityConvertor;

import java.util.List;

/**
 * @ApiResponse 转换为响应参数
 */
public class ApiResponseToEntityListConvertor {

    public static void parse(ApiResponse[] apiResponseArr,List<ResponseParamEntity> responseParamEntityList){
        for(ApiResponse response : apiResponseArr){
            ResponseParamEntity entity = ModelToEntityConvertor.newEntity(ResponseParamEntity::new,response.name(),response.desc(),response.required(),response.example());
            entity.setDataType(response.dataType().name());
            entity.setIsArray(response.isArray());
            // Expansion happens even when the response is declared as an array, so an OBJECT[]
            // users entry still lists the model's fields, as the tests check.
            ModelToEntityConvertor.parseModel(entity,response.clazz(),1,ResponseParamEntity::new);
            responseParamEntityList.add(entity);
        }
    }
}
