/*
 * Connects a DownloadingFragment to its inflated layout: the constructor looks up the list and
 * empty-state views and stores them in the fragment's fields, and wires the menu and add buttons
 * to OnToggleSideMenu and OnClickAdd. unbind reverses this once, clearing the fragment's fields
 * and the button listeners.
 */
package store.evosolutions.rapiddownloader.View.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.evosolutions.rapiddownloader.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
  public DownloadingFragment target;

  public View viewBtnMenu;

  public View viewBtnAdd;

  @UiThread
  public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent from the layout, naming the field or method in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.noData = Utils.findRequiredView(source, R.id.noData, "field 'noData'");
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'OnToggleSideMenu'");
    viewBtnMenu = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnToggleSideMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'OnClickAdd'");
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    // A second unbind fails at once because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noData = null;

    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
