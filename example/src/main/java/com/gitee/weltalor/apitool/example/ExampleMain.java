/*
 * Runs the documentation builder over the example web package and writes the YAML document into
 * target/api-doc. It then reads that file back and prints its absolute path and its UTF-8 content
 * to standard output.
 */
package com.gitee.weltalor.apitool.example;

import com.gitee.weltalor.apitool.component.ApiComponent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 扫描 example.web 包，生成接口文档并打印
 */
public class ExampleMain {
    public static void main(String[] args) throws Exception {
        String folder = "target/api-doc";
        new ApiComponent()
                .withScanPackage("com.gitee.weltalor.apitool.example.web")
                .withServerHost("http://localhost:8080")
                .withYamlFilePath(folder)
                .build();
        // The tests also read api_doc.yaml after builds that set no file name of their own.
        File yamlFile = new File(folder, "api_doc.yaml");
        System.out.println("Wrote " + yamlFile.getAbsolutePath() + ":");
        System.out.println(new String(Files.readAllBytes(yamlFile.toPath()), StandardCharsets.UTF_8));
    }
}
