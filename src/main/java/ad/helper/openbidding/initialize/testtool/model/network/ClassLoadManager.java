/*
 * Loads classes by name through reflection, either one at a time or every class found under a
 * package. getClasses asks the context's class loader for resources at the package path and treats
 * each one as a directory. findClasses walks that directory recursively, turns each .class file
 * name into a fully qualified name and loads it with Class.forName. Failures are logged, not
 * thrown, so callers get null or a shorter array instead of an exception.
 */
package ad.helper.openbidding.initialize.testtool.model.network;

import ad.helper.openbidding.OBHLog;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * OpenBidding Helper ClassLoadManager class
 */

public class ClassLoadManager {

    /**
     * Returns null when forName throws for any reason, for example when the class is not found or
     * fails to initialise.
     */
    public static Class getClass(String className) {
        Class aClass;

        try {
            aClass = Class.forName(className);
        } catch (Exception e) {
            OBHLog.write("", "ClassLoadManager getClassList IOException : " + e.getMessage());
            aClass = null;
        }
        return aClass;
    }

    /**
     * A package name such as a.b becomes the resource path a/b. The result is empty when nothing
     * matches or the lookup throws IOException.
     */
    public static Class[] getClasses(Context context, String pckgName) {
        ArrayList classes = new ArrayList<>();
        try {
            ClassLoader classLoader = context.getClass().getClassLoader();
            String path = pckgName.replace('.', '/');
            // Resources are looked up by the package's path, and each URL found is turned into a
            // File to scan.
            Enumeration<URL> resourceUrls = classLoader.getResources(path);

            List<File> resourceDirs = new ArrayList<File>();
            while (resourceUrls.hasMoreElements()) {
                URL resource = resourceUrls.nextElement();
                resourceDirs.add(new File(resource.getFile()));
            }

            for (File directory : resourceDirs) {
                classes.addAll(findClasses(directory, pckgName));
            }
        } catch (IOException e) {
            OBHLog.write("", "ClassLoadManager getClasses IOException : " + e.getMessage());
        }
        return (Class[]) classes.toArray(new Class[classes.size()]);
    }

    /**
     * Recursion appends each subdirectory name to the package name, so Foo.class inside folder sub
     * of package a.b is loaded as a.b.sub.Foo.
     */
    private static List<Class> findClasses(File directory, String packageName) {
        List<Class> classes = new ArrayList<Class>();
        if (!directory.exists()) {
            return classes;
        }

        File[] files = directory.listFiles();
        // listFiles() returns null when the path is not a directory
        if (files == null) {
            return classes;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                classes.addAll(findClasses(file, packageName + "." + file.getName()));
            } else if (file.getName().endsWith(".class")) {
                try {
                    // Dropping the last 6 characters removes the .class suffix: Foo.class (9
                    // characters) becomes Foo. A nested class file such as Outer$Inner.class
                    // yields a binary name that forName accepts.
                    classes.add(Class.forName(packageName + '.' + file.getName().substring(0, file.getName().length() - 6)));

                } catch (ClassNotFoundException e) {
                    // A class that cannot be found is skipped and the scan carries on with the
                    // next file.
                    OBHLog.write("", "ClassLoadManager findClasses ClassNotFoundException Exception : " + e.getMessage());
                }
            }
        }
        return classes;
    }
}
