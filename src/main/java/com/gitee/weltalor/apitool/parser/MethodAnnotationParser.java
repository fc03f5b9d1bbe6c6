/*
 * Reads documentation annotations and Spring RequestMapping from a reflected controller method and
 * turns them into response entries, request entries, status codes, description, tag, media type,
 * URLs and HTTP methods. The methods are static and keep no state. Each list-building method
 * creates a new list and hands it to a convertor, using the plural container annotation ahead of
 * the single one. URL building joins each parent path with each method path, and falls back to the
 * parent list when the method declares no path.
 */
package com.gitee.weltalor.apitool.parser;

import com.gitee.weltalor.apitool.annotation.Api;
import com.gitee.weltalor.apitool.annotation.ApiCustomerParam;
import com.gitee.weltalor.apitool.annotation.ApiCustomerParams;
import com.gitee.weltalor.apitool.annotation.ApiException;
import com.gitee.weltalor.apitool.annotation.ApiExceptions;
import com.gitee.weltalor.apitool.annotation.ApiResponse;
import com.gitee.weltalor.apitool.annotation.ApiResponses;
import com.gitee.weltalor.apitool.constant.MediaType;
import com.gitee.weltalor.apitool.entity.RequestParamEntity;
import com.gitee.weltalor.apitool.entity.ResponseParamEntity;
import com.gitee.weltalor.apitool.entity.StatusCodeEntity;
import com.gitee.weltalor.apitool.parser.convertor.request.ApiCustomerParamToEntityListConvertor;
import com.gitee.weltalor.apitool.parser.convertor.request.ApiParamToEntityListConvertor;
import com.gitee.weltalor.apitool.parser.convertor.response.ApiResponseToEntityListConvertor;
import com.gitee.weltalor.apitool.parser.convertor.response.ReturnTypeResponseToEntityConvertor;
import com.gitee.weltalor.apitool.parser.convertor.statuscode.ApiExceptionsToStatusCodeListConvertor;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public class MethodAnnotationParser {

    /**
     * ApiResponses takes precedence, and ApiResponse is read only when the container is absent. If
     * neither gives a non-empty array, entries are derived from the method's return type instead.
     */
    public static List<ResponseParamEntity> parseMethodResponseParam(Method method){
        List<ResponseParamEntity> responseParamEntityList = new ArrayList<>();
        ApiResponse[] apiResponsesArr = null;
        if(method.isAnnotationPresent(ApiResponses.class)){
            apiResponsesArr=method.getAnnotation(ApiResponses.class).value();
        }else if(method.isAnnotationPresent(ApiResponse.class)){
            apiResponsesArr=new ApiResponse[]{method.getAnnotation(ApiResponse.class)};
        }
        if(apiResponsesArr!=null&&apiResponsesArr.length>0){
            ApiResponseToEntityListConvertor.parse(apiResponsesArr,responseParamEntityList);
        }else{
            //解析方法返回值
            ReturnTypeResponseToEntityConvertor.parse(method,responseParamEntityList);
        }
        return responseParamEntityList;
    }

    /**
     * This uses the same precedence as responses. Declared customer params replace the reflected
     * method parameters rather than adding to them, and those parameters are used only when
     * neither annotation yields entries.
     */
    public static List<RequestParamEntity> parseMethodRequestParam(Method method){
        List<RequestParamEntity> requestParamEntityList = new ArrayList<>();
        ApiCustomerParam[] apiCustomerParamArr = null;
        if(method.isAnnotationPresent(ApiCustomerParams.class)){
            apiCustomerParamArr=method.getAnnotation(ApiCustomerParams.class).value();
        }else if(method.isAnnotationPresent(ApiCustomerParam.class)){
            apiCustomerParamArr=new ApiCustomerParam[]{method.getAnnotation(ApiCustomerParam.class)};
        }
        if(apiCustomerParamArr!=null&&apiCustomerParamArr.length>0){
            ApiCustomerParamToEntityListConvertor.parse(apiCustomerParamArr,requestParamEntityList);
        }else{
            Parameter[] requestParams = method.getParameters();
            ApiParamToEntityListConvertor.parse(requestParams,requestParamEntityList);
        }

        return requestParamEntityList;
    }

    /**
     * Returns an empty string, not null, when Api is absent; parseMethodTag follows the same rule.
     */
    public static String parseMethodDesc(Method method){
        if(method.isAnnotationPresent(Api.class)){
            return method.getAnnotation(Api.class).desc();
        }
        return "";
    }

    /**
     * Returns null rather than a default when Api is absent, so callers must handle a null media
     * type.
     */
    public static MediaType parseMethodMediaType(Method method){
        MediaType mediaType = null;
        if(method.isAnnotationPresent(Api.class)){
            mediaType = method.getAnnotation(Api.class).contentType();
        }
        return mediaType;
    }

    public static String parseMethodTag(Method method){
        if(method.isAnnotationPresent(Api.class)){
            return method.getAnnotation(Api.class).tag();
        }
        return "";
    }

    /**
     * Unlike responses and request params, there is no fallback here: without ApiExceptions or
     * ApiException the returned list stays empty.
     */
    public static List<StatusCodeEntity> parseMethodStatusCodeList(Method method){
        List<StatusCodeEntity> statusCodeList = new ArrayList<>();
        ApiException[] apiExceptionArr = null;
        if(method.isAnnotationPresent(ApiExceptions.class)){
            apiExceptionArr=method.getAnnotation(ApiExceptions.class).value();
        }else if(method.isAnnotationPresent(ApiException.class)){
            apiExceptionArr=new ApiException[]{method.getAnnotation(ApiException.class)};
        }
        if(apiExceptionArr!=null&&apiExceptionArr.length>0){
            ApiExceptionsToStatusCodeListConvertor.parse(apiExceptionArr,statusCodeList);
        }
        return statusCodeList;
    }

    /**
     * With no RequestMapping or an empty value array, the parent list instance itself is returned.
     * That list may be null or empty, and a caller that changes it changes the parent's list too.
     */
    public static  List<String> parseMethodUrlList(Method method,List<String> parentUrlList){
        List<String> urlList = null;
        if(method.isAnnotationPresent(RequestMapping.class)){
            String[] requestMappingValues = method.getAnnotation(RequestMapping.class).value();
            if(requestMappingValues!=null&&requestMappingValues.length>0){
                urlList = getUrlListByParentAndChild(parentUrlList,requestMappingValues);
            }else{
                urlList = parentUrlList;
            }
        }else{
            urlList = parentUrlList;
        }
        return urlList;
    }

    /**
     * Copies the declared methods in order. An empty result means either no RequestMapping or a
     * mapping with no method restriction.
     */
    public static  List<RequestMethod> parseMethodRequestMethod(Method method){
        List<RequestMethod> requestMethodList = new ArrayList<>();
        if(method.isAnnotationPresent(RequestMapping.class)){
            RequestMethod[] requestMappingMethods = method.getAnnotation(RequestMapping.class).method();
            if(requestMappingMethods!=null){
                for(RequestMethod requestMethod : requestMappingMethods){
                    requestMethodList.add(requestMethod);
                }
            }
        }
        return requestMethodList;
    }

    /**
     * With no parents, each child only gains a leading slash, so users becomes /users. Otherwise
     * every parent is paired with every child in parent-major order, without removing duplicates.
     * For example, parents [api, v2/] with child x give /api/x and /v2/x.
     */
    private static List<String> getUrlListByParentAndChild(List<String> parentUrlList, String[] requestMappingValues) {
        List<String> urlList = new ArrayList<>();
        if(CollectionUtils.isEmpty(parentUrlList)){
            for(String value : requestMappingValues){
                if(!value.startsWith("/")){
                    value="/"+value;
                }
                urlList.add(value);
            }
        }else{
            for(String parentUrl : parentUrlList){
                for(String childUrl : requestMappingValues){
                    String combineUrl = getSingleUrl(parentUrl,childUrl);
                    // The parent may lack a leading slash, so it is added here; a trailing slash
                    // is left as it is.
                    if(!combineUrl.startsWith("/")){
                        combineUrl="/"+combineUrl;
                    }
                    urlList.add(combineUrl);
                }
            }
        }
        return urlList;
    }

    /**
     * Puts one slash between the pieces: a/ + /b, a + /b and a + b all give a/b. Only one leading
     * slash is stripped from the child, so a/ + //b gives a//b, and an empty child with parent a
     * gives a/.
     */
    private static String getSingleUrl(String parent,String child){
        String url;
        if(parent.endsWith("/")){
            if(child.startsWith("/")){
                url=parent+child.substring(1);
            }else{
                url=parent+child;
            }
        }else {
            if(child.startsWith("/")){
                url=parent+child;
            }else {
                url=parent+"/"+child;
            }
        }
        return url;
    }
}
