/*
 * Drives the dashboard, add dialog, drawer, settings screen and backup screen under Robolectric.
 * Tests seed rows through the DAO and check views, stored settings and shadow records, starting
 * from AppTestBase's fresh singletons.
 */
package store.evosolutions.rapiddownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.framework.Database.Orm.DTO.DownloadChanelDto;
import store.evosolutions.framework.Network.DownloadManager;
import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.rapiddownloader.View.Activities.DashboardActivity;
import store.evosolutions.rapiddownloader.View.Activities.MainActivityBackup;
import store.evosolutions.rapiddownloader.View.Activities.PermissionRequest;
import store.evosolutions.rapiddownloader.View.Activities.SettingActivity;
import store.evosolutions.rapiddownloader.View.Dialog.AddDownload;
import store.evosolutions.rapiddownloader.View.Fragments.DownloadingFragment;
import store.evosolutions.rapiddownloader.View.Fragments.WebBrowserFragment;
import store.evosolutions.rapiddownloader.View.Service.KeepAliveService;

public class DashboardTest extends AppTestBase {

    /**
     * Stores a row through the DAO with status 99 and the given type, so the counters have data
     * before launch.
     */
    static void storeDone(int fileType) {
        DownloadChanelDto dto = new DownloadChanelDto();
        dto.setUrl("http://localhost/file");
        dto.setFileType(fileType);
        dto.setStatus(99);
        DownloadChanelDao.getInstance().create(dto);
    }

