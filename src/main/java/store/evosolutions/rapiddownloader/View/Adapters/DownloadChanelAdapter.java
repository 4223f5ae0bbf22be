/*
 * Shows download entries in a RecyclerView, one DownloadChanelHolder per DownloadItem, and sends
 * detail requests from holders on to the fragment. Callers pass each new list to refresh, which
 * picks a path by list size. If the size is unchanged it posts a runnable that also gets the
 * visible range, so the scroll position can be restored. Otherwise it posts a full refresh. Both
 * are posted through a Handler on the thread that built the adapter.
 */
package store.evosolutions.rapiddownloader.View.Adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.evosolutions.rapiddownloader.R;
import store.evosolutions.rapiddownloader.View.Adapters.Holders.DownloadChanelHolder;
import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;
import store.evosolutions.rapiddownloader.View.IView.IDownloadingFragment;

public class DownloadChanelAdapter extends RecyclerView.Adapter<DownloadChanelHolder> implements IDownloadChanelHolder {

    /**
     * Null until the first refresh; getItemCount reports 0 meanwhile.
     */
    public List<DownloadItem> items = null;
    public final IDownloadingFragment fragment;
    public Handler handler;

    public DownloadChanelAdapter(IDownloadingFragment fragment) {

        this.fragment = fragment;
        // A Handler built with no Looper uses the current thread's looper, so the adapter must be
        // created on a thread that has one, normally the main thread.
        handler = new Handler();
    }

    @Override
    public DownloadChanelHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_download_chanel_blur, parent, false);
        return new DownloadChanelHolder(view, this);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onShowDetail(DownloadItem item) {
        fragment.onShowDownloadDetail(item);
    }

    public void refresh(RecyclerView recyclerView, List<DownloadItem> newItems) {
        // Example: going from 5 items to 5 takes the scroll-restoring branch, while 5 to 6, or the
        // first call when items is null, takes the full refresh.
        if (items != null && newItems.size() == items.size()) {
            items = newItems;
            // The cast requires the RecyclerView to use a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            // An empty list posts nothing, since there is no visible range to restore.
            if(items!=null && items.size()!=0) {
                handler.post(new RestoreScrollRunnable(this,first,last,recyclerView));
            }
        } else {
            items = newItems;
            handler.post(new RefreshRunnable(this));
        }
    }

    @Override
    public void onBindViewHolder(final DownloadChanelHolder holder, int i) {
        final DownloadItem item = items.get(i);
        holder.mItem = item;
        holder.update();
        // Listeners are set again on every bind because a recycled holder may now show a different
        // item.
        holder.itemView.setOnClickListener(new ItemClickListener(this, item));
        holder.btnPause.setOnClickListener(new PauseClickListener(this, item));
        holder.btnResume.setOnClickListener(new ResumeClickListener(this, item));
        holder.btnDelete.setOnClickListener(new DeleteClickListener(this, item));
    }
}
