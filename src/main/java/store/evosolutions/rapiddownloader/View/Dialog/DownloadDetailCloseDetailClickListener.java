/*
 * Debounced handler for the detail dialog's close-detail control. A second tap before
 * ButterKnife's shared flag is re-enabled on the main thread is ignored.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click to DownloadDetail.OnCloseDetail, set by DownloadDetail_ViewBinding.
 */
public class DownloadDetailCloseDetailClickListener extends DebouncingOnClickListener {
    public final DownloadDetail target;

    public DownloadDetailCloseDetailClickListener(DownloadDetail_ViewBinding binding, DownloadDetail target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnCloseDetail();
    }
}
