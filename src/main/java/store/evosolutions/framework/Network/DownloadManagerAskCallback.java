package store.evosolutions.framework.Network;

/**
 * The manager's answers when it rebuilds a download: no typed file name and 7 threads, as the
 * dashboard answers.
 */
public class DownloadManagerAskCallback implements AskCallback {
    public final DownloadManager manager;

    public DownloadManagerAskCallback(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public String askUserForFileName() {
        return null;
    }

    @Override
    public int askUserForThreadSize() {
        return 7;
    }
}
