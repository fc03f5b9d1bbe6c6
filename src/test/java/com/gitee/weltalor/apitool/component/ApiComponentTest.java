/*
 * Exercises the documentation builder end to end against fixture controllers. Each test builds
 * over a package, then inspects the static Constant.yamlEntityMap through small helpers or reads
 * the YAML file that was written. buildAndReload checks that a build which scans nothing writes an
 * existing file back unchanged. The last test shows a rebuild merging with an existing file:
 * regenerated method-and-URL entries are replaced in place, and entries found only in the file are
 * kept.
 */
package com.gitee.weltalor.apitool.component;

import com.gitee.weltalor.apitool.constant.Constant;
import com.gitee.weltalor.apitool.entity.StatusCodeEntity;
import com.gitee.weltalor.apitool.entity.SubEntity;
import com.gitee.weltalor.apitool.entity.YamlEntity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class ApiComponentTest {
    /**
     * Package of the fixture controllers these tests scan.
     */
    static final String WEB = "com.gitee.weltalor.apitool.fixture.web";
    /**
     * Shared with ParamParseTest, whose entry lookups match URLs against this host.
     */
    public static final String HOST = "http://localhost:8080";

    @TempDir
    Path dir;

    @AfterEach
    void resetFileName() {
        // Restores the file name through a fresh component after each test. Otherwise a name such
        // as web.yaml set by one test could carry into later builds that expect api_doc.yaml.
        new ApiComponent().withYamlFileName("api_doc.yaml");
    }

    /** Builds over the package into dir, then reloads the file with a build that scans nothing. */
    public static void buildAndReload(String scanPackage, Path dir) throws IOException {
        // The first build writes from the scan. The second build sets no scan package, and the
        // assertion below requires it to write the same content again.
        new ApiComponent().withScanPackage(scanPackage).withServerHost(HOST).withYamlFilePath(dir.toString()).build();
        String written = read(dir.resolve("api_doc.yaml"));
        new ApiComponent().withYamlFilePath(dir.toString()).build();
        // JYaml numbers its anchors and aliases differently on the second dump.
        assertEquals(written.replaceAll("[&*]\\d+", "#"), read(dir.resolve("api_doc.yaml")).replaceAll("[&*]\\d+", "#"));
    }

    /**
     * Searches every tag group for the first entry with this method and the full host-prefixed
     * URL. It fails the test with AssertionError when none matches.
     */
    public static SubEntity entry(String method, String path) {
        for (YamlEntity yamlEntity : Constant.yamlEntityMap.values()) {
            for (SubEntity subEntity : yamlEntity.getSubEntityList()) {
                if (subEntity.getMethod().equals(method) && subEntity.getUrl().equals(HOST + path)) {
                    return subEntity;
                }
            }
        }
        throw new AssertionError("no entry " + method + " " + path);
    }

    static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /**
     * Formats each entry of a tag as "METHOD URL desc" in stored order, so the assertions also pin
     * the ordering.
     */
    private static List<String> urls(String tag) {
        List<String> urls = new ArrayList<>();
        for (SubEntity subEntity : Constant.yamlEntityMap.get(tag).getSubEntityList()) {
            urls.add(subEntity.getMethod() + " " + subEntity.getUrl() + " " + subEntity.getDesc());
        }
        return urls;
    }

    private static List<String> codes(SubEntity subEntity) {
        // Builds "code desc" strings in list order for comparing status codes.
        List<String> codes = new ArrayList<>();
        for (StatusCodeEntity statusCode : subEntity.getStatusCodeEntityList()) {
            codes.add(statusCode.getCode() + " " + statusCode.getDesc());
        }
        return codes;
    }

    @Test
    void buildDocumentsPublicApiMethodsPerHttpMethodAndUrlGroupedByTag() {
        long before = System.currentTimeMillis();
        // The host is given with a trailing slash, yet the expected URLs below have a single slash
        // before the path.
        new ApiComponent().withScanPackage(WEB).withServerHost(HOST + "/").build();

        // POST /user/save is grouped under admin, so a tag group need not follow the URL prefix.
        assertEquals(new HashSet<>(Arrays.asList("user", "admin", "order")), Constant.yamlEntityMap.keySet());
        // Each pairing of method and URL is its own entry: two URLs times GET and OPTIONS give
        // four, ordered by method first and then by URL.
        assertEquals(Arrays.asList(
                "GET http://localhost:8080/user/find find user",
                "GET http://localhost:8080/user/search find user",
                "OPTIONS http://localhost:8080/user/find find user",
                "OPTIONS http://localhost:8080/user/search find user"), urls("user"));
        assertEquals(Arrays.asList("POST http://localhost:8080/user/save save user"), urls("admin"));
        // Compared as sets, so the order inside the order tag is not checked.
        assertEquals(new HashSet<>(Arrays.asList("GET http://localhost:8080/order/list list orders",
                "DELETE http://localhost:8080/order/cancel cancel order")), new HashSet<>(urls("order")));

        SubEntity find = entry("GET", "/user/find");
        assertEquals("text/plain", find.getReqContentType());
        // generateTime must be a millisecond timestamp taken during this build.
        assertTrue(find.getGenerateTime() >= before);
        assertEquals("application/json;charset=UTF-8", entry("POST", "/user/save").getReqContentType());
    }

    @Test
    void statusCodesComeFromTheMethodElseTheClass() {
        new ApiComponent().withScanPackage(WEB).withServerHost(HOST).build();

        // Per the test name, each list comes from the method's own codes or, when it has none,
        // from the class's. These rows show no mixing of the two.
        assertEquals(Arrays.asList("404 not found"), codes(entry("GET", "/user/find")));
        assertEquals(Arrays.asList("401 unauthorized", "403 forbidden"), codes(entry("POST", "/user/save")));
        assertEquals(Arrays.asList("409 conflict", "410 gone"), codes(entry("GET", "/order/list")));
        assertEquals(Arrays.asList("400 bad request"), codes(entry("DELETE", "/order/cancel")));
    }

    @Test
    void yamlFileIsWrittenToTheNamedFileOnlyWhenTheNameEndsInYaml() throws IOException {
        // A nested folder that does not exist yet; the build creates it when writing.
        Path folder = dir.resolve("docs/api");
        new ApiComponent().withScanPackage(WEB).withServerHost(HOST)
                .withYamlFilePath(folder.toString()).withYamlFileName("web.yaml").build();
        assertTrue(read(folder.resolve("web.yaml")).contains("url: \"http://localhost:8080/user/save\""));

        Path other = dir.resolve("other");
        // A .yml name is not accepted: not even the folder is created, so nothing is written.
        new ApiComponent().withScanPackage(WEB).withYamlFilePath(other.toString()).withYamlFileName("web.yml").build();
        assertFalse(Files.exists(other));
    }

    @Test
    void secondBuildKeepsUnreplacedFileEntriesAndReplacesMatchingOnesInPlace() throws IOException {
        buildAndReload(WEB, dir);
        Path file = dir.resolve("api_doc.yaml");
        // The edit renames every "find user" description and moves the search URLs to another
        // host. The file then holds entries the next scan will not regenerate, plus stale
        // descriptions on entries it will.
        String edited = read(file).replace("find user", "old desc").replace(HOST + "/user/search", "http://old/user/search");
        Files.write(file, edited.getBytes(StandardCharsets.UTF_8));

        new ApiComponent().withScanPackage(WEB).withServerHost(HOST).withYamlFilePath(dir.toString()).build();

        // The find entries keep their positions with descriptions restored from the scan. The
        // old-host entries stay with their old descriptions, and the freshly scanned search
        // entries are appended after them.
        assertEquals(Arrays.asList(
                "GET http://localhost:8080/user/find find user",
                "GET http://old/user/search old desc",
                "OPTIONS http://localhost:8080/user/find find user",
                "OPTIONS http://old/user/search old desc",
                "GET http://localhost:8080/user/search find user",
                "OPTIONS http://localhost:8080/user/search find user"), urls("user"));
        // The kept entries are also written back to disk, not only kept in memory.
        assertTrue(read(file).contains("http://old/user/search"));
    }
}
