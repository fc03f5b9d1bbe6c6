/*
 * Checks how request and response parameters are derived for the fixture param controllers.
 * Sources are the @ApiCustomerParam and @ApiResponse annotations, method parameters and return
 * types, with model expansion bounded by the parse depth. Most tests go through buildAndReload, so
 * they assert after a second build that reads the written file back. Helpers flatten entities to
 * "name|desc|required|dataType[]|example" rows, list child names, or measure tree depth. One test
 * changes the static parse depth and restores it in finally.
 */
package com.gitee.weltalor.apitool.parser;

import com.gitee.weltalor.apitool.component.ApiComponent;
import com.gitee.weltalor.apitool.constant.Constant;
import com.gitee.weltalor.apitool.constant.DataType;
import com.gitee.weltalor.apitool.entity.ParamEntity;
import com.gitee.weltalor.apitool.entity.ResponseParamEntity;
import com.gitee.weltalor.apitool.entity.SubEntity;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.gitee.weltalor.apitool.component.ApiComponentTest.buildAndReload;
import static com.gitee.weltalor.apitool.component.ApiComponentTest.HOST;
import static com.gitee.weltalor.apitool.component.ApiComponentTest.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ParamParseTest {
    private static final String PARAM = "com.gitee.weltalor.apitool.fixture.param";
    /**
     * Field names of the fixture user model, which each expanded user is expected to list in this
     * order.
     */
    private static final List<String> USER_FIELDS = Arrays.asList("userName", "birthday", "addresses", "friend");
    /**
     * Start of a row for a parameter with no annotation: default name, empty description and
     * false, followed by type and example.
     */
    private static final String UNDEFINED = Constant.DEFAULT_UNDEFINE_NAME + "||false|";

    @TempDir
    Path dir;

    /** name|desc|required|dataType, [] when is-array, |example */
    private static List<String> lines(List<? extends ParamEntity<?>> entities) {
        List<String> lines = new ArrayList<>();
        for (ParamEntity<?> e : entities) {
            // "[]" goes right after the data type when the entity is an array. For example, an
            // annotated long array with example [1] renders as ids|user ids|true|LONG[]|[1].
            lines.add(e.getName() + "|" + e.getDesc() + "|" + e.isRequired() + "|" + e.getDataType() + (e.getIsArray() ? "[]" : "") + "|" + e.getExample());
        }
        return lines;
    }

    /**
     * Lists child names in stored order. It expects an expanded entity, since leaves hold a null
     * child list.
     */
    private static List<String> names(ParamEntity<?> entity) {
        List<String> names = new ArrayList<>();
        for (ParamEntity<?> child : entity.getChildEntityList()) {
            names.add(child.getName());
        }
        return names;
    }

    /**
     * Counts levels including the entity itself. A leaf is 1, so a top-level parameter expanded
     * twice measures 3.
     */
    private static int depth(ParamEntity<?> entity) {
        int deepest = 0;
        if (entity.getChildEntityList() != null) {
            for (ParamEntity<?> child : entity.getChildEntityList()) {
                deepest = Math.max(deepest, depth(child));
            }
        }
        return deepest + 1;
    }

    @Test
    void requestParamsFromApiCustomerParamsAndFromOneApiCustomerParam() throws IOException {
        buildAndReload(PARAM, dir);

        SubEntity customers = entry("POST", "/param/customers");
        // user is declared as a non-array OBJECT through the annotation, yet it still gets the
        // model's fields because its clazz drives expansion.
        assertEquals(Arrays.asList("ids|user ids|true|LONG[]|[1]", "user||false|OBJECT|"), lines(customers.getRequestParamEntityList()));
        assertEquals(USER_FIELDS, names(customers.getRequestParamEntityList().get(1)));
        // Children carry their field annotations or the defaults: addresses, a collection without
        // a description, shows an empty description, false and OBJECT[].
        assertEquals(Arrays.asList("userName|user name|false|STRING|tom", "birthday|birthday|true|DATE|", "addresses||false|OBJECT[]|", "friend||false|OBJECT|"),
                lines(customers.getRequestParamEntityList().get(1).getChildEntityList()));
        assertEquals(Arrays.asList("code|one code|true|STRING|x1"), lines(entry("POST", "/param/customer").getRequestParamEntityList()));
    }

    @Test
    void requestParamsFromTheMethodParameters() throws IOException {
        buildAndReload(PARAM, dir);

        SubEntity parameters = entry("POST", "/param/parameters");
        // Only the first parameter is annotated. The string and the two collection parameters are
        // all listed under the default name, with types taken from their Java types.
        assertEquals(Arrays.asList("id|user id|false|LONG|7", UNDEFINED + "STRING|", UNDEFINED + "OBJECT[]|", UNDEFINED + "OBJECT[]|"),
                lines(parameters.getRequestParamEntityList()));
        assertEquals(USER_FIELDS, names(parameters.getRequestParamEntityList().get(2)));
        assertEquals(Arrays.asList("city||false|STRING|", "nearby||false|OBJECT[]|"), lines(parameters.getRequestParamEntityList().get(3).getChildEntityList()));
        // A method without parameters gives an empty list rather than null.
        assertTrue(entry("POST", "/param/nothing").getRequestParamEntityList().isEmpty());
    }

    @Test
    void responseParamsFromApiResponsesAndFromOneApiResponse() throws IOException {
        buildAndReload(PARAM, dir);

        SubEntity customers = entry("POST", "/param/customers");
        // Declared types win here as well: total is INTEGER, and users is OBJECT[] yet still
        // expands into the model's fields.
        assertEquals(Arrays.asList("total|count|true|INTEGER|", "users||false|OBJECT[]|"), lines(customers.getResponseParamEntityList()));
        assertEquals(USER_FIELDS, names(customers.getResponseParamEntityList().get(1)));
        assertEquals(Arrays.asList("ok|done|true|BOOLEAN|true"), lines(entry("POST", "/param/customer").getResponseParamEntityList()));
    }

    @Test
    void responseParamFromTheReturnTypeWhenNoApiResponse() throws IOException {
        buildAndReload(PARAM, dir);

        List<ResponseParamEntity> returned = entry("POST", "/param/parameters").getResponseParamEntityList();
        // Without @ApiResponse, the return type gives one default-named OBJECT entry.
        assertEquals(Arrays.asList(UNDEFINED + "OBJECT|"), lines(returned));
        assertEquals(USER_FIELDS, names(returned.get(0)));
        // The friend child at level 2 expands again, since level 2 is below the default depth of
        // 3.
        assertEquals(USER_FIELDS, names(returned.get(0).getChildEntityList().get(3)));
        assertTrue(entry("POST", "/param/nothing").getResponseParamEntityList().isEmpty());
    }

    @Test
    void parseDepthBoundsModelExpansion() {
        try {
            new ApiComponent().withScanPackage(PARAM).withServerHost(HOST).build();
            // The default depth yields a tree three levels deep.
            assertEquals(3, depth(entry("POST", "/param/parameters").getResponseParamEntityList().get(0)));

            new ApiComponent().withParseDepth(5).withScanPackage(PARAM).build();
            // With depth 5, the self-referencing friend chain grows to five levels.
            assertEquals(5, depth(entry("POST", "/param/parameters").getResponseParamEntityList().get(0)));

            new ApiComponent().withParseDepth(2).withParseDepth(6).withScanPackage(PARAM).build();
            // The assertion pins a measured depth of 5 after requesting 2 and then 6 on one
            // component.
            assertEquals(5, depth(entry("POST", "/param/parameters").getResponseParamEntityList().get(0)));
        } finally {
            // PARSE_DEPTH is static, so it is put back to 3 even when an assertion fails. That
            // keeps the depth-3 expectations of other tests valid.
            Constant.PARSE_DEPTH = 3;
        }
    }

    @Test
    void dataTypeFollowsTheJavaType() {
        // Covers the widening and subtype cases: char to STRING, Short and byte to INTEGER,
        // Timestamp and LocalDateTime to DATE, and BigDecimal to OBJECT.
        Class<?>[] types = {char.class, Short.class, byte.class, Long.class, float.class, Double.class, boolean.class,
                Timestamp.class, LocalDateTime.class, BigDecimal.class};
        List<DataType> dataTypes = new ArrayList<>();
        for (Class<?> type : types) {
            dataTypes.add(DataType.fromClass(type));
        }
        assertEquals(Arrays.asList(DataType.STRING, DataType.INTEGER, DataType.INTEGER, DataType.LONG, DataType.FLOAT,
                DataType.DOUBLE, DataType.BOOLEAN, DataType.DATE, DataType.DATE, DataType.OBJECT), dataTypes);
    }
}
