/*
 * Connects an AddDownload dialog to its inflated views. It looks up the URL field and the two
 * buttons in the window's root view, stores the field on the dialog, and gives each button a click
 * listener built from this binding and the dialog. unbind reverses all of this and may run only
 * once.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import store.evosolutions.rapiddownloader.R;

public class AddDownload_ViewBinding implements Unbinder {
  public AddDownload target;

  public View viewPositive;

  public View viewNegative;

  @UiThread
  public AddDownload_ViewBinding(AddDownload target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDownload_ViewBinding(AddDownload target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or has the wrong type, and the quoted text names
    // the member in that error.
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.etUrl, "field 'etUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.positive, "method 'OnAddClick'");
    viewPositive = view;
    view.setOnClickListener(new AddDownloadPositiveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.negative, "method 'OnCancel'");
    viewNegative = view;
    view.setOnClickListener(new AddDownloadNegativeClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDownload target = this.target;
    // target doubles as the bound flag, so a second unbind fails here instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUrl = null;

    viewPositive.setOnClickListener(null);
    viewPositive = null;
    viewNegative.setOnClickListener(null);
    viewNegative = null;
  }
}
