package store.evosolutions.rapiddownloader.View.IView;

import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;

/**
 * Actions that a row of the download list asks of its page.
 */
public interface IDownloadingFragment {
    void onPauseDownload(DownloadItem item);

    void onResumeDownload(DownloadItem item);

    void onDeleteDownload(DownloadItem item);

    void onShowDownloadDetail(DownloadItem item);
}
