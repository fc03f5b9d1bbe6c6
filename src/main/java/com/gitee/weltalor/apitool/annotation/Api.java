/*
 * Marks a class or method for API documentation; ApiComponent loads only public methods carrying
 * it, defaulting to empty description and tag and JSON UTF-8 content type.
 */
package com.gitee.weltalor.apitool.annotation;

import com.gitee.weltalor.apitool.constant.MediaType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE,ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface Api {
    String desc() default "";

    String tag() default "";

    MediaType contentType() default MediaType.APPLICATION_JSON_UTF8;
}
