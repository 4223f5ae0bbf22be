/*
 * Connects a WebBrowserFragment to its inflated layout: the constructor fills the fragment's web
 * view, address bar, go view, button and progress fields from the view tree, and attaches click
 * handlers that call OnNavigateUrl and OnToggleSideMenu. unbind, allowed only once, clears those
 * fields and removes both listeners.
 */
package store.evosolutions.rapiddownloader.View.Fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.evosolutions.framework.Browser.WebViewEx;
import store.evosolutions.rapiddownloader.R;

public class WebBrowserFragment_ViewBinding implements Unbinder {
  public WebBrowserFragment target;

  public View viewIvGo;

  public View viewBtnMenu;

  @UiThread
  public WebBrowserFragment_ViewBinding(final WebBrowserFragment target, View source) {
    this.target = target;

    View view;
    // The typed lookup also checks the view's class and throws when the view is absent or of
    // another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wvBrowser, "field 'webView'", WebViewEx.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.etUrl, "field 'etUrl'", EditText.class);
    // The go view both fills ivNav and carries the navigate click, so it is also kept in viewIvGo
    // for unbind to detach.
    view = Utils.findRequiredView(source, R.id.ivGo, "field 'ivNav' and method 'OnNavigateUrl'");
    target.ivNav = view;
    viewIvGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnNavigateUrl();
      }
    });
    target.ivButton = Utils.findRequiredView(source, R.id.ivButton, "field 'ivButton'");
    target.ivProgress = Utils.findRequiredView(source, R.id.ivProgress, "field 'ivProgress'");
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'OnToggleSideMenu'");
    viewBtnMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnToggleSideMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebBrowserFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.etUrl = null;
    target.ivNav = null;
    target.ivButton = null;
    target.ivProgress = null;

    viewIvGo.setOnClickListener(null);
    viewIvGo = null;
    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;
  }
}
