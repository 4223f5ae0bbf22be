/*
 * Callback through which a row asks its owner to show an item's details.
 */
package store.evosolutions.rapiddownloader.View.Adapters;

import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;

public interface IDownloadChanelHolder {

    void onShowDetail(DownloadItem item);
}
