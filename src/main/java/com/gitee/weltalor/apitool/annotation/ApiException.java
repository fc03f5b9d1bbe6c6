/*
 * Runtime-visible error code and description for a class or method, both mandatory; several go
 * into ApiExceptions because this annotation is not repeatable.
 */
package com.gitee.weltalor.apitool.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE,ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ApiException {
    String code();

    String desc();
}
