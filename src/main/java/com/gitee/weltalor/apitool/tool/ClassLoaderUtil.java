/*
 * Collects the fully qualified class names under a package. It asks the context class loader for
 * every resource matching the package path, walks directories on disk file by file, and reads jar
 * archives entry by entry. Classes are named but not loaded. An IOException is logged rather than
 * thrown, so a caller can get a partial or empty list.
 */
package com.gitee.weltalor.apitool.tool;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 扫描包下的类，支持类文件目录与jar包
 */
public class ClassLoaderUtil {
    private static final Logger logger = LoggerFactory.getLogger(ClassLoaderUtil.class);

    /**
     * 获取包下所有类的全限定名
     * @param packageName 包名
     * @param childPackage 是否包含子包
     * @return 没有类时为空列表
     */
    public static List<String> getClassName(String packageName, boolean childPackage){
        List<String> classNameList = new ArrayList<>();
        // Resource lookup uses slash-separated paths; for example com.example.web becomes
        // com/example/web.
        String packagePath = packageName.replace(".", "/");
        try {
            // Several roots, such as a classes directory and a jar, can hold the same package, and
            // each one adds its classes to the same list.
            Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(packagePath);
            while (urls.hasMoreElements()){
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())){
                    // URL paths percent-encode characters such as spaces, so the path is decoded
                    // before it is opened as a File.
                    String directory = URLDecoder.decode(url.getFile(), "UTF-8");
                    getClassNameByFile(new File(directory), packageName, childPackage, classNameList);
                }else if ("jar".equals(url.getProtocol())){
                    JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile();
                    getClassNameByJar(jarFile, packagePath, childPackage, classNameList);
                }
            }
        } catch (IOException e) {
            // One IOException ends the whole scan, and the names found before it are still
            // returned.
            logger.error("Failed to scan package :" + packageName, e);
        }
        return classNameList;
    }

    /**
     * 从类文件目录获取类名
     */
    private static void getClassNameByFile(File directory, String packageName, boolean childPackage, List<String> classNameList){
        // listFiles returns null when the path is not a readable directory, which ends this branch
        // quietly.
        File[] files = directory.listFiles();
        if (files == null){
            return;
        }
        for (File file : files){
            String fileName = file.getName();
            if (file.isDirectory()){
                if (childPackage){
                    // The package name grows by the directory name, so classes in folder b under
                    // package com.a are named com.a.b.X.
                    getClassNameByFile(file, packageName + "." + fileName, true, classNameList);
                }
            }else if (fileName.endsWith(".class")){
                // Drops the six-character ".class" suffix. Nested classes such as Outer$Inner are
                // listed too.
                classNameList.add(packageName + "." + fileName.substring(0, fileName.length() - 6));
            }
        }
    }

    /**
     * 从jar包获取类名
     */
    private static void getClassNameByJar(JarFile jarFile, String packagePath, boolean childPackage, List<String> classNameList){
        Enumeration<JarEntry> entries = jarFile.entries();
        while (entries.hasMoreElements()){
            String entryName = entries.nextElement().getName();
            // The trailing slash keeps a sibling package such as com/abc from matching com/ab.
            if (!entryName.startsWith(packagePath + "/") || !entryName.endsWith(".class")){
                continue;
            }
            // 不含子包时，包路径之后不能再有目录
            if (!childPackage && entryName.indexOf('/', packagePath.length() + 1) >= 0){
                continue;
            }
            // A jar entry path becomes a class name by dropping .class and turning slashes into
            // dots.
            classNameList.add(entryName.substring(0, entryName.length() - 6).replace('/', '.'));
        }
    }
}
