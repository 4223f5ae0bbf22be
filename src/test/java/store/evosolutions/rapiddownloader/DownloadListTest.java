/*
 * Checks the dashboard's downloads list. Its rows come either from downloads stored directly
 * through the DAOs or from downloads started in the activity, and each is found by download id
 * once the RecyclerView has bound it. Tests read row text and button visibility, click row
 * buttons, and follow dialogs through Robolectric's latest-dialog record. Database updates made
 * after launch are expected to reach visible rows and open dialogs with no extra call.
 */
package store.evosolutions.rapiddownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;

import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.framework.Database.Orm.DAO.DownloadPipeDao;
import store.evosolutions.framework.Database.Orm.DTO.DownloadChanelDto;
import store.evosolutions.framework.Database.Orm.DTO.DownloadPipeDto;
import store.evosolutions.framework.Network.DownloadChanel;
import store.evosolutions.framework.Network.DownloadManager;
import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.rapiddownloader.View.Activities.DashboardActivity;
import store.evosolutions.rapiddownloader.View.Adapters.Holders.DownloadChanelHolder;
import store.evosolutions.rapiddownloader.View.Dialog.AskDialog;
import store.evosolutions.rapiddownloader.View.Dialog.DownloadDetail;
import store.evosolutions.rapiddownloader.View.Fragments.DownloadingFragment;

public class DownloadListTest extends AppTestBase {

    /**
     * Stores a download with half its size marked as downloaded, plus one part row per given part
     * size, in the given order. The extension is everything after the first dot, so album.zip
     * gives zip. Only status 99 gets an end time, 3723000 ms, which the row shows as 01:02:03.
     */
    static DownloadChanelDto store(String name, int status, long size, long... pipeSizes) {
        DownloadChanelDto dto = new DownloadChanelDto();
        dto.setUrl("http://localhost/" + name);
        dto.setFileName(name);
        dto.setFileExt(name.substring(name.indexOf('.') + 1));
        dto.setStatus(status);
        dto.setFileSize(size);
        dto.setDowloadedfileSize(size / 2);
        dto.setEndTime(status == 99 ? 3723000 : 0);
        DownloadChanelDao.getInstance().create(dto);
        for (long received : pipeSizes) {
            DownloadPipeDto pipe = new DownloadPipeDto();
            pipe.setChanelId(dto.getId());
            pipe.setDowloadedfileSize(received);
            DownloadPipeDao.getInstance().create(pipe);
        }
        return dto;
    }

