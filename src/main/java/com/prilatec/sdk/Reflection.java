package com.prilatec.sdk;

import java.lang.reflect.Constructor;

/**
 * Builds adapters by class name. Both steps log and answer null on failure, so callers check.
 */
public class Reflection<T> {
    private static final String TAG = "Reflection";

    public static Constructor<?> getConstructor(String className, Class<?>... types) {
        try {
            return Class.forName(className).getConstructor(types);
        } catch (Exception e) {
            LogUtil.write_Log(TAG, "getConstructor " + className + " : " + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public T createInstance(Constructor constructor, Object... args) {
        try {
            return (T) constructor.newInstance(args);
        } catch (Exception e) {
            LogUtil.write_Log(TAG, "createInstance : " + e);
            return null;
        }
    }
}
