package com.gitee.weltalor.apitool.annotation;

import com.gitee.weltalor.apitool.constant.DataType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One request parameter of a method, alone or as an element of ApiCustomerParams; retained at
 * runtime so a single entry on a method is read too. name and dataType have no default.
 */
@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ApiCustomerParam {

    String name();

    String desc() default "";

    boolean required() default true;

    DataType dataType();

    Class clazz() default Object.class;

    boolean isArray() default false;

    String example() default "";
}
