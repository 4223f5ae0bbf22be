package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import store.evosolutions.rapiddownloader.View.Dialog.DownloadDetail;
import store.evosolutions.rapiddownloader.View.Dialog.DownloadDetail_ViewBinding;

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
