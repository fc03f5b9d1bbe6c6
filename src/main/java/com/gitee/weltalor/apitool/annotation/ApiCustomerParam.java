package com.gitee.weltalor.apitool.annotation;

import com.gitee.weltalor.apitool.constant.DataType;

/**
 * Element type of ApiCustomerParams; name and dataType have no default.
 */
public @interface ApiCustomerParam {

    String name();

    String desc() default "";

    boolean required() default true;

    DataType dataType();

    Class clazz() default Object.class;

    boolean isArray() default false;

    String example() default "";
}
