/*
 * Fills the five view fields of AskDialog from the inflated window and clears them again on
 * unbind. No click listeners are set here; AskDialog installs its own through onPositive and
 * onNegative.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import store.evosolutions.rapiddownloader.R;

public class AskDialog_ViewBinding implements Unbinder {
  public AskDialog target;

  @UiThread
  public AskDialog_ViewBinding(AskDialog target) {
    // The decor view is the lookup root, so the dialog's content must already be set, as
    // AskDialog.initView does before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskDialog_ViewBinding(AskDialog target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.negative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negative'", Button.class);
    target.positive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positive'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.description = null;
    target.negative = null;
    target.positive = null;
  }
}