    /** The list row that shows this download, once the list has it. */
    static DownloadChanelHolder rowOf(int id) throws InterruptedException {
        // Only attached children are searched, so a row outside the visible area is not found.
        RecyclerView list = DownloadingFragment.getInstance().recyclerView;
        // A one-element array lets the lambda hand back the holder it matched.
        DownloadChanelHolder[] found = new DownloadChanelHolder[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                DownloadChanelHolder holder = (DownloadChanelHolder) list.getChildViewHolder(list.getChildAt(i));
                if (holder.mItem.getChanel().getId() == id) {
                    found[0] = holder;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static String text(DownloadChanelHolder row) {
        return row.mContentView.getText().toString();
    }

    /**
     * For album.zip, 4096 bytes reads as 4 KB and its stored half, 2048, reads as 2 KB. The two
     * part sizes become the progress bar's segments in stored order, and a status of 99 shows Done
     * with btnDone and no pause button.
     */
    @Test
    public void listShowsEachStoredDownloadAndFollowsItsStatus() throws Exception {
        DownloadChanelDto album = store("album.zip", 99, 4096, 1024, 1024);
        DownloadChanelDto talk = store("talk.mp3", 100, 1024, 512);
        launch();

        DownloadChanelHolder albumRow = rowOf(album.getId());
        assertEquals("album.zip", albumRow.mIdView.getText().toString());
        assertEquals("zip", albumRow.tvExtension.getText().toString());
        assertTrue(text(albumRow).contains("FileSize: 4 KB\nStatus: Done\nTime: 01:02:03\nDownloaded: 2 KB"));
        assertArrayEquals(new long[]{1024, 1024}, albumRow.mProgess.segments);
        assertEquals(View.VISIBLE, albumRow.btnDone.getVisibility());
        assertEquals(View.GONE, albumRow.btnPause.getVisibility());

        DownloadChanelHolder talkRow = rowOf(talk.getId());
        // Status 100 shows as Preparing with Pause offered, and noData is hidden once any row
        // exists.
        assertTrue(text(talkRow).contains("Status: Preparing"));
        assertEquals(View.VISIBLE, talkRow.btnPause.getVisibility());
        assertEquals(View.GONE, DownloadingFragment.getInstance().noData.getVisibility());

        // Changing only the stored row is enough for the row to switch to Paused and swap Pause
        // for Resume.
        talk.setStatus(102);
        DownloadChanelDao.getInstance().update(talk);
        waitFor(() -> text(talkRow).contains("Status: Paused"));
        assertEquals(View.VISIBLE, talkRow.btnResume.getVisibility());
        assertEquals(View.GONE, talkRow.btnPause.getVisibility());
    }

    /**
     * With the limit setting at 0, resuming the first download while the second runs leaves it at
     * 102. Once the second is paused, the same click sets it to 101.
     */
    @Test
    public void rowButtonsPauseAndResumeWithinTheLimit() throws Exception {
        FileServer files = serve(6 * 1024 * 1024);
        files.throttleBytesPer50Ms = 16 * 1024;
        UserSetting.getInstance().setInt("SETTING_NUMBER_DOWNLOAD", 0);
        DashboardActivity activity = launch();
        activity.download(files.url("/first.iso"));
        // lstChanel keeps downloads in the order they were added, so index 0 is the first and
        // index 1 the second.
        DownloadChanel first = DownloadManager.getInstance().lstChanel.get(0);
        waitFor(() -> first.pipes.size() == 8);

        click(rowOf(first.getInfo().getId()).btnPause);
        // The status changes as soon as the click is handled.
        assertEquals(102, first.getInfo().getStatus());
        pauseAndSettle(first);

        activity.download(files.url("/second.iso"));
        DownloadChanel second = DownloadManager.getInstance().lstChanel.get(1);
        waitFor(() -> second.pipes.size() == 8);
        click(rowOf(first.getInfo().getId()).btnResume);
        assertEquals(102, first.getInfo().getStatus());

        click(rowOf(second.getInfo().getId()).btnPause);
        pauseAndSettle(second);
        click(rowOf(first.getInfo().getId()).btnResume);
        assertEquals(101, first.getInfo().getStatus());
    }

    /**
     * The delete button opens an AskDialog titled with the file name. The negative button closes
     * it and keeps the row; the positive button removes the row, after which the empty view shows.
     */
    @Test
    public void deleteAsksFirst() throws Exception {
        DownloadChanelDto done = store("old.pdf", 99, 10);
        launch();

        click(rowOf(done.getId()).btnDelete);
        AskDialog ask = (AskDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete old.pdf", ask.title.getText().toString());
        click(ask.negative);
        assertFalse(ask.isShowing());
        assertEquals(1, DownloadChanelDao.getInstance().count());

        // A fresh dialog is fetched because the first one was dismissed.
        click(rowOf(done.getId()).btnDelete);
        ask = (AskDialog) ShadowDialog.getLatestDialog();
        click(ask.positive);
        assertFalse(ask.isShowing());
        assertEquals(0, DownloadChanelDao.getInstance().count());
        waitFor(() -> DownloadingFragment.getInstance().noData.getVisibility() == View.VISIBLE);
    }

    /**
     * The detail dialog shows the name, the full path, the sizes and the URL, computes an MD5 on
     * request, and reloads its sizes from the database when the close control is clicked.
     */
    @Test
    public void tappingARowOpensItsDetail() throws Exception {
        FileServer files = serve(3072);
        DashboardActivity activity = launch();
        activity.download(files.url("/notes.txt"));
        DownloadChanel chanel = DownloadManager.getInstance().lstChanel.get(0);
        waitFor(() -> chanel.getInfo().getStatus() == 99);
        DownloadChanelHolder row = rowOf(chanel.getInfo().getId());
        waitFor(() -> text(row).contains("Done"));

        click(row.itemView);
        DownloadDetail detail = (DownloadDetail) ShadowDialog.getLatestDialog();
        assertEquals("notes.txt", detail.tvName.getText().toString());
        // The path is the download folder and the name joined with a slash.
        assertEquals(UserSetting.getInstance().getDownloadFolder() + "/notes.txt", detail.tvPath.getText().toString());
        // 3072 bytes reads as 3 KB on both sides: downloaded over total.
        assertEquals("3 KB/3 KB", detail.tvSize.getText().toString());
        assertEquals(files.url("/notes.txt"), detail.tvUrl.getText().toString());

        // Right after the click the hash is blank and the button is hidden, and the digest shows
        // up later. %032x keeps the leading zeros that BigInteger drops, so the expected value is
        // always 32 hex digits.
        detail.btnGetMD5.performClick();
        assertEquals("", detail.tvHash.getText().toString());
        assertEquals(View.GONE, detail.btnGetMD5.getVisibility());
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(files.body)));
        waitFor(() -> md5.equals(detail.tvHash.getText().toString()));

        // The stored downloaded size is reset to 0 before clicking, so the new text proves the
        // sizes are read again: 0 Byte over 3 KB.
        DownloadChanelDto stored = DownloadChanelDao.getInstance().selectOneById(chanel.getInfo().getId());
        stored.setDowloadedfileSize(0);
        DownloadChanelDao.getInstance().update(stored);
        click(detail.findViewById(R.id.close));
        assertEquals("0 Byte/3 KB", detail.tvSize.getText().toString());

        // btnClose, not close, is what dismisses the dialog.
        click(detail.findViewById(R.id.btnClose));
        assertFalse(detail.isShowing());
    }
}
