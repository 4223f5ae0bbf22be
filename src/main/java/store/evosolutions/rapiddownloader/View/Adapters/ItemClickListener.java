/*
 * Forwards a row click to the adapter's fragment. The item is fixed at construction, so a row
 * reused for another item needs a new listener.
 */
package store.evosolutions.rapiddownloader.View.Adapters;

import android.view.View;

import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;

/**
 * A row's click opens its detail, through the list's fragment.
 */
public class ItemClickListener implements View.OnClickListener {
    public final DownloadChanelAdapter adapter;
    public final DownloadItem item;

    public ItemClickListener(DownloadChanelAdapter adapter, DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.onShowDownloadDetail(item);
    }
}
