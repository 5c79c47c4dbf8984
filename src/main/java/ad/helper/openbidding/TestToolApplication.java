package ad.helper.openbidding;

import ad.helper.openbidding.initialize.BaseAuthTask;

import android.app.Application;

/**
 * The start: initialises the SDK, which registers the adapters, before any screen opens.
 */
public class TestToolApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new BaseAuthTask(this).execute();
    }
}
