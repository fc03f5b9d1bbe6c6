/*
 * Checks that ClassLoaderUtil.getClassName lists the classes of a package found in a plain
 * directory and in a jar, with and without subpackages. Empty class files and jar entries are
 * created in a temporary directory, and the thread's context class loader is pointed at only those
 * two locations while the assertions run.
 */
package com.gitee.weltalor.apitool.tool;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ClassLoaderUtilTest {

    @Test
    void findsClassesOfAPackageInAFolderAndInAJar(@TempDir Path dir) throws IOException {
        Path classes = dir.resolve("classes");
        Files.createDirectories(classes.resolve("demo/folder/sub"));
        Files.createFile(classes.resolve("demo/folder/A.class"));
        // A non-class file beside A.class, expected to be left out of the results.
        Files.createFile(classes.resolve("demo/folder/readme.txt"));
        Files.createFile(classes.resolve("demo/folder/sub/B.class"));
        Path jar = dir.resolve("lib.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            // demo/jarless shares the text prefix demo/jar but is another package, so E must not
            // show up for demo.jar.
            for (String name : Arrays.asList("demo/", "demo/jar/", "demo/jar/C.class", "demo/jar/sub/", "demo/jar/sub/D.class", "demo/jarless/E.class")) {
                out.putNextEntry(new JarEntry(name));
                out.closeEntry();
            }
        }
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        // A null parent keeps the application classpath out of the search.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{classes.toUri().toURL(), jar.toUri().toURL()}, null)) {
            Thread.currentThread().setContextClassLoader(loader);
            assertEquals(Arrays.asList("demo.folder.A"), ClassLoaderUtil.getClassName("demo.folder", false));
            // Compared as sets because directory listing order isn't fixed; the jar checks rely on
            // entry order.
            assertEquals(new HashSet<>(Arrays.asList("demo.folder.A", "demo.folder.sub.B")), new HashSet<>(ClassLoaderUtil.getClassName("demo.folder", true)));
            assertEquals(Arrays.asList("demo.jar.C"), ClassLoaderUtil.getClassName("demo.jar", false));
            assertEquals(Arrays.asList("demo.jar.C", "demo.jar.sub.D"), ClassLoaderUtil.getClassName("demo.jar", true));
            // A package with no resources yields an empty list.
            assertEquals(Collections.emptyList(), ClassLoaderUtil.getClassName("demo.none", true));
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }
}
