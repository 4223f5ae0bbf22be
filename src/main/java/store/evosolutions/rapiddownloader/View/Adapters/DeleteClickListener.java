package store.evosolutions.rapiddownloader.View.Adapters;

import android.view.View;

import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;

/**
 * A row's delete button asks to delete its download, through the list's fragment.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final DownloadChanelAdapter adapter;
    public final DownloadItem item;

    public DeleteClickListener(DownloadChanelAdapter adapter, DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.onDeleteDownload(item);
    }
}
