package store.evosolutions.framework.Browser;

import android.app.Activity;
import android.view.View;

/**
 * A long press on the page opens the view's context menu, which WebViewEx fills from the hit
 * test.
 */
public class WebViewLongClickListener implements View.OnLongClickListener {
    public final WebViewEx webView;
    public final Activity activity;

    public WebViewLongClickListener(WebViewEx webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.openContextMenu(webView);
        return true;
    }
}
