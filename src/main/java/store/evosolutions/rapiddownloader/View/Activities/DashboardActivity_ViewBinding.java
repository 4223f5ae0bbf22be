/*
 * Connects DashboardActivity to its inflated layout. The constructor assigns each required view to
 * the activity's public fields and attaches click listeners that forward taps on the drawer
 * entries and category buttons to the activity's handler methods. It keeps every clicked view so
 * unbind can detach the listeners and drop the references. ButterKnife.bind reaches this class
 * through its name, which is the activity's class name plus _ViewBinding, and the bound fields
 * must not be private for these direct assignments.
 */
package store.evosolutions.rapiddownloader.View.Activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.evosolutions.rapiddownloader.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; once it is null, a second unbind is detected and
   * rejected.
   */
  public DashboardActivity target;

  /**
   * Each view field below holds a clicked view so unbind can remove its listener later.
   */
  public View viewWebBrowser;

  public View viewAllDownload;

  public View viewSetting;

  public View viewCompressed;

  public View viewVideo;

  public View viewImage;

  public View viewDocument;

  public View viewOther;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent from the layout or the view has another type, so a layout change fails at bind time
    // rather than later as a null field.
    target.tvThreadSize = Utils.findRequiredViewAsType(source, R.id.tvThreadSize, "field 'tvThreadSize'", TextView.class);
    target.sbThreadSize = Utils.findRequiredViewAsType(source, R.id.sbThreadSize, "field 'sbThreadSize'", SeekBar.class);
    target.tvNumberDownload = Utils.findRequiredViewAsType(source, R.id.tvNumberDownload, "field 'tvNumberDownload'", TextView.class);
    target.sbNumberDownload = Utils.findRequiredViewAsType(source, R.id.sbNumberDownload, "field 'sbNumberDownload'", SeekBar.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
    target.sbCacheSize = Utils.findRequiredViewAsType(source, R.id.sbCacheSize, "field 'sbCacheSize'", SeekBar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.tvAllDownload = Utils.findRequiredViewAsType(source, R.id.tvAllDownload, "field 'tvAllDownload'", TextView.class);
    target.tvVideoDownload = Utils.findRequiredViewAsType(source, R.id.tvVideoDownload, "field 'tvVideoDownload'", TextView.class);
    target.tvImageDownload = Utils.findRequiredViewAsType(source, R.id.tvImageDownload, "field 'tvImageDownload'", TextView.class);
    target.tvOtherDownload = Utils.findRequiredViewAsType(source, R.id.tvOtherDownload, "field 'tvOtherDownload'", TextView.class);
    target.tvCompressedDownload = Utils.findRequiredViewAsType(source, R.id.tvCompressedDownload, "field 'tvCompressedDownload'", TextView.class);
    target.tvDocumentDownload = Utils.findRequiredViewAsType(source, R.id.tvDocumentDownload, "field 'tvDocumentDownload'", TextView.class);
    // The description names the handler method, so a missing view produces an error that points at
    // onOpenWebbrowser.
    view = Utils.findRequiredView(source, R.id.mnWebBrowser, "method 'onOpenWebbrowser'");
    viewWebBrowser = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled on the main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenWebbrowser();
      }
    });
    view = Utils.findRequiredView(source, R.id.mnAllDownload, "method 'onOpenAllDownload'");
    viewAllDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenAllDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.mnSetting, "method 'onOpenSetting'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCompressed, "method 'onShowCompressed'");
    viewCompressed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowCompressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVideo, "method 'onShowVideo'");
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnImage, "method 'onShowImage'");
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDocument, "method 'onShowDocument'");
    viewDocument = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowDocument();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOther, "method 'onShowOther'");
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowOther();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActivity target = this.target;
    // A second unbind call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind hits the guard above.
    this.target = null;

    // After these assignments, activity methods that touch the bound fields, such as
    // loadSettingsAndCounts, would fail with a NullPointerException.
    target.tvThreadSize = null;
    target.sbThreadSize = null;
    target.tvNumberDownload = null;
    target.sbNumberDownload = null;
    target.tvCacheSize = null;
    target.sbCacheSize = null;
    target.drawerLayout = null;
    target.vpPager = null;
    target.tvAllDownload = null;
    target.tvVideoDownload = null;
    target.tvImageDownload = null;
    target.tvOtherDownload = null;
    target.tvCompressedDownload = null;
    target.tvDocumentDownload = null;

    // Listeners are removed because each anonymous listener captures target, which keeps the
    // activity reachable from the views.
    viewWebBrowser.setOnClickListener(null);
    viewWebBrowser = null;
    viewAllDownload.setOnClickListener(null);
    viewAllDownload = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewCompressed.setOnClickListener(null);
    viewCompressed = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewDocument.setOnClickListener(null);
    viewDocument = null;
    viewOther.setOnClickListener(null);
    viewOther = null;
  }
}
