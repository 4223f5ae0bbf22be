/*
 * Callbacks a download pipe reports its completion, errors and progress through.
 */
package store.evosolutions.framework.Network;

public interface IDownloadCompleted {
    void onDownloadCompleted(DownloadPipe dlPipe);
    void onDownloadError(DownloadPipe dlPipe);
    void onProgress(DownloadPipe dlPipe);
}
