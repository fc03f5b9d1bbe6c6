/*
 * Describes one response field of a method: name and dataType are mandatory, clazz defaults to
 * Object.class, isArray defaults to false, and several entries go into ApiResponses.
 */
package com.gitee.weltalor.apitool.annotation;

import com.gitee.weltalor.apitool.constant.DataType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ApiResponse {
    String name();

    String desc() default "";

    DataType dataType();

    Class clazz() default Object.class;

    boolean isArray() default false;

    boolean required() default true;

    String example() default "";

}
