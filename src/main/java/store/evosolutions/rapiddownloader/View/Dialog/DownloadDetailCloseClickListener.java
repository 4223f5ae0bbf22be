/*
 * Debounced handler for the detail dialog's close button: clicks that come before ButterKnife's
 * shared re-enable runs on the main thread are dropped.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click to DownloadDetail.OnClose, set by DownloadDetail_ViewBinding.
 */
public class DownloadDetailCloseClickListener extends DebouncingOnClickListener {
    public final DownloadDetail target;

    public DownloadDetailCloseClickListener(DownloadDetail_ViewBinding binding, DownloadDetail target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnClose();
    }
}
