/*
 * Runs downloads end to end. Each test serves a random file through a FileServer and hands a
 * DownloadChanel to the running DownloadManager singleton. It then waits on the download's status
 * and checks the saved file, the part files, the Range headers the server recorded and the
 * database rows. startManager runs before every test, so the manager is running before any
 * download is added. ranges() drains the server's request queue, so a second call sees only the
 * requests made since the first.
 */
package store.evosolutions.rapiddownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;
import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.framework.Database.Orm.DAO.DownloadPipeDao;
import store.evosolutions.framework.Network.AskCallback;
import store.evosolutions.framework.Network.DownloadChanel;
import store.evosolutions.framework.Network.DownloadManager;
import store.evosolutions.framework.Network.DownloadManagerAskCallback;
import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;

/**
 * Downloads run end to end through DownloadManager and DownloadChanel, as the dashboard joins
 * them, against a file server on 127.0.0.1.
 */
public class DownloadEngineTest extends AppTestBase {
    /**
     * Six MiB plus three bytes is 6291459, which is split into 8 parts and is not divisible by 8.
     * Each part is 786432 bytes, and the last one takes the extra 3 bytes and ends at byte
     * 6291458.
     */
    static final int BIG = 6 * 1024 * 1024 + 3;
    FileServer files;
    String folder;

    /** Answers as the dashboard does: no typed name, 7 threads. */
    static final AskCallback DASHBOARD_ANSWERS = new DownloadManagerAskCallback(null);

    @Before
    public void startManager() {
        DownloadManager.getInstance().start();
        // Saved files and the Temp folder are looked up under this folder.
        folder = UserSetting.getInstance().getDownloadFolder();
    }

    /**
     * Adds the download with the same answers the dashboard gives, so the chosen name and the part
     * count follow the dashboard's path.
     */
    DownloadChanel download(String path) {
        DownloadChanel chanel = new DownloadChanel(files.url(path), DASHBOARD_ANSWERS);
        DownloadManager.getInstance().add(chanel);
        return chanel;
    }

    static void waitForStatus(DownloadChanel chanel, int status) throws InterruptedException {
        waitFor(() -> chanel.getInfo().getStatus() == status);
    }

