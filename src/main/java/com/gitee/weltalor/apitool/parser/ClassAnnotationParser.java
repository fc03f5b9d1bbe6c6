/*
 * Reads controller-class annotations whose values serve as defaults when a method sets none:
 * status codes, base URLs, request methods, tag and content type. The list methods append to lists
 * the caller owns, so repeated calls accumulate. Tag and content type are returned instead.
 */
package com.gitee.weltalor.apitool.parser;

import com.gitee.weltalor.apitool.annotation.Api;
import com.gitee.weltalor.apitool.annotation.ApiException;
import com.gitee.weltalor.apitool.annotation.ApiExceptions;
import com.gitee.weltalor.apitool.constant.MediaType;
import com.gitee.weltalor.apitool.entity.StatusCodeEntity;
import com.gitee.weltalor.apitool.parser.convertor.statuscode.ApiExceptionsToStatusCodeListConvertor;

import java.util.Arrays;
import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 类注解解析，结果作为方法未配置时的默认值
 */
public class ClassAnnotationParser {

    public static void parseClassStatusCodeList(Class<?> apiClass,List<StatusCodeEntity> statusCodeList){
        ApiException[] apiExceptionArr = null;
        if(apiClass.isAnnotationPresent(ApiExceptions.class)){
            apiExceptionArr=apiClass.getAnnotation(ApiExceptions.class).value();
        }else if(apiClass.isAnnotationPresent(ApiException.class)){
            apiExceptionArr=new ApiException[]{apiClass.getAnnotation(ApiException.class)};
        }
        if(apiExceptionArr!=null&&apiExceptionArr.length>0){
            ApiExceptionsToStatusCodeListConvertor.parse(apiExceptionArr,statusCodeList);
        }
    }

    public static void parseClassUrlList(Class<?> apiClass,List<String> urlList){
        if(apiClass.isAnnotationPresent(RequestMapping.class)){
            urlList.addAll(Arrays.asList(apiClass.getAnnotation(RequestMapping.class).value()));
        }
    }

    /**
     * Appends the class mapping's methods in declared order; an empty method array adds nothing.
     */
    public static void parseClassRequestMethod(Class<?> apiClass,List<RequestMethod> requestMethodList){
        if(apiClass.isAnnotationPresent(RequestMapping.class)){
            requestMethodList.addAll(Arrays.asList(apiClass.getAnnotation(RequestMapping.class).method()));
        }
    }

    public static String parseClassTag(Class<?> apiClass){
        if(apiClass.isAnnotationPresent(Api.class)){
            return apiClass.getAnnotation(Api.class).tag();
        }
        return "";
    }

    /**
     * 返回类上 @Api 的内容类型，未配置 @Api 时返回传入的默认值
     */
    public static MediaType parseClassMediaType(Class<?> apiClass,MediaType mediaType){
        // Any @Api on the class returns its contentType, even when only tag was set. So the passed
        // default applies only to classes without @Api.
        if(apiClass.isAnnotationPresent(Api.class)){
            return apiClass.getAnnotation(Api.class).contentType();
        }
        return mediaType;
    }
}
