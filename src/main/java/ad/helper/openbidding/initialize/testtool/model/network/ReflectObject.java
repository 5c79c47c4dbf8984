/*
 * Wraps one reflectively created object and one method on it, so both can be reached by name. The
 * object comes either from the public no-arg constructor at once, or from a declared constructor
 * chosen by parameter types whose arguments are supplied later through setInstanceParam. setMethod
 * needs that object to exist, and run then invokes the chosen method on it. Each step logs and
 * swallows its exceptions, so a failed step leaves its field null and the later steps do nothing.
 */
package ad.helper.openbidding.initialize.testtool.model.network;

import ad.helper.openbidding.OBHLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * OpenBidding Helper ReflectObject class
 */

public class ReflectObject {
    private Object calledObj = null;
    private Method calledMethod = null;
    private Constructor constructor = null;


    public ReflectObject(String className) {
        try {
            // getConstructor only finds a public constructor, here the one with no parameters.
            constructor = Class.forName(className).getConstructor();
            calledObj = constructor.newInstance();
        } catch (Exception e) {
            OBHLog.write("", "OBH call instance ReflectObject Exception : " + e.getMessage());
        }
    }

    public ReflectObject(String className, Class<?>... parameterTypes) {
        try {
            constructor = Class.forName(className).getDeclaredConstructor(parameterTypes);

            // Varargs pass an array even when no types are given, so this branch runs only when
            // null is passed explicitly; otherwise setInstanceParam creates the object.
            if (parameterTypes == null)
                calledObj = constructor.newInstance();
        } catch (Exception e) {
            OBHLog.write("", "OBH call instance ReflectObject Exception : " + e.getMessage());
        }
    }

    public void setInstanceParam(Object... args) {
        try {
            // Opening access lets non-public declared constructors be used for this one call.
            constructor.setAccessible(true);
            calledObj = constructor.newInstance(args);
            constructor.setAccessible(false);
        } catch (Exception e) {
            OBHLog.write("", "OBH call instance set param ReflectObject Exception : " + e.getMessage());
        }
    }

    public void setMethod(String methodName, Class<?>... parameterTypes) {
        try {
            if (calledObj != null)
                calledMethod = calledObj.getClass().getMethod(methodName, parameterTypes);
        } catch (Exception e) {
            OBHLog.write("", "OBH call getMethod Exception : " + e.getMessage());
        }
    }

    /**
     * The invoked method's return value is discarded; getCalledObj gives access to the target
     * afterwards.
     */
    public void run(Object... args) {
        try {
            if (calledMethod != null)
                calledMethod.invoke(calledObj, args);
        } catch (Exception e) {
            OBHLog.write("", "OBH call executeMethod Exception : " + e.getMessage());
        }
    }

    public Object getCalledObj() {
        return calledObj;
    }
}
