package store.evosolutions.framework.Browser;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView with JavaScript, plugins and a context menu for images and links.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context) {
        super(context);
    }

    /**
     * Call before the view is used: it sets the event sink read by the context menu and the
     * long-click handler.
     */
    public void init(Activity activity, IWebEvent event) {
        webEvent = event;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        setOnLongClickListener(new WebViewLongClickListener(this, activity));
    }

    public IWebEvent webEvent;

    /**
     * All items share one listener built from this hit test result.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        HitTestResult result = getHitTestResult();
        ContextMenuClickListener handler = new ContextMenuClickListener(this, result);

        // Only image and link hits add items; any other hit type leaves the menu empty.
        if (result.getType() == HitTestResult.IMAGE_TYPE
                || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // Menu options for an image.
            //set the header title to the image url
            menu.setHeaderTitle(result.getExtra());
            menu.add("Save image")
                    .setOnMenuItemClickListener(handler);
            menu.add("View Image")
                    .setOnMenuItemClickListener(handler);

        } else if (result.getType() == HitTestResult.ANCHOR_TYPE
                || result.getType() == HitTestResult.SRC_ANCHOR_TYPE) {
            // Menu options for a hyperlink.
            //set the header title to the link url
            menu.setHeaderTitle(result.getExtra());
            menu.add("Download Link")
                    .setOnMenuItemClickListener(handler);
            menu.add("Share Link")
                    .setOnMenuItemClickListener(handler);
        }
    }
}