    List<String> ranges() throws InterruptedException {
        List<String> ranges = new ArrayList<>();
        RecordedRequest request;
        // With a zero timeout, takeRequest returns null as soon as the queue is empty. So this
        // drains only the requests already recorded, in arrival order, and misses any part that
        // has not sent its request yet.
        while ((request = files.server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS)) != null) {
            ranges.add(request.getHeader("Range"));
        }
        return ranges;
    }

    byte[] saved(String name) throws Exception {
        return Files.readAllBytes(new File(folder, name).toPath());
    }

    @Test
    public void segmentedDownloadMergesItsParts() throws Exception {
        files = serve(BIG);
        DownloadChanel chanel = download("/files/big.zip");
        waitForStatus(chanel, 99);

        assertEquals(8, chanel.pipes.size());
        assertArrayEquals(files.body, saved("big.zip"));
        // Merging must leave no part file behind in Temp.
        assertEquals(0, new File(folder, "Temp").list().length);
        List<String> ranges = ranges();
        // The first request is a two-byte probe. FileServer never throttles it, because its range
        // ends at byte 1.
        assertEquals("bytes=0-1", ranges.get(0));
        // With BIG at 6291459, the last part asks for bytes=5505024-6291458.
        assertTrue(ranges.contains("bytes=" + 7 * (BIG / 8) + "-" + (BIG - 1)));
        // The finished status is checked in the database too, not only in memory.
        assertEquals(99, DownloadChanelDao.getInstance().selectOneById(chanel.getInfo().getId()).getStatus());
    }

    /**
     * A server that ignores Range, and a file of 5 MiB, must each get a single part and still save
     * the whole body.
     */
    @Test
    public void singlePipeWhenRangesAreIgnoredOrTheFileIsSmall() throws Exception {
        files = serve(BIG);
        files.honourRange = false;
        DownloadChanel whole = download("/files/whole.bin");
        waitForStatus(whole, 99);
        assertEquals(1, whole.pipes.size());
        assertArrayEquals(files.body, saved("whole.bin"));

        // At 5242880 bytes the file stays in one part, while BIG splits into 8.
        files = serve(5 * 1024 * 1024);
        DownloadChanel small = download("/files/small.bin");
        waitForStatus(small, 99);
        assertEquals(1, small.pipes.size());
        assertArrayEquals(files.body, saved("small.bin"));
    }

    /**
     * A one-byte movie.mp4 already on disk forces the numbered name, and that name is fixed when
     * the download is added, before it finishes.
     */
    @Test
    public void takenNamesGetANumberAndServerNamesWin() throws Exception {
        files = serve(1000);
        new File(folder).mkdirs();
        Files.write(new File(folder, "movie.mp4").toPath(), new byte[1]);
        DownloadChanel numbered = download("/files/movie.mp4");
        assertEquals("movie(1).mp4", numbered.getInfo().getFileName());
        waitForStatus(numbered, 99);
        assertArrayEquals(files.body, saved("movie(1).mp4"));

        // Content-Disposition overrides the URL's last segment, get.php, for the saved name, and
        // this download gets file type 2.
        files.contentDisposition = "attachment; filename=\"report.pdf\"";
        DownloadChanel named = download("/get.php?id=7");
        waitForStatus(named, 99);
        assertEquals("report.pdf", named.getInfo().getFileName());
        assertEquals(2, named.getInfo().getFileType());
        assertArrayEquals(files.body, saved("report.pdf"));
    }

    /**
     * At 16 KiB per 50 ms each part receives about 320 KiB a second, so part 0, which is 768 KiB,
     * is still partial when paused.
     */
    @Test
    public void pauseKeepsPartsAndResumeAsksForTheRest() throws Exception {
        files = serve(BIG);
        files.throttleBytesPer50Ms = 16 * 1024;
        DownloadChanel chanel = download("/files/paused.zip");
        waitFor(() -> chanel.pipes.size() == 8 && chanel.pipes.get(0).getReceivedSize() > 0);
        pauseAndSettle(chanel);
        assertEquals(102, chanel.getInfo().getStatus());
        // The part file on disk holds what was written before the pause, and its length is where
        // the resumed request must start.
        long partial = new File(chanel.pipes.get(0).getFullFileTempPath()).length();
        assertTrue(partial > 0 && partial < BIG / 8);
        // Drains the earlier requests so that the check after resume sees only new ones.
        ranges();

        files.throttleBytesPer50Ms = 0;
        chanel.resume();
        waitForStatus(chanel, 99);
        // If part 0 paused at, say, 100000 bytes, the resumed request must be bytes=100000-786431,
        // keeping the original end of part 0.
        assertTrue(ranges().contains("bytes=" + partial + "-" + (BIG / 8 - 1)));
        assertArrayEquals(files.body, saved("paused.zip"));
    }

    /**
     * Pauses and resumes back to back while all 8 parts are mid-body. The merged file matches only
     * if no byte is written twice and no gap is left.
     */
    @Test
    public void resumingRightAfterPauseWritesEachByteOnce() throws Exception {
        files = serve(BIG);
        files.throttleBytesPer50Ms = 16 * 1024;
        DownloadChanel chanel = download("/files/quick.zip");
        waitFor(() -> chanel.pipes.size() == 8 && chanel.pipes.stream().allMatch(pipe -> pipe.getReceivedSize() > 0));

        // The throttle is lifted first so that the resumed requests finish quickly.
        files.throttleBytesPer50Ms = 0;
        chanel.pause();
        chanel.resume();
        waitForStatus(chanel, 99);
        assertArrayEquals(files.body, saved("quick.zip"));
    }

    /**
     * Three failures are tested: a 404, a server that stops honouring Range on resume, and a
     * server that is gone. Each leaves status 102 with no new data written.
     */
    @Test
    public void failedAnswersLeaveTheDownloadPausedAndAreNotSaved() throws Exception {
        files = serve(1000);
        files.errorStatus = 404;
        DownloadChanel missing = download("/files/missing.zip");
        waitFor(() -> missing.pipes.size() == 1 && missing.pipes.get(0).getStatus() == 103);
        // The pause gives any retry time to reach the server before the requests are counted, and
        // exactly two are expected.
        Thread.sleep(200);
        assertEquals(2, files.server.getRequestCount());
        assertEquals(102, missing.getInfo().getStatus());
        // File.length returns 0 for a missing file, so this holds whether the file was never
        // created or was left empty.
        assertEquals(0, new File(folder, "missing.zip").length());

        files = serve(BIG);
        files.throttleBytesPer50Ms = 16 * 1024;
        DownloadChanel ranged = download("/files/ranged.zip");
        waitFor(() -> ranged.pipes.size() == 8 && ranged.pipes.get(0).getReceivedSize() > 0);
        pauseAndSettle(ranged);
        long partial = new File(ranged.pipes.get(0).getFullFileTempPath()).length();
        // The resumed requests now get a plain 200 with the whole body instead of their range, and
        // the part file must not grow from it.
        files.honourRange = false;
        ranged.resume();
        // Waits for every part thread to end rather than for a status, because the status is 102
        // both before and after.
        waitFor(() -> ranged.pipes.stream().noneMatch(pipe -> pipe.getBackGroundThread().isAlive()));
        assertEquals(102, ranged.getInfo().getStatus());
        assertEquals(partial, new File(ranged.pipes.get(0).getFullFileTempPath()).length());

        files = serve(1000);
        String url = files.url("/files/offline.zip");
        // The URL is taken before shutdown, so the download points at a port with nothing
        // listening.
        files.server.shutdown();
        DownloadChanel offline = new DownloadChanel(url, DASHBOARD_ANSWERS);
        DownloadManager.getInstance().add(offline);
        waitForStatus(offline, 102);
    }

    /**
     * Deleting part 3's file while it is still downloading makes the merge fail, and the download
     * must reach 104.
     */
    @Test
    public void aMergeThatFailsMarksTheDownloadFailed() throws Exception {
        files = serve(BIG);
        files.throttleBytesPer50Ms = 64 * 1024;
        DownloadChanel chanel = download("/files/lost.zip");
        waitFor(() -> chanel.pipes.size() == 8 && chanel.pipes.get(3).getReceivedSize() > 0);
        new File(chanel.pipes.get(3).getFullFileTempPath()).delete();
        waitForStatus(chanel, 104);
    }

    /**
     * Three downloads are stored but never added to the manager. The manager is then discarded and
     * rebuilt, so it finds them only through the database.
     */
    @Test
    public void restartPausesInterruptedDownloadsAndStartsTheFirstWaiting() throws Exception {
        files = serve(1000);
        // The download limit setting is 0 here, as in the other tests that check waiting
        // downloads.
        UserSetting.getInstance().setInt("SETTING_NUMBER_DOWNLOAD", 0);
        DownloadChanel interrupted = new DownloadChanel(files.url("/a.bin"), DASHBOARD_ANSWERS);
        // Stored as 101, the status the row-button test sees on a running download, so the rebuilt
        // manager finds it mid-run.
        interrupted.getInfo().setStatus(101);
        DownloadChanelDao.getInstance().update(interrupted.getInfo());
        DownloadChanel older = new DownloadChanel(files.url("/b.bin"), DASHBOARD_ANSWERS);
        DownloadChanel newest = new DownloadChanel(files.url("/c.bin"), DASHBOARD_ANSWERS);

        // Threads are stopped and the singleton is cleared, so getInstance builds a new manager
        // before start is called.
        stopThreads();
        DownloadManager.instance = null;
        DownloadManager.getInstance().start();

        // The newest stored download is the one that runs to 99. The older one stays at 97, and
        // the interrupted one is paused.
        waitFor(() -> DownloadChanelDao.getInstance().selectOneById(newest.getInfo().getId()).getStatus() == 99);
        assertEquals(102, DownloadChanelDao.getInstance().selectOneById(interrupted.getInfo().getId()).getStatus());
        assertEquals(97, DownloadChanelDao.getInstance().selectOneById(older.getInfo().getId()).getStatus());
        assertArrayEquals(files.body, saved("c.bin"));
    }

    /**
     * Deleting a running download pauses it, removes it from the manager's list, and deletes its
     * row and every part row.
     */
    @Test
    public void deleteRemovesRowsAndPausesARunningDownload() throws Exception {
        files = serve(BIG);
        files.throttleBytesPer50Ms = 16 * 1024;
        DownloadChanel chanel = download("/files/deleted.zip");
        waitFor(() -> chanel.pipes.size() == 8);
        int id = chanel.getInfo().getId();
        // The list item is refreshed from the database before delete is called.
        DownloadItem item = DownloadChanelDao.getInstance().getItemUpdate(itemOf(chanel));

        DownloadManager.getInstance().delete(item);

        assertEquals(102, chanel.getInfo().getStatus());
        assertFalse(DownloadManager.getInstance().lstChanel.contains(chanel));
        assertNull(DownloadChanelDao.getInstance().selectOneById(id));
        assertTrue(DownloadPipeDao.getInstance().selectByChanelId(id).isEmpty());
    }

    /**
     * Failing parts go through the same limit setting as the restart test.
     */
    @Test
    public void aFailedPartPausesItsDownloadAndStartsTheNextWaiting() throws Exception {
        files = serve(BIG);
        UserSetting.getInstance().setInt("SETTING_NUMBER_DOWNLOAD", 0);
        files.throttleBytesPer50Ms = 32 * 1024;
        DownloadChanel waiting = download("/files/waiting.zip");
        // Every part of the first download must already hold data. Then, on resume, its part 1
        // asks from past 786432 and is not cut off as well.
        waitFor(() -> waiting.pipes.size() == 8 && waiting.pipes.stream().allMatch(pipe -> pipe.getReceivedSize() > 0));
        pauseAndSettle(waiting);

        // 786432 is the start of part 1 of the next download, so only that part is dropped
        // mid-body.
        files.dropRangeStart = BIG / 8;
        DownloadChanel failing = download("/files/failing.zip");
        // The broken part pauses its own download, and the manager then resumes the paused first
        // download.
        waitFor(() -> failing.getInfo().getStatus() == 102 && waiting.isDownloading());
    }

    /**
     * The WebView cookie store works both ways: its cookie is sent with the request, and the
     * server's Set-Cookie lands back in it.
     */
    @Test
    public void requestsShareTheBrowserCookies() throws Exception {
        files = serve(1000);
        files.setCookie = "token=xyz";
        CookieManager.getInstance().setCookie(files.url("/"), "session=abc");
        DownloadChanel chanel = download("/files/cookie.txt");
        waitForStatus(chanel, 99);

        RecordedRequest request = files.server.takeRequest();
        assertEquals("session=abc", request.getHeader("Cookie"));
        assertTrue(CookieManager.getInstance().getCookie(files.url("/files/cookie.txt")).contains("token=xyz"));
    }

    /**
     * Wraps the download's info in an otherwise empty list item.
     */
    static DownloadItem itemOf(DownloadChanel chanel) {
        DownloadItem item = new DownloadItem();
        item.setChanel(chanel.getInfo());
        return item;
    }
}
