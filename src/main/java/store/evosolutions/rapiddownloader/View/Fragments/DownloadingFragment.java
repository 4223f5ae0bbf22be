/*
 * Shows the stored downloads in a list that a background thread refreshes about ten times a
 * second, and routes the list's pause, resume, delete and detail actions to the download manager
 * and dialogs. onCreateView binds the views, picks the layout manager, creates the adapter and
 * starts a worker thread. The worker reads each channel and its pipes from the DAOs, posts the
 * empty-state toggle to the main thread through mHandler and hands the items to the adapter.
 * onDetach clears running and interrupts the worker, and onDestroy drops the shared instance.
 */
package store.evosolutions.rapiddownloader.View.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.framework.Database.Orm.DAO.DownloadPipeDao;
import store.evosolutions.framework.Database.Orm.DTO.DownloadChanelDto;
import store.evosolutions.framework.Network.DownloadChanel;
import store.evosolutions.framework.Network.DownloadManager;
import store.evosolutions.rapiddownloader.R;
import store.evosolutions.rapiddownloader.View.Adapters.DownloadChanelAdapter;
import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;
import store.evosolutions.rapiddownloader.View.Dialog.AskDialog;
import store.evosolutions.rapiddownloader.View.Dialog.DownloadDetail;
import store.evosolutions.rapiddownloader.View.Dialog.IDownloadDetail;
import store.evosolutions.rapiddownloader.View.IView.IBaseView;
import store.evosolutions.rapiddownloader.View.IView.IDownloadingFragment;

public class DownloadingFragment extends Fragment implements Runnable, IDownloadingFragment {

    /**
     * Shared through getInstance and cleared in onDestroy.
     */
    public static DownloadingFragment instance;

    @BindView(R.id.list)
    public RecyclerView recyclerView;

    @BindView(R.id.noData)
    public View noData;

    public DownloadChanelAdapter adapter;

    public Handler mHandler;

    /**
     * Volatile so a running worker sees that it was replaced and exits. The thread made here is
     * never started; onCreateView replaces it before starting one.
     */
    public volatile Thread workerThread = new Thread(this);
    /**
     * Written on the main thread and read by the worker on each pass, hence volatile.
     */
    public volatile boolean running;

    /**
     * The hosting activity, cast in onCreateView; the add and menu buttons call into it.
     */
    public IBaseView activityView;

    /**
     * Returns the shared fragment, creating it on the first call or after onDestroy cleared it.
     */
    public static DownloadingFragment getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new DownloadingFragment();
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btnAdd)
    public void OnClickAdd() {
        activityView.showAddDownload();
    }

    @OnClick(R.id.btnMenu)
    public void OnToggleSideMenu() {
        activityView.toggleSideMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_chanel, container, false);
        ButterKnife.bind(this, view);

        Context context = view.getContext();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Devices that report no phone radio get a two-column grid; others get a single column.
        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        adapter = new DownloadChanelAdapter(this);
        recyclerView.setAdapter(adapter);

        // Throws ClassCastException if the host activity does not implement IBaseView.
        activityView = (IBaseView) getActivity();
        running = true;
        // Created on the main thread, so work the worker posts here runs where views may be
        // touched.
        mHandler = new Handler();
        // A fresh Thread is needed on each view creation because a Thread can only be started
        // once. The thread of an earlier view sees that it was replaced and ends.
        workerThread = new Thread(this);
        workerThread.start();
        return view;
    }

    /**
     * The shared instance ends with its host, so a new host gets a new fragment instead of one that
     * holds the destroyed activity and its views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        running = false;
        // Wakes the worker from its sleep so it sees running is false without waiting out the
        // delay.
        workerThread.interrupt();
    }

    @Override
    public void onPauseDownload(DownloadItem item) {
        DownloadChanel chanel = DownloadManager.getInstance().getChanel(item);
        if (chanel != null) {
            chanel.pause();
        }
    }

    @Override
    public void onResumeDownload(DownloadItem item) {
        DownloadChanel chanel = DownloadManager.getInstance().getChanel(item);
        // A channel is resumed only when the manager allows another channel to start; otherwise
        // the tap has no effect.
        if (chanel != null && DownloadManager.getInstance().canStartChanel()) {
            chanel.resume();
        }
    }

    @Override
    public void onDeleteDownload(DownloadItem item) {
        // Deletion runs only after the user confirms; Cancel just closes the dialog.
        new AskDialog(getContext())
                .setIcon(R.drawable.delete_circle_big)
                .setTitleText("Delete " + item.getChanel().getFileName())
                .setDescription("Are you sure delete " + item.getChanel().getFileName() + ", this action can not undo.")
                .setPositiveText("Delete")
                .setNegativeText("Cancel")
                .onPositive(dialog -> {
                    DownloadManager.getInstance().delete(item);
                    dialog.dismiss();
                })
                .onNegative(dialog -> dialog.dismiss())
                .show();
    }

    @Override
    public void onShowDownloadDetail(DownloadItem item) {
        // The listener passed here adds no methods of its own.
        new DownloadDetail(getActivity(), item)
                .addListener(new IDownloadDetail() {

                })
                .show();
    }

    // Polls the stored downloads and refreshes the list until the fragment is detached or a newer
    // view's thread replaces this one
    @Override
    public void run() {
        while (running && workerThread == Thread.currentThread()) {
            Log.d("RapidThread", "Run In background");
            List<DownloadChanelDto> chanelDtoList = DownloadChanelDao.getInstance().select();
            // A null result skips this pass, but the loop still sleeps and tries again.
            if (chanelDtoList != null) {
                List<DownloadItem> items = new ArrayList<>();
                for (DownloadChanelDto dto : chanelDtoList) {
                    DownloadItem item = new DownloadItem();
                    item.setChanel(dto);
                    // Each item carries its channel row plus the pipe rows stored under that
                    // channel's id.
                    item.setPipes(DownloadPipeDao.getInstance().selectByChanelId(dto.getId()));
                    items.add(item);
                }
                // View changes are posted to the main thread; an empty list shows the no-data view
                // in place of the list.
                if (items.size() > 0) {
                    mHandler.post(() -> {
                        noData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    });
                } else {
                    mHandler.post(() -> {
                        noData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    });
                }
                // A missing adapter ends the worker for good rather than just skipping this pass.
                if (adapter == null) {
                    return;
                }
                try {
                    // Runs on the worker thread; any exception is printed and the loop goes on.
                    adapter.refresh(recyclerView, items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Polls about ten times a second. An interrupt only cuts the sleep short; the loop
                // then stops once running is false.
                Thread.sleep(100);
            } catch (InterruptedException ignored) {

            }
        }
    }
}
