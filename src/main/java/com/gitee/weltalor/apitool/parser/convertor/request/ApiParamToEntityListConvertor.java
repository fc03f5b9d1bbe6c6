/*
 * Turns every method parameter into one request parameter, in declaration order, so an unannotated
 * parameter still appears. The data type, array flag and model children come from the parameter's
 * generic type, starting at level 1. A method with no parameters leaves the list unchanged.
 */
package com.gitee.weltalor.apitool.parser.convertor.request;

import com.gitee.weltalor.apitool.annotation.ApiParam;
import com.gitee.weltalor.apitool.constant.Constant;
import com.gitee.weltalor.apitool.entity.RequestParamEntity;
import com.gitee.weltalor.apitool.parser.convertor.ModelToEntityConvertor;

import java.lang.reflect.Parameter;
import java.util.List;

/**
 * 方法参数转换为请求参数，未配置 @ApiParam 时使用默认值
 */
public class ApiParamToEntityListConvertor {

    public static void parse(Parameter[] parameters,List<RequestParamEntity> requestParamEntityList){
        for(Parameter parameter : parameters){
            ApiParam apiParam = parameter.getAnnotation(ApiParam.class);
            RequestParamEntity entity;
            // With no @ApiParam, the name, description, required flag and example all take
            // Constant defaults, as the tests' UNDEFINED rows show.
            if(apiParam==null){
                entity = ModelToEntityConvertor.newEntity(RequestParamEntity::new,Constant.DEFAULT_UNDEFINE_NAME,Constant.DEFAULT_UNDEFINE_DESC,Constant.DEFAULT_UNDEFINE_REQUIRED,Constant.DEFAULT_UNDEFINE_EXAMPLE);
            }else{
                entity = ModelToEntityConvertor.newEntity(RequestParamEntity::new,apiParam.name(),apiParam.desc(),apiParam.required(),apiParam.example());
            }
            // getParameterizedType keeps the generic arguments, so a list-of-model parameter
            // resolves to OBJECT[] with the model's fields as children.
            ModelToEntityConvertor.parseType(entity,parameter.getParameterizedType(),1,RequestParamEntity::new);
            requestParamEntityList.add(entity);
        }
    }
}
