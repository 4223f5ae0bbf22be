/*
 * Binds the text views, chart and MD5 button of DownloadDetail from the dialog window and attaches
 * click listeners to four views: getMD5, close, reload and btnClose. The getMD5 view is stored on
 * the dialog, so the dialog can hide it, and it also gets a listener. unbind clears every dialog
 * field, detaches the four listeners so the views no longer reference the dialog, and fails if it
 * is called twice.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.db.williamchart.view.LineChartView;

import store.evosolutions.rapiddownloader.R;

public class DownloadDetail_ViewBinding implements Unbinder {
  public DownloadDetail target;

  public View viewGetMD5;

  public View viewClose;

  public View viewReload;

  public View viewBtnClose;

  @UiThread
  public DownloadDetail_ViewBinding(DownloadDetail target) {
    // Binding needs setContentView to have run already, and DownloadDetail.initView calls it
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadDetail_ViewBinding(DownloadDetail target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    target.tvHash = Utils.findRequiredViewAsType(source, R.id.tvHash, "field 'tvHash'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChartView.class);
    // One lookup serves both the btnGetMD5 field and the click handler, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.getMD5, "field 'btnGetMD5' and method 'getMD5'");
    target.btnGetMD5 = view;
    viewGetMD5 = view;
    view.setOnClickListener(new DownloadDetailMd5ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.close, "method 'OnClose'");
    viewClose = view;
    view.setOnClickListener(new DownloadDetailCloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.reload, "method 'OnReload'");
    viewReload = view;
    view.setOnClickListener(new DownloadDetailReloadClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'OnCloseDetail'");
    viewBtnClose = view;
    view.setOnClickListener(new DownloadDetailCloseDetailClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSize = null;
    target.tvUrl = null;
    target.tvPath = null;
    target.tvHash = null;
    target.lineChart = null;
    // The dialog's fields are nulled first, and the listeners are then removed from the views
    // saved in this class. That is why the views are kept here rather than read back from the
    // dialog.
    target.btnGetMD5 = null;

    viewGetMD5.setOnClickListener(null);
    viewGetMD5 = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewReload.setOnClickListener(null);
    viewReload = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
