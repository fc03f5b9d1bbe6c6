/*
 * Maps Java types onto the small set of data types the documentation shows, and
 * ModelToEntityConvertor stores the chosen constant's name on each parameter. Primitive and
 * wrapper types match by exact class, dates match by subtype, and anything unmatched becomes
 * OBJECT.
 */
package com.gitee.weltalor.apitool.constant;

import java.time.temporal.Temporal;
import java.util.Date;

/**
 * 参数数据类型
 */
public enum DataType {
    STRING, INTEGER, LONG, FLOAT, DOUBLE, BOOLEAN, DATE, OBJECT;

    /**
     * 根据Java类型获取数据类型，无法对应时为OBJECT
     * @param clazz
     * @return
     */
    public static DataType fromClass(Class<?> clazz) {
        // A single char is documented as a string.
        if (clazz == String.class || clazz == char.class || clazz == Character.class) {
            return STRING;
        }
        // short and byte widen into INTEGER, so a byte field is documented the same as an int.
        if (clazz == int.class || clazz == Integer.class || clazz == short.class || clazz == Short.class
                || clazz == byte.class || clazz == Byte.class) {
            return INTEGER;
        }
        if (clazz == long.class || clazz == Long.class) {
            return LONG;
        }
        if (clazz == float.class || clazz == Float.class) {
            return FLOAT;
        }
        if (clazz == double.class || clazz == Double.class) {
            return DOUBLE;
        }
        if (clazz == boolean.class || clazz == Boolean.class) {
            return BOOLEAN;
        }
        // Subclasses of Date, such as java.sql.Timestamp, and any Temporal, such as LocalDateTime,
        // give DATE, as ParamParseTest checks.
        if (Date.class.isAssignableFrom(clazz) || Temporal.class.isAssignableFrom(clazz)) {
            return DATE;
        }
        // Everything else lands here, including BigDecimal and any array or collection class
        // passed in directly.
        return OBJECT;
    }
}