    @Test
    public void startShowsCountsAndSettingsAndStartsTheServices() {
        storeDone(4);
        storeDone(4);
        storeDone(3);
        // Set before launch so the drawer shows it on creation. The drawer displays each stored
        // value plus one, so 3 appears as "4".
        UserSetting.getInstance().setInt("SETTING_THREAD_SIZE", 3);
        DashboardActivity activity = launch();

        // Three rows in all: the two of type 4 go to the video counter and the one of type 3 to
        // the image counter, leaving documents at zero.
        assertEquals("(3)", activity.tvAllDownload.getText().toString());
        assertEquals("(2)", activity.tvVideoDownload.getText().toString());
        assertEquals("(1)", activity.tvImageDownload.getText().toString());
        assertEquals("(0)", activity.tvDocumentDownload.getText().toString());
        assertEquals("4", activity.tvThreadSize.getText().toString());
        assertEquals("8", activity.tvNumberDownload.getText().toString());
        assertEquals("8 KB", activity.tvCacheSize.getText().toString());
        // The pager hands out the fragments' singletons, so later tests can reach pages through
        // getInstance.
        assertSame(DownloadingFragment.getInstance(), activity.dashboardPagerAdapter.getItem(0));
        assertSame(WebBrowserFragment.getInstance(), activity.dashboardPagerAdapter.getItem(1));
        assertTrue(DownloadManager.getInstance().thread.isAlive());
        assertEquals(3, DownloadManager.getInstance().lstChanel.size());

        // The test answers the recorded permission request itself. The result below reaches the
        // lambda through the callback PermissionRequest installs; new int[4] is all zeros, which
        // equals PERMISSION_GRANTED.
        assertArrayEquals(DashboardActivity.REQUIRED_PERMISSIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        String[][] answered = new String[1][];
        new PermissionRequest(activity, (permissions, grantResults) -> answered[0] = permissions,
                DashboardActivity.REQUIRED_PERMISSIONS).run();
        activity.onRequestPermissionsResult(0, DashboardActivity.REQUIRED_PERMISSIONS, new int[4]);
        assertArrayEquals(DashboardActivity.REQUIRED_PERMISSIONS, answered[0]);

        // Robolectric records the service start without running it, so the test builds the service
        // from that intent and runs one start command.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), service.getComponent().getClassName());
        KeepAliveService keepAlive = Robolectric.buildService(KeepAliveService.class, service).create().startCommand(0, 1).get();
        assertTrue((shadowOf(keepAlive).getLastForegroundNotification().flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void addDialogTurnsAUrlIntoADownload() throws Exception {
        FileServer files = serve(1000);
        DashboardActivity activity = launch();

        click(DownloadingFragment.getInstance().getView().findViewById(R.id.btnAdd));
        AddDownload dialog = (AddDownload) ShadowDialog.getLatestDialog();
        // The surrounding spaces check that the dialog trims input, because the stored URL below
        // has none.
        dialog.etUrl.setText(" " + files.url("/files/notes.txt") + " ");
        click(dialog.findViewById(R.id.positive));

        assertFalse(dialog.isShowing());
        assertEquals("Downloading notes.txt", snackbarText(activity));
        List<DownloadChanelDto> rows = DownloadChanelDao.getInstance().select();
        assertEquals(files.url("/files/notes.txt"), rows.get(0).getUrl());
        // The list catches up asynchronously, so the test polls until the row shows.
        waitFor(() -> DownloadingFragment.getInstance().adapter.getItemCount() == 1);

        click(DownloadingFragment.getInstance().getView().findViewById(R.id.btnAdd));
        dialog = (AddDownload) ShadowDialog.getLatestDialog();
        // Text that is not a URL is refused with a snackbar naming it, and the row count stays at
        // one.
        dialog.etUrl.setText("not a link");
        click(dialog.findViewById(R.id.positive));
        assertEquals("Not a valid URL: not a link", snackbarText(activity));
        assertEquals(1, DownloadChanelDao.getInstance().count());

        click(DownloadingFragment.getInstance().getView().findViewById(R.id.btnAdd));
        dialog = (AddDownload) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.negative));
        assertFalse(dialog.isShowing());
        assertEquals(1, DownloadChanelDao.getInstance().count());
    }

    @Test
    public void drawerStoresSettingsAndSwitchesPages() {
        DashboardActivity activity = launch();

        // Setting progress fires the seek bars' listeners, which store the raw value and show it
        // plus one: 3 shows "4", 1 shows "2", and 15 shows "16 KB".
        activity.sbThreadSize.setProgress(3);
        activity.sbNumberDownload.setProgress(1);
        activity.sbCacheSize.setProgress(15);
        assertEquals(3, UserSetting.getInstance().getInt("SETTING_THREAD_SIZE"));
        assertEquals(1, UserSetting.getInstance().getInt("SETTING_NUMBER_DOWNLOAD"));
        assertEquals(15, UserSetting.getInstance().getInt("SETTING_CACHE_SIZE"));
        assertEquals("4", activity.tvThreadSize.getText().toString());
        assertEquals("2", activity.tvNumberDownload.getText().toString());
        assertEquals("16 KB", activity.tvCacheSize.getText().toString());

        // Either page's menu button opens the same drawer; settle lets the slide finish before its
        // state is read.
        click(DownloadingFragment.getInstance().getView().findViewById(R.id.btnMenu));
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        click(activity.findViewById(R.id.mnWebBrowser));
        settle(activity);
        assertEquals(1, activity.vpPager.getCurrentItem());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        click(WebBrowserFragment.getInstance().getView().findViewById(R.id.btnMenu));
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        click(activity.findViewById(R.id.mnAllDownload));
        assertEquals(0, activity.vpPager.getCurrentItem());
        click(activity.findViewById(R.id.mnSetting));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.showSideMenu();
        settle(activity);
        // Real key events go through dispatchKeyEvent. The first back closes the drawer, and the
        // second, with nothing open, finishes the activity.
        pressBack(activity);
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * The back action fires on the key's release after a tracked press, so both events are sent.
     */
    static void pressBack(DashboardActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void closedDashboardLeavesNoPageHoldingIt() {
        // Runs the full lifecycle to destroy, which must clear both fragments' static instances so
        // they no longer reach the closed activity.
        Robolectric.buildActivity(DashboardActivity.class).setup().pause().stop().destroy();
        assertNull(DownloadingFragment.instance);
        assertNull(WebBrowserFragment.instance);
    }

    @Test
    public void settingScreenStoresThePreferredNetwork() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(UserSetting.getInstance().getDownloadFolder(), activity.tvPath.getText().toString());
        assertEquals(View.VISIBLE, activity.icWifi.getVisibility());

        // The stored codes are 2 for cell, 0 for auto and 1 for Wi-Fi. The chosen button gets a
        // translucent white background, the others turn transparent, and only its icon stays
        // visible.
        click(activity.btnCell);
        assertEquals(2, UserSetting.getInstance().getInt("SETTING_PREFER_NETWORK"));
        assertEquals(Color.parseColor("#33FFFFFF"), ((ColorDrawable) activity.btnCell.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.btnWifi.getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.icCell.getVisibility());
        assertEquals(View.GONE, activity.icWifi.getVisibility());

        click(activity.btnAuto);
        assertEquals(0, UserSetting.getInstance().getInt("SETTING_PREFER_NETWORK"));
        assertEquals(View.VISIBLE, activity.icAuto.getVisibility());
        click(activity.btnWifi);
        assertEquals(1, UserSetting.getInstance().getInt("SETTING_PREFER_NETWORK"));

        click(activity.findViewById(R.id.btnBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backupScreenStoresADownloadNamedByItsCallback() {
        // commit writes at once, so the flag is in place before the screen is built.
        UserSetting.getInstance().preferences.edit().putBoolean("USER_FILE_NAME_INPUT", true).commit();
        Robolectric.buildActivity(MainActivityBackup.class).setup();

        DownloadChanelDto row = DownloadChanelDao.getInstance().select().get(0);
        assertEquals("http://download.thinkbroadband.com/10MB.zip", row.getUrl());
        assertEquals("ahihi", row.getFileName());
        // This screen leaves its row at status 97 and never creates the manager singleton.
        assertEquals(97, row.getStatus());
        assertNull(DownloadManager.instance);
    }
}
