/*
 * ButterKnife binding for MainActivityBackup. It finds the seekBar view and forwards its touch
 * events to the activity's onTouch, whose return value decides whether each event is consumed.
 * unbind removes the listener and throws if it is called a second time.
 */
package store.evosolutions.rapiddownloader.View.Activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import store.evosolutions.rapiddownloader.R;

public class MainActivityBackup_ViewBinding implements Unbinder {
  public MainActivityBackup target;

  public View viewSeekBar;

  @UiThread
  public MainActivityBackup_ViewBinding(MainActivityBackup target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint suppression covers a touch listener set on a view without a matching performClick
   * call.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public MainActivityBackup_ViewBinding(final MainActivityBackup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.seekBar, "method 'onTouch'");
    viewSeekBar = view;
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The view and MotionEvent are not passed on, because the activity's onTouch takes no
        // arguments.
        return target.onTouch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityBackup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewSeekBar.setOnTouchListener(null);
    viewSeekBar = null;
  }
}
