/*
 * Groups several ApiException entries on one class or method, retained at runtime so reflection
 * can read the whole array.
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
public @interface ApiExceptions {
    ApiException[] value();
}
