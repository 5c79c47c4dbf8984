/*
 * execute() walks every ClassNameNetwork constant in declaration order, asking ReflectObject to
 * construct each registrar with the context and call its init. getInitStatus reports the result
 * through a static flag, so it holds for the whole process.
 */
package ad.helper.openbidding.initialize;

import ad.helper.openbidding.OBHLog;
import ad.helper.openbidding.initialize.testtool.model.network.ReflectObject;

import android.content.Context;

import com.prilatec.sdk.ReflectionFactor;

/**
 * The SDK initialisation: registers the adapter of every network whose registrar class is
 * present ("com.prilatec.sdk.adapter.adcolony.AdColonyAdapter"); a missing one is only logged.
 */
public class BaseAuthTask {
    private static boolean sInitStatus = false;
    private final Context mContext;

    public BaseAuthTask(Context context) {
        mContext = context;
    }

    public void execute() {
        for (ReflectionFactor.ClassNameNetwork network : ReflectionFactor.ClassNameNetwork.values()) {
            // For a constant FOO("Foo") this gives the adapter package + ".foo.FooAdapter": the
            // package part is the lower-cased constant name, the class part its VALUE.
            String className = ReflectionFactor.PackageName.NETWORK_ADAPTER.VALUE + "."
                    + network.name().toLowerCase() + "." + network.VALUE + "Adapter";
            OBHLog.write("BaseAuthTask", "register " + className);
            ReflectObject registrar = new ReflectObject(className, Context.class);
            registrar.setInstanceParam(mContext);
            registrar.setMethod("init");
            registrar.run();
        }
        // Set once the loop finishes; no registrar's outcome is checked here.
        sInitStatus = true;
    }

    public static boolean getInitStatus() {
        return sInitStatus;
    }
}
