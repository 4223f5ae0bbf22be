/*
 * Drives the dashboard's browser page on Robolectric's ShadowWebView, which records loads, history
 * and listeners instead of rendering. Each test calls openBrowserPage first: it launches the
 * dashboard, switches pages through the mnWebBrowser item, and keeps the fragment and its shadow.
 * Callbacks the engine would make, such as page start and finish, page downloads and long presses,
 * are invoked by hand.
 */
package store.evosolutions.rapiddownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView.HitTestResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.rapiddownloader.View.Activities.DashboardActivity;
import store.evosolutions.rapiddownloader.View.Fragments.WebBrowserFragment;

public class WebBrowserTest extends AppTestBase {

    DashboardActivity activity;
    WebBrowserFragment page;
    ShadowWebView browser;

    void openBrowserPage() {
        activity = launch();
        click(activity.findViewById(R.id.mnWebBrowser));
        page = WebBrowserFragment.getInstance();
        browser = shadowOf(page.webView);
    }

    /** Long-presses the page where the hit test finds this element, and returns its menu. */
    android.app.AlertDialog longPress(int type, String url) {
        // The hit test result decides which menu the long press builds.
        browser.setHitTestResult(ShadowWebView.createHitTestResult(type, url));
        // Robolectric's WebView has no engine to pass a long press on, so it is handed over as
        // the engine would hand it.
        shadowOf(page.webView).getOnLongClickListener().onLongClick(page.webView);
        // Lets the menu show before it is fetched as the latest alert dialog.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Each title is followed by a semicolon, giving strings such as Download Link;Share Link;.
     */
    static String titles(android.app.AlertDialog menu) {
        android.widget.ListAdapter items = menu.getListView().getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < items.getCount(); i++) {
            titles.append(items.getItem(i)).append(';');
        }
        return titles.toString();
    }

    /**
     * A URL typed in the bar loads as typed, while other text becomes a Google search with spaces
     * turned into plus signs. Page start puts its URL in the bar and swaps the nav button for the
     * progress view, and page finish swaps them back.
     */
    @Test
    public void addressBarLoadsUrlsOrSearchesAndShowsProgress() {
        openBrowserPage();
        page.etUrl.setText("https://example.org/page");
        click(page.ivNav);
        assertEquals("https://example.org/page", browser.getLastLoadedUrl());
        page.etUrl.setText("rapid downloader");
        click(page.ivNav);
        assertEquals("https://www.google.com/search?q=rapid+downloader", browser.getLastLoadedUrl());

        browser.getWebViewClient().onPageStarted(page.webView, "https://example.org/next", null);
        assertEquals("https://example.org/next", page.etUrl.getText().toString());
        assertEquals(View.VISIBLE, page.ivProgress.getVisibility());
        assertEquals(View.INVISIBLE, page.ivButton.getVisibility());
        browser.getWebViewClient().onPageFinished(page.webView, "https://example.org/next");
        assertEquals(View.INVISIBLE, page.ivProgress.getVisibility());
        assertEquals(View.VISIBLE, page.ivButton.getVisibility());
    }

    /**
     * A download started by the page is stored with its URL and announced in a snackbar naming the
     * last segment of the URL.
     */
    @Test
    public void downloadsStartedByAPageJoinTheList() throws Exception {
        FileServer files = serve(100);
        openBrowserPage();
        browser.getDownloadListener().onDownloadStart(files.url("/setup.exe"), "agent", "", "application/octet-stream", 100);

        assertEquals(files.url("/setup.exe"), DownloadChanelDao.getInstance().select().get(0).getUrl());
        assertEquals("Downloading setup.exe", snackbarText(activity));
    }

    /**
     * Links offer Download and Share, and images offer Save and View. Download and Save store the
     * URL. Share starts a chooser that wraps an ACTION_SEND carrying the link as text, and View
     * loads the image in the browser.
     */
    @Test
    public void longPressMenuDownloadsSharesAndViews() throws Exception {
        FileServer files = serve(100);
        openBrowserPage();

        android.app.AlertDialog linkMenu = longPress(HitTestResult.SRC_ANCHOR_TYPE, files.url("/song.mp3"));
        assertEquals("Download Link;Share Link;", titles(linkMenu));
        shadowOf(linkMenu).clickOnItem(0);
        assertEquals(files.url("/song.mp3"), DownloadChanelDao.getInstance().select().get(0).getUrl());
        shadowOf(longPress(HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/shared")).clickOnItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.org/shared", share.getStringExtra(Intent.EXTRA_TEXT));

        android.app.AlertDialog imageMenu = longPress(HitTestResult.IMAGE_TYPE, files.url("/photo.jpg"));
        assertEquals("Save image;View Image;", titles(imageMenu));
        shadowOf(imageMenu).clickOnItem(0);
        // Two rows exist by now and get(0) is the image, so select() lists the newest first.
        assertEquals(files.url("/photo.jpg"), DownloadChanelDao.getInstance().select().get(0).getUrl());
        shadowOf(longPress(HitTestResult.IMAGE_TYPE, "https://example.org/big.png")).clickOnItem(1);
        assertEquals("https://example.org/big.png", browser.getLastLoadedUrl());
    }

    /**
     * With two history entries, back calls goBack once and onKeyDown returns false.
     */
    @Test
    public void backGoesBackInTheBrowserHistory() {
        openBrowserPage();
        browser.pushEntryToHistory("https://example.org/first");
        browser.pushEntryToHistory("https://example.org/second");

        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, browser.getGoBackInvocations());
    }
}
