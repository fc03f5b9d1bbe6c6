/*
 * Marker with no elements, placed on a type and kept at runtime so reflection can test for its
 * presence.
 */
package com.gitee.weltalor.apitool.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ApiModel {
}
