package store.evosolutions.rapiddownloader.View.Adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Redraws the rows first to last that were visible, leaving the scroll position as it is.
 */
public class RestoreScrollRunnable implements Runnable {
    public final DownloadChanelAdapter adapter;
    public final int first;
    public final int last;
    public final RecyclerView recyclerView;

    public RestoreScrollRunnable(DownloadChanelAdapter adapter, int first, int last, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.first = first;
        this.last = last;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // NO_POSITION means no row was visible, so there is nothing to redraw.
        if (first != RecyclerView.NO_POSITION) {
            adapter.notifyItemRangeChanged(first, last - first + 1);
        }
    }
}
