package store.evosolutions.rapiddownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.framework.Database.Orm.DAO.DownloadPipeDao;
import store.evosolutions.framework.Database.Orm.DatabaseImpl;
import store.evosolutions.framework.Network.DownloadChanel;
import store.evosolutions.framework.Network.DownloadManager;
import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.rapiddownloader.View.Fragments.DownloadingFragment;
import store.evosolutions.rapiddownloader.View.Fragments.WebBrowserFragment;

/**
 * Robolectric makes a new application and database for each test, while the app keeps its
 * singletons in static fields: they are dropped before each test and their threads stopped after.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetSingletons() {
        DatabaseImpl.instance = null;
        DownloadChanelDao.instance = null;
        DownloadPipeDao.instance = null;
        UserSetting.instance = null;
        DownloadManager.instance = null;
        DownloadingFragment.instance = null;
        WebBrowserFragment.instance = null;
    }

    @After
    public void stopThreads() throws InterruptedException {
        if (DownloadingFragment.instance != null) {
            DownloadingFragment.instance.running = false;
        }
        DownloadManager manager = DownloadManager.instance;
        if (manager != null && manager.lstChanel != null) {
            manager.Stop();
            for (DownloadChanel chanel : manager.lstChanel) {
                chanel.pause();
            }
            manager.thread.join(1000);
        }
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
