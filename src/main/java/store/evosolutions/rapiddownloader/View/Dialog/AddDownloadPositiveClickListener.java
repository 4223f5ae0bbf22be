/*
 * Debounced handler for the add button; the debounce flag is static, so one tap also blocks other
 * ButterKnife clicks until the main thread re-enables them.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click to AddDownload.OnAddClick, set by AddDownload_ViewBinding.
 */
public class AddDownloadPositiveClickListener extends DebouncingOnClickListener {
    public final AddDownload target;

    public AddDownloadPositiveClickListener(AddDownload_ViewBinding binding, AddDownload target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnAddClick();
    }
}
