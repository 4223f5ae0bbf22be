/*
 * Holds one download row's views and fills them from its DownloadItem. The adapter sets mItem and
 * then calls update, which writes the name, status text, extension and segmented progress. update
 * then picks which of the done, pause and resume buttons to show from the chanel's status code.
 * btnDelete is never hidden here, so it stays as the layout defines it.
 */
package store.evosolutions.rapiddownloader.View.Adapters.Holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import store.evosolutions.rapiddownloader.R;
import store.evosolutions.rapiddownloader.View.Adapters.IDownloadChanelHolder;
import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;
import store.evosolutions.rapiddownloader.View.Extend.SegmentProgressBar;

public class DownloadChanelHolder extends RecyclerView.ViewHolder{
    public final View mView;
    public final TextView mIdView;
    public final TextView mContentView;
    public final SegmentProgressBar mProgess;
    public final TextView tvExtension;
    public final View btnDone, btnPause, btnResume, btnDelete;

    /**
     * Must be set before update is called, because update reads it and its chanel with no null
     * check.
     */
    public DownloadItem mItem;
    /**
     * Stored for the owner's detail callback; the adapter passes itself here.
     */
    public IDownloadChanelHolder callback;
    public DownloadChanelHolder(View view, IDownloadChanelHolder callback) {
        super(view);
        this.callback = callback;
        mView = view;
        mIdView = view.findViewById(R.id.id);
        mContentView = view.findViewById(R.id.content);
        mProgess = view.findViewById(R.id.progress);
        tvExtension = view.findViewById(R.id.tvExtension);
        btnDone = view.findViewById(R.id.btnDone);
        btnPause = view.findViewById(R.id.btnPause);
        btnResume = view.findViewById(R.id.btnResume);
        btnDelete = view.findViewById(R.id.btnDelete);
    }



    @Override
    public String toString() {
        return super.toString() + " '" + mContentView.getText() + "'";
    }

    public void update(){
        mIdView.setText(mItem.getChanel().getFileName());
        mContentView.setText(mItem.getSortProcessStatusString());
        // The bar gets the total file size plus one downloaded count per pipe, from getProcess.
        mProgess.update(mItem.getChanel().getFileSize(), mItem.getProcess());
        tvExtension.setText(mItem.getChanel().getFileExt());
        // Status 100 and 101 show only pause, 102 shows only resume, and 99 shows only done. Any
        // other code hides all three.
        switch (mItem.getChanel().getStatus()){
            case 100:
            case 101:
                btnDone.setVisibility(View.GONE);
                btnPause.setVisibility(View.VISIBLE);
                btnResume.setVisibility(View.GONE);
                break;
            case 102:
                btnDone.setVisibility(View.GONE);
                btnPause.setVisibility(View.GONE);
                btnResume.setVisibility(View.VISIBLE);
                break;
            case 99:
                btnDone.setVisibility(View.VISIBLE);
                btnPause.setVisibility(View.GONE);
                btnResume.setVisibility(View.GONE);
                break;
            default:
                btnDone.setVisibility(View.GONE);
                btnPause.setVisibility(View.GONE);
                btnResume.setVisibility(View.GONE);
        }
    }
}
