/*
 * Debounced handler for the detail dialog's reload button: taps that come before ButterKnife's
 * shared re-enable runs are dropped, so a double tap reloads once.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click to DownloadDetail.OnReload, set by DownloadDetail_ViewBinding.
 */
public class DownloadDetailReloadClickListener extends DebouncingOnClickListener {
    public final DownloadDetail target;

    public DownloadDetailReloadClickListener(DownloadDetail_ViewBinding binding, DownloadDetail target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnReload();
    }
}
