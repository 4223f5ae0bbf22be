/*
 * Application subclass that stores itself in a static field when constructed and installs a
 * process-wide uncaught exception handler, passing it the external storage path.
 */
package store.evosolutions.framework.App;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

public class ApplicationCtx extends Application {

    public ApplicationCtx() {
        context = this;
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                Environment.getExternalStorageDirectory().getPath()));
    }

    /**
     * Returns null until the Application object has been constructed.
     */
    public static Context getContext() {
        if (context != null) {
            return context.getBaseContext();
        }
        return null;
    }

    public static ApplicationCtx context;

}
