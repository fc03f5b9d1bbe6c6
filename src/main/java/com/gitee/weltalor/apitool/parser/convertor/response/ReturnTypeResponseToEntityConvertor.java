/*
 * Derives at most one response parameter from a method's generic return type, using the default
 * name, description, required flag and example. void methods contribute nothing.
 */
package com.gitee.weltalor.apitool.parser.convertor.response;

import com.gitee.weltalor.apitool.constant.Constant;
import com.gitee.weltalor.apitool.entity.ResponseParamEntity;
import com.gitee.weltalor.apitool.parser.convertor.ModelToEntityConvertor;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 方法返回值转换为响应参数，void 方法没有响应参数
 */
public class ReturnTypeResponseToEntityConvertor {

    public static void parse(Method method,List<ResponseParamEntity> responseParamEntityList){
        // Only primitive void is skipped; a method returning java.lang.Void still produces an
        // entry.
        if(method.getReturnType()==void.class){
            return;
        }
        ResponseParamEntity entity = ModelToEntityConvertor.newEntity(ResponseParamEntity::new,Constant.DEFAULT_UNDEFINE_NAME,Constant.DEFAULT_UNDEFINE_DESC,Constant.DEFAULT_UNDEFINE_REQUIRED,Constant.DEFAULT_UNDEFINE_EXAMPLE);
        // getGenericReturnType keeps the type arguments, so List<Book> becomes OBJECT[] with
        // Book's fields as children.
        ModelToEntityConvertor.parseType(entity,method.getGenericReturnType(),1,ResponseParamEntity::new);
        responseParamEntityList.add(entity);
    }
}
