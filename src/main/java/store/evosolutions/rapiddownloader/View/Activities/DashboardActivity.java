/*
 * Main screen of the downloader. It binds its views and fills the drawer's settings sliders and
 * per-category download counts from UserSetting and DownloadChanelDao. It also starts the
 * DownloadManager, asks for storage and network permissions, hooks a NetworkChangeReceiver to
 * connectivity and Wi-Fi broadcasts, and starts KeepAliveService. A ViewPager holds the dashboard
 * pages, and drawer entries switch between them, open SettingActivity or swap a
 * DownloadingFragment into the content area. As the IBaseView it takes URLs from the add-download
 * dialog, validates them, queues a DownloadChanel with the manager and reloads the counts.
 */
package store.evosolutions.rapiddownloader.View.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.framework.Network.AskCallback;
import store.evosolutions.framework.Network.DownloadChanel;
import store.evosolutions.framework.Network.DownloadManager;
import store.evosolutions.framework.Network.NetworkChangeReceiver;
import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.framework.Utils.ByteUtils;
import store.evosolutions.framework.Utils.UrlUtils;
import store.evosolutions.rapiddownloader.R;
import store.evosolutions.rapiddownloader.View.Adapters.DashboardPagerAdapter;
import store.evosolutions.rapiddownloader.View.Dialog.AddDownload;
import store.evosolutions.rapiddownloader.View.Dialog.IAddDownload;
import store.evosolutions.rapiddownloader.View.Fragments.DownloadingFragment;
import store.evosolutions.rapiddownloader.View.Fragments.WebBrowserFragment;
import store.evosolutions.rapiddownloader.View.IView.IBaseView;
import store.evosolutions.rapiddownloader.View.Service.KeepAliveService;

public class DashboardActivity extends BaseActivity implements IBaseView,NavigationView.OnNavigationItemSelectedListener {

    /**
     * Passed to PermissionRequest in onCreate; run() asks for the whole array at once if any entry
     * is not yet granted. INTERNET and ACCESS_NETWORK_STATE are normal permissions the platform
     * grants at install, so only the storage entries can prompt the user.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
    };

    /**
     * The three slider and label pairs below are filled by loadSettingsAndCounts, and each label
     * shows its slider's zero-based progress plus one.
     */
    @BindView(R.id.tvThreadSize)
    public TextView tvThreadSize;

    @BindView(R.id.sbThreadSize)
    public SeekBar sbThreadSize;

    @BindView(R.id.tvNumberDownload)
    public TextView tvNumberDownload;

    @BindView(R.id.sbNumberDownload)
    public SeekBar sbNumberDownload;

    @BindView(R.id.tvCacheSize)
    public TextView tvCacheSize;

    @BindView(R.id.sbCacheSize)
    public SeekBar sbCacheSize;

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;

    @BindView(R.id.vpPager)
    public ViewPager vpPager;

    /**
     * Labels for download totals, each written as the count in parentheses, for example "(12)".
     */
    @BindView(R.id.tvAllDownload)
    public TextView tvAllDownload;

    @BindView(R.id.tvVideoDownload)
    public TextView tvVideoDownload;

    @BindView(R.id.tvImageDownload)
    public TextView tvImageDownload;

    @BindView(R.id.tvOtherDownload)
    public TextView tvOtherDownload;

    @BindView(R.id.tvCompressedDownload)
    public TextView tvCompressedDownload;

    @BindView(R.id.tvDocumentDownload)
    public TextView tvDocumentDownload;

    /**
     * Created in onCreate over the support fragment manager; its page order decides what
     * onOpenAllDownload (index 0) and onOpenWebbrowser (index 1) show.
     */
    public DashboardPagerAdapter dashboardPagerAdapter;

    /**
     * Kept so onKeyDown can scan the added fragments and onNavigationItemSelected can replace the
     * content area.
     */
    public FragmentManager fragmentManager;

    /**
     * Registered for two broadcast actions in onCreate and unregistered in onDestroy.
     */
    public  NetworkChangeReceiver networkChangeReceiver;

