/*
 * Holds shared settings and fallbacks: a mutable parse depth and API host, one static
 * insertion-ordered map of YamlEntity by key, and defaults for undefined name, description,
 * required and example.
 */
package com.gitee.weltalor.apitool.constant;

import com.gitee.weltalor.apitool.entity.YamlEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class Constant {
    public static int PARSE_DEPTH = 3;

    public static String API_HOST = "http://ip:port/";

    public static Map<String, YamlEntity> yamlEntityMap = new LinkedHashMap<>();

    public static final String DEFAULT_UNDEFINE_NAME = "default-undefine.novalue";
    public static final String DEFAULT_UNDEFINE_DESC = "";
    public static final boolean DEFAULT_UNDEFINE_REQUIRED = false;
    public static final String DEFAULT_UNDEFINE_EXAMPLE = "";
}
