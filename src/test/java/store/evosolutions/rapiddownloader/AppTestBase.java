package store.evosolutions.rapiddownloader;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.framework.Database.Orm.DAO.DownloadPipeDao;
import store.evosolutions.framework.Database.Orm.DatabaseImpl;
import store.evosolutions.framework.Network.DownloadChanel;
import store.evosolutions.framework.Network.DownloadManager;
import store.evosolutions.framework.Network.DownloadPipe;
import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.rapiddownloader.View.Activities.DashboardActivity;
import store.evosolutions.rapiddownloader.View.Fragments.DownloadingFragment;
import store.evosolutions.rapiddownloader.View.Fragments.WebBrowserFragment;

/**
 * Robolectric makes a new application and database for each test, while the app keeps its
 * singletons in static fields: they are dropped before each test and their threads stopped after.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public final java.util.List<FileServer> servers = new java.util.ArrayList<>();

    /** A file server for this test, shut down after it. */
    public FileServer serve(int size) throws Exception {
        FileServer server = new FileServer(size);
        servers.add(server);
        return server;
    }

    @Before
    public void resetSingletons() throws ReflectiveOperationException {
        // ButterKnife's debounce is static too: a click whose re-enable never ran blocks later ones.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        DatabaseImpl.instance = null;
        DownloadChanelDao.instance = null;
        DownloadPipeDao.instance = null;
        UserSetting.instance = null;
        DownloadManager.instance = null;
        DownloadingFragment.instance = null;
        WebBrowserFragment.instance = null;
    }

    @After
    public void stopServers() throws Exception {
        stopThreads();
        for (FileServer server : servers) {
            server.server.shutdown();
        }
    }

    public void stopThreads() throws InterruptedException {
        if (DownloadingFragment.instance != null) {
            DownloadingFragment.instance.running = false;
            DownloadingFragment.instance.workerThread.join(1000);
        }
        DownloadManager manager = DownloadManager.instance;
        if (manager != null && manager.lstChanel != null) {
            manager.Stop();
            for (DownloadChanel chanel : manager.lstChanel) {
                pauseAndSettle(chanel);
            }
            manager.thread.join(1000);
        }
    }

    /** Pauses the download and waits until its pipes' threads have stopped writing. */
    public static void pauseAndSettle(DownloadChanel chanel) throws InterruptedException {
        chanel.pause();
        for (DownloadPipe pipe : chanel.pipes) {
            pipe.getBackGroundThread().join(5000);
        }
    }

    public static DashboardActivity launch() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Draws the window while time runs, so that the drawer's slide animation settles. */
    public static void settle(DashboardActivity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The text of the snackbar last shown in the dashboard. */
    public static String snackbarText(DashboardActivity activity) {
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    /** A tap: the click, then the main looper runs what it posted. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            idle();
            Thread.sleep(20);
        }
        idle();
    }
}
