/*
 * Acts on the browser's context menu for the pressed link or image. It reads the URL from the hit
 * test captured when the menu was built, and picks the action by the item's visible title text, so
 * a retitled item falls through to the default case.
 */
package store.evosolutions.framework.Browser;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView.HitTestResult;

/**
 * Carries out the browser's context menu items on the URL of the pressed link or image.
 */
public class ContextMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final WebViewEx webView;
    public final HitTestResult result;

    public ContextMenuClickListener(WebViewEx webView, HitTestResult result) {
        this.webView = webView;
        this.result = result;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String url = result.getExtra();
        // "Download Link" and "Save image" share one branch that hands the URL to the view's
        // download starter; true marks the click as handled.
        switch (item.getTitle().toString()) {
            case "Download Link":
            case "Save image":
                webView.webEvent.startDownload(url);
                return true;
            case "View Image":
                webView.loadUrl(url);
                return true;
            case "Share Link":
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
                webView.getContext().startActivity(Intent.createChooser(share, item.getTitle()));
                return true;
            // Any other title returns false, leaving the click to other handlers.
            default:
                return false;
        }
    }
}
