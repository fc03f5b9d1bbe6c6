/*
 * Describes one model field at runtime: every element is optional, with empty name, description
 * and example by default and required defaulting to true.
 */
package com.gitee.weltalor.apitool.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ApiModelProperty {
    String name() default "";

    String desc() default "";

    boolean required() default true;

    String example() default "";
}
