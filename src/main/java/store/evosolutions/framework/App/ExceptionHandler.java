package store.evosolutions.framework.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to a file in the given folder, then hands the
 * exception on to the handler that was installed before, so the process still ends as usual.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final String folder;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionHandler(String folder) {
        this.folder = folder;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        File log = new File(folder, "RapidDownloader-crash-" + System.currentTimeMillis() + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(log))) {
            exception.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, exception);
        }
    }
}
