package store.evosolutions.rapiddownloader.View.Adapters;

/**
 * Redraws the whole list after its size changed.
 */
public class RefreshRunnable implements Runnable {
    public final DownloadChanelAdapter adapter;

    public RefreshRunnable(DownloadChanelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
