/*
 * Runtime-retained holder letting one method carry several ApiCustomerParam entries, since
 * ApiCustomerParam is not declared repeatable and can otherwise appear once.
 */
package com.gitee.weltalor.apitool.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ApiCustomerParams {
    public ApiCustomerParam[] value();
}
