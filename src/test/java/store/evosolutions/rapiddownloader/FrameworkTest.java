/*
 * Covers app-wide behaviour outside the list: pausing a running download when a network broadcast
 * reports a network the preference rejects, writing a crash log for uncaught exceptions, and
 * sorting downloads into the dashboard's type counters by URL extension. The network test reuses
 * one download over five rounds, and pausedBy sets up and restores each round.
 */
package store.evosolutions.rapiddownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.framework.Network.DownloadChanel;
import store.evosolutions.framework.Network.DownloadManager;
import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.rapiddownloader.View.Activities.DashboardActivity;

public class FrameworkTest extends AppTestBase {

    /**
     * A null type leaves no active network; any other type becomes the connected active network.
     */
    static void connect(Integer type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Sets the network and the preference, announces the change, and tells whether it paused the
     * download; leaves the download running again.
     */
    static boolean pausedBy(DashboardActivity activity, DownloadChanel chanel, Integer type, int prefer, String action)
            throws InterruptedException {
        connect(type);
        UserSetting.getInstance().setInt("SETTING_PREFER_NETWORK", prefer);
        activity.sendBroadcast(new Intent(action));
        // Lets the main looper deliver the broadcast before the status is read.
        idle();
        boolean paused = chanel.getInfo().getStatus() == 102;
        // Pausing and then resuming puts the download back to running whatever the round did, so
        // every round starts alike.
        pauseAndSettle(chanel);
        chanel.resume();
        return paused;
    }

    /**
     * A pause is expected for mobile with preference 1, for no network with 0, and for wifi with 2
     * announced by the wifi state broadcast. The download keeps running for mobile with 0 and for
     * wifi with 1.
     */
    @Test
    public void networkChangesPauseDownloadsOffThePreferredNetwork() throws Exception {
        FileServer files = serve(6 * 1024 * 1024 + 3);
        files.throttleBytesPer50Ms = 16 * 1024;
        DashboardActivity activity = launch();
        activity.download(files.url("/files/movie.mp4"));
        DownloadChanel chanel = DownloadManager.getInstance().lstChanel.get(0);
        waitFor(() -> chanel.pipes.size() == 8);

        String connectivity = ConnectivityManager.CONNECTIVITY_ACTION;
        assertTrue(pausedBy(activity, chanel, ConnectivityManager.TYPE_MOBILE, 1, connectivity));
        assertTrue(pausedBy(activity, chanel, null, 0, connectivity));
        assertTrue(pausedBy(activity, chanel, ConnectivityManager.TYPE_WIFI, 2, "android.net.wifi.WIFI_STATE_CHANGED"));
        assertEquals(false, pausedBy(activity, chanel, ConnectivityManager.TYPE_MOBILE, 0, connectivity));
        assertEquals(false, pausedBy(activity, chanel, ConnectivityManager.TYPE_WIFI, 1, connectivity));
    }

    /**
     * The thread sets no handler of its own, so the exception reaches the process default handler.
     * A file with crash in its name must then appear in external storage, holding the message and
     * this test class from the stack trace.
     */
    @Test
    public void uncaughtExceptionsLeaveACrashLog() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        crashing.start();
        crashing.join();

        // The last file in the listing is read.
        File[] logs = Environment.getExternalStorageDirectory().listFiles((folder, name) -> name.contains("crash"));
        String log = new String(Files.readAllBytes(logs[logs.length - 1].toPath()));
        assertTrue(log.contains("IllegalStateException: crash for the log"));
        assertTrue(log.contains("FrameworkTest"));
    }

    @Test
    public void fileTypeFollowsTheUrlExtension() throws Exception {
        FileServer files = serve(100);
        DashboardActivity activity = launch();
        // One name per counter; clip.MP4 checks that an upper-case extension still counts.
        for (String name : new String[]{"clip.MP4", "song.mp3", "photo.png", "pack.7z", "paper.pdf", "tool.exe"}) {
            activity.download(files.url("/files/" + name));
        }

        assertEquals("(6)", activity.tvAllDownload.getText().toString());
        assertEquals("(1)", activity.tvVideoDownload.getText().toString());
        // The database count for type 5 is checked alongside the counters.
        assertEquals(1, DownloadChanelDao.getInstance().count(5));
        assertEquals("(1)", activity.tvImageDownload.getText().toString());
        assertEquals("(1)", activity.tvCompressedDownload.getText().toString());
        assertEquals("(1)", activity.tvDocumentDownload.getText().toString());
        assertEquals("(1)", activity.tvOtherDownload.getText().toString());
    }
}
