/*
 * Dialog that shows a download's name, path, size and URL, offers an on-demand MD5 of the file and
 * draws a small line chart, using a translucent theme with no action bar. Each constructor binds
 * the views in initView. Only the constructor taking a DownloadItem stores the item first, so only
 * that one fills the text fields immediately. The buttons refresh the shown item from
 * DownloadChanelDao, ask the IDownloadDetail listener to reload it, compute the hash, or dismiss
 * the dialog.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.db.williamchart.view.LineChartView;

import java.io.File;
import java.util.LinkedHashMap;

import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.framework.Utils.ByteUtils;
import store.evosolutions.framework.Utils.MD5;
import store.evosolutions.rapiddownloader.R;
import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;

public class DownloadDetail extends Dialog {

    @BindView(R.id.tvName)
    public TextView tvName;

    @BindView(R.id.tvSize)
    public TextView tvSize;

    @BindView(R.id.tvUrl)
    public TextView tvUrl;

    @BindView(R.id.tvPath)
    public TextView tvPath;

    @BindView(R.id.tvHash)
    public TextView tvHash;


    @BindView(R.id.lineChart)
    public LineChartView lineChart;

    @BindView(R.id.getMD5)
    public View btnGetMD5;

    public DownloadItem item;
    public IDownloadDetail listener;

    public LinkedHashMap<String, Float> chartData = new LinkedHashMap<>();

    public DownloadDetail(@NonNull Context context, DownloadItem item) {
        super(context, android.R.style.Theme_DeviceDefault_NoActionBar_TranslucentDecor);
        // item is set before initView so that initView sees it and calls showDetails.
        this.item = item;
        initView();
    }

    public DownloadDetail(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    public DownloadDetail(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    @OnClick(R.id.close)
    public void OnClose() {
        // Replaces the held item with the one the DAO returns and redraws the text, so the sizes
        // reflect progress made since the dialog opened. The dialog stays open.
        this.item =DownloadChanelDao.getInstance().getItemUpdate(item);
        showDetails();
    }

    @OnClick(R.id.btnClose)
    public void OnCloseDetail() {
        this.dismiss();
    }

    @OnClick(R.id.reload)
    public void OnReload() {
        // The listener gets the item currently held, which OnClose may have refreshed. Without a
        // listener the press is ignored.
        if (listener != null)
            listener.OnReload(item);
    }

    public final void initView() {
        setCancelable(true);
        setContentView(R.layout.dialog_download_detail);
        ButterKnife.bind(this);

        lineChart.setGradientFillColors(new int[]{Color.parseColor("#81FFFFFF"), Color.TRANSPARENT});
        // A zero duration makes the chart draw its data at once instead of animating.
        lineChart.getAnimation().setDuration(0);
        // The constructors without an item have nothing to show yet.
        if (item != null)
            showDetails();
    }

    public Dialog addListener(IDownloadDetail listener) {
        this.listener = listener;
        return this;

    }

    public final void showDetails() {
        tvName.setText(item.getChanel().getFileName());
        tvPath.setText(item.getChanel().getFullFilePath());
        // Size reads as downloaded/total, with both values passed through
        // ByteUtils.getRoundedSortByte. The DAO refresh in OnClose is what moves the first value.
        tvSize.setText(ByteUtils.getRoundedSortByte(item.getChanel().getDowloadedfileSize()) + "/" + ByteUtils.getRoundedSortByte(item.getChanel().getFileSize()));
        tvUrl.setText(item.getChanel().getUrl());
    }

    @OnClick(R.id.getMD5)
    public void getMD5() {
        // The button is hidden and never shown again in this dialog, so the hash is computed at
        // most once per instance. A large file takes long to hash, so that runs on its own thread
        // and the result is posted back to the view.
        btnGetMD5.setVisibility(View.GONE);
        new Thread(() -> {
            String hash = MD5.calculateMD5(new File(item.getChanel().getFullFilePath()));
            tvHash.post(() -> tvHash.setText(hash));
        }).start();

    }

    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();
        // The map is cleared on every attach, so re-showing the dialog redraws the same four
        // points without stale entries. LinkedHashMap keeps the labels in insertion order.
        chartData.clear();
        chartData.put("label1", 1f);
        chartData.put("label2", 9f);
        chartData.put("label3", 4f);
        chartData.put("label4", 3f);
        lineChart.animate(chartData);
    }
}