    /**
     * Runs on creation and again through refreshTotal after each queued download. Each run
     * re-reads the settings and database counts and attaches the three slider listeners again; a
     * SeekBar holds one change listener, so repeated calls replace the old listeners rather than
     * stacking them.
     */
    public final void loadSettingsAndCounts() {

        // Sliders store a zero-based progress, and 7 is the default when a key has never been
        // saved; a stored 7 is displayed as 8.
        int userThreadSetting = UserSetting.getInstance().getInt("SETTING_THREAD_SIZE", 7);
        int userNumberDownload = UserSetting.getInstance().getInt("SETTING_NUMBER_DOWNLOAD", 7);
        int userCacheSize = UserSetting.getInstance().getInt("SETTING_CACHE_SIZE", 7);

        // The no-argument count fills the total label, and each numbered count fills one category
        // label as wired below: 4 video, 3 image, 2 document, 1 compressed, 0 other.
        int all = DownloadChanelDao.getInstance().count();
        int video = DownloadChanelDao.getInstance().count(4);
        int image = DownloadChanelDao.getInstance().count(3);
        int document = DownloadChanelDao.getInstance().count(2);
        int compress = DownloadChanelDao.getInstance().count(1);
        int other = DownloadChanelDao.getInstance().count(0);

        tvAllDownload.setText(String.format("(%d)", all));
        tvVideoDownload.setText(String.format("(%d)", video));
        tvImageDownload.setText(String.format("(%d)", image));
        tvDocumentDownload.setText(String.format("(%d)", document));
        tvOtherDownload.setText(String.format("(%d)", other));
        tvCompressedDownload.setText(String.format("(%d)", compress));

        // On a repeat call the listener from the previous call is still attached when setProgress
        // runs, so a change here is saved straight back under the same key it was read from.
        sbThreadSize.setProgress(userThreadSetting);
        sbNumberDownload.setProgress(userNumberDownload);
        sbCacheSize.setProgress(userCacheSize);

        // The addition happens before the string concatenation because evaluation runs left to
        // right: progress 7 gives 7 + 1 = 8, then "8".
        tvThreadSize.setText(userThreadSetting + 1 + "");
        tvNumberDownload.setText(userNumberDownload + 1 + "");
        // Progress p becomes (p + 1) * 1024 before formatting, so the default 7 passes 8192 to
        // ByteUtils.getRoundedSortByte.
        tvCacheSize.setText(ByteUtils.getRoundedSortByte((userCacheSize + 1) * 1024));


        /* Handle SEEK BAR events */
        sbThreadSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic setProgress calls also persist the value at
                // once; there is no separate save step.
                UserSetting.getInstance().setInt("SETTING_THREAD_SIZE", progress);
                tvThreadSize.setText(progress + 1 + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbNumberDownload.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                UserSetting.getInstance().setInt("SETTING_NUMBER_DOWNLOAD", progress);
                tvNumberDownload.setText(progress + 1 + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbCacheSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is stored as 0 but displayed as the size for 1024, matching the
                // offset used when the screen loads.
                UserSetting.getInstance().setInt("SETTING_CACHE_SIZE", progress);
                tvCacheSize.setText(ByteUtils.getRoundedSortByte((progress + 1) * 1024));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Must follow setContentView, since the views are looked up in the inflated layout, and
        // must precede loadSettingsAndCounts, which dereferences the bound fields.
        ButterKnife.bind(this);

        // Set Setting Values and load file download count.
        loadSettingsAndCounts();

        // Start Download Manager
        DownloadManager.getInstance().start();

        // offer permission;
        new PermissionRequest(this, (permissions, grantResults) -> {

        }, REQUIRED_PERMISSIONS).run();

        // Initialize Fabric
        Fabric.with(this, new Crashlytics());

        // Taps on the NavigationView menu go to onNavigationItemSelected; the mn* drawer views are
        // wired separately by ButterKnife to the click handlers further down.
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        fragmentManager = getSupportFragmentManager();
        // The pager's pages live in the same fragment manager that onKeyDown scans for a visible
        // WebBrowserFragment.
        dashboardPagerAdapter = new DashboardPagerAdapter(fragmentManager);
        vpPager.setAdapter(dashboardPagerAdapter);

        // Register network change event
        networkChangeReceiver = new NetworkChangeReceiver();
        // The same receiver object is registered once per action, and onDestroy makes a single
        // unregisterReceiver call for it.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeReceiver,intentFilter);
        IntentFilter intentFilter1 = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(networkChangeReceiver,intentFilter1);

        // Start service.
        Intent serviceIntent = new Intent(this, KeepAliveService.class);
        // ContextCompat uses startForegroundService on API 26 and later and startService below
        // that.
        ContextCompat.startForegroundService(this, serviceIntent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the platform reports the receiver as
        // leaked when the activity is destroyed.
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If a WebBrowserFragment is visible, the back key navigates back inside it and false is
        // returned. Otherwise the default handling runs, which leads to onBackPressed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK))) {

            WebBrowserFragment webBrowserFragment=null;
            boolean findIt=false;
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                // When more than one visible WebBrowserFragment is found, the last one in the list
                // is used. The pager keeps its other page added and laid out, so only the page it
                // shows, the one with the user-visible hint, counts as visible.
                for(Fragment fragment : fragments) {
                    if ((fragment != null) && (fragment.isVisible()) && fragment.getUserVisibleHint()) {
                        if(fragment instanceof WebBrowserFragment){
                            findIt=true;
                            webBrowserFragment= (WebBrowserFragment) fragment;
                        }
                    }
                }
            }

            if(findIt){
                webBrowserFragment.goBack();
                return false;
            }

            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does the default
        // handling run and leave the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        final int id = item.getItemId();

        // Display downloading list.
        if (id == R.id.nav_camera) {
            // replace removes whatever fragment sits in the content container and adds a fresh
            // DownloadingFragment on every tap. The transaction is not added to the back stack, so
            // back does not bring the previous content back.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content, new DownloadingFragment());
            transaction.commit();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true makes the NavigationView show the tapped item as selected, and the drawer
        // is closed for every item, whether or not it matched.
        return true;
    }

    @Override
    public void download(String url) {

        // String check
        if (UrlUtils.isValidUrl(url)) {
            // Valid
            String filename = UrlUtils.getFileNameFromUrl(url);
            // Counts are reloaded here and again inside doDownload after the channel is queued, so
            // the labels are refreshed both before and after the add.
            refreshTotal();
            doDownload(url);
            // The begin_download string resource is used as a format pattern with the file name
            // taken from the URL; the invalid branch formats invalid_url with the raw URL instead.
            Snackbar.make(findViewById(R.id.coorRoot), String.format(getString(R.string.begin_download), filename), Snackbar.LENGTH_LONG).show();
        } else {
            // Invalid
            Snackbar.make(findViewById(R.id.coorRoot), String.format(getString(R.string.invalid_url), url), Snackbar.LENGTH_LONG).show();
        }
    }

    public void doDownload(final String url) {
        // The AskCallback answers every channel created here with null for the file name and 7 for
        // the thread size.
        DownloadChanel downloadChanel = new DownloadChanel(url, new AskCallback() {
            @Override
            public String askUserForFileName() {
                return null;
            }

            @Override
            public int askUserForThreadSize() {
                return 7;
            }
        });
        // Post to manager
        DownloadManager.getInstance().add(downloadChanel);

        // Update list size (....)
        refreshTotal();
    }

    @Override
    public void showAddDownload() {
        // The dialog passes the trimmed text that was typed as the URL.
        new AddDownload(this).addListener(new IAddDownload() {
            @Override
            public void onResult(String url) {
                // Call to Download.
                download(url);
            }
        }).show();
    }


    /**
     * Called from download and doDownload; each call runs the whole load again, including
     * reattaching the slider listeners.
     */
    @Override
    public void refreshTotal() {
        // Recall the load value.
        loadSettingsAndCounts();
    }

    @Override
    public void showSideMenu() {
        // The drawer is looked up by id in each of these methods; it is the same view as the bound
        // drawerLayout field.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    public void hideSideMenu() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void toggleSideMenu() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @OnClick({R.id.mnWebBrowser})
    public void onOpenWebbrowser() {
        drawerLayout.closeDrawer(GravityCompat.START);
        // The index depends on DashboardPagerAdapter's page order; the drawer is closed first so
        // the chosen page is visible at once.
        vpPager.setCurrentItem(1);
    }

    @OnClick({R.id.mnAllDownload})
    public void onOpenAllDownload() {
        drawerLayout.closeDrawer(GravityCompat.START);
        vpPager.setCurrentItem(0);
    }

    @OnClick({R.id.mnSetting})
    public void onOpenSetting () {
        drawerLayout.closeDrawer(GravityCompat.START);
        // SettingActivity edits its network preference through the same UserSetting store that the
        // sliders here write to.
        startActivity(new Intent(this, SettingActivity.class));
    }

    @OnClick({R.id.btnVideo})
    public void onShowVideo () {

    }

    @OnClick({R.id.btnImage})
    public void onShowImage () {

    }

    @OnClick({R.id.btnDocument})
    public void onShowDocument () {

    }

    @OnClick({R.id.btnCompressed})
    public void onShowCompressed () {

    }

    @OnClick({R.id.btnOther})
    public void onShowOther () {

    }

}
