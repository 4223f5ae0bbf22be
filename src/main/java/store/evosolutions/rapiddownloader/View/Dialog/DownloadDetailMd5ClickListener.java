/*
 * Debounced handler for the detail dialog's MD5 button, so rapid taps call getMD5 once until
 * ButterKnife re-enables clicks on the main thread.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click to DownloadDetail.getMD5, set by DownloadDetail_ViewBinding.
 */
public class DownloadDetailMd5ClickListener extends DebouncingOnClickListener {
    public final DownloadDetail target;

    public DownloadDetailMd5ClickListener(DownloadDetail_ViewBinding binding, DownloadDetail target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.getMD5();
    }
}
