/*
 * Describes one method parameter at runtime; name is mandatory, while description and example
 * default to empty and required defaults to true.
 */
package com.gitee.weltalor.apitool.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.PARAMETER})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ApiParam {
    String name();

    String desc() default "";

    boolean required() default true;

    String example() default "";
}
