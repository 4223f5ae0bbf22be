/*
 * Binds the settings screen's views to fields on a SettingActivity and routes their clicks to its
 * methods, then undoes both in unbind. The one-argument constructor uses the window's decor view
 * as the root for the lookups. Each clickable view is also kept in a field here, so unbind can
 * detach its listener after the target's fields are cleared. unbind works once only: it clears
 * target, so a second call throws IllegalStateException.
 */
package store.evosolutions.rapiddownloader.View.Activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.evosolutions.rapiddownloader.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the marker that the bindings are already cleared.
   */
  public SettingActivity target;

  public View viewBtnAuto;

  public View viewBtnWifi;

  public View viewBtnCell;

  public View viewBtnChangePath;

  public View viewBtnBack;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the window's root, so every id in the activity's content can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the id is absent from the
    // layout, so a missing view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.btnAuto, "field 'btnAuto' and method 'onSetNetworkAuto'");
    target.btnAuto = view;
    viewBtnAuto = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so the handler does not run twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetNetworkAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWifi, "field 'btnWifi' and method 'onSetNetworkWifi'");
    target.btnWifi = view;
    viewBtnWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetNetworkWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCell, "field 'btnCell' and method 'onSetNetworkCell'");
    target.btnCell = view;
    viewBtnCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetNetworkCell();
      }
    });
    target.icAuto = Utils.findRequiredView(source, R.id.icAuto, "field 'icAuto'");
    target.icWifi = Utils.findRequiredView(source, R.id.icWifi, "field 'icWifi'");
    target.icCell = Utils.findRequiredView(source, R.id.icCell, "field 'icCell'");
    // findRequiredViewAsType throws if tvPath is not a TextView.
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnChangePath, "method 'onChangePath'");
    viewBtnChangePath = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePath();
      }
    });
    // btnBack only gets a click handler; no field on the target holds it.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated unbind hits the check above instead of
    // touching fields that are already null.
    this.target = null;

    target.btnAuto = null;
    target.btnWifi = null;
    target.btnCell = null;
    target.icAuto = null;
    target.icWifi = null;
    target.icCell = null;
    target.tvPath = null;

    // Detaching the listeners stops the views from calling back into an activity whose bindings
    // are gone.
    viewBtnAuto.setOnClickListener(null);
    viewBtnAuto = null;
    viewBtnWifi.setOnClickListener(null);
    viewBtnWifi = null;
    viewBtnCell.setOnClickListener(null);
    viewBtnCell = null;
    viewBtnChangePath.setOnClickListener(null);
    viewBtnChangePath = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
