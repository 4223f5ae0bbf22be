package store.evosolutions.framework.Network;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import store.evosolutions.framework.App.ApplicationCtx;
import store.evosolutions.framework.Browser.WebviewCookieHandler;
import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.framework.Database.Orm.DAO.DownloadPipeDao;
import store.evosolutions.framework.Database.Orm.DTO.DownloadChanelDto;
import store.evosolutions.framework.Database.Orm.DTO.DownloadPipeDto;
import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.framework.Utils.UrlUtils;
import store.evosolutions.rapiddownloader.R;
import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;

/**
 * One download: its stored info, the HTTP client, and the pipes fetching its parts. Pipes report
 * completion back through IDownloadCompleted.
 */
public class DownloadChanel implements IDownloadCompleted {
    public OkHttpClient client;
    public Request request;
    public DownloadChanelDto info;
    public List<DownloadPipe> pipes;

    /**
     * Rebuilds a download from stored rows without starting it. Pipe ids are list positions, not
     * row ids.
     */
    public DownloadChanel(String url, DownloadItem downloadItem) {
        this.info = downloadItem.getChanel();
        initialize();
        if (downloadItem.getPipes() != null && downloadItem.getPipes().size() > 0) {
            for (int j = 0; j < downloadItem.getPipes().size(); j++) {
                DownloadPipe pipe = new DownloadPipe(this, downloadItem.getPipes().get(j), downloadItem.getChanel().isSegmentable());
                DownloadPipeDto dto = downloadItem.getPipes().get(j);
                pipe.setUrl(info.getUrl());
                pipe.setId(j);
                pipe.setReceivedSize(dto.getDowloadedfileSize());
                pipe.setFileName(this.info.getFileName());
                pipe.setPath(this.info.getFilePath());
                pipe.setCompletedEvent(this);
                pipe.setSingle(downloadItem.getPipes().size() == 1);
                pipe.setStart(downloadItem.getPipes().get(j).getStartOffset());
                pipe.setSize(dto.getFileSize());
                pipe.setSegmentable(info.isSegmentable());
                pipes.add(pipe);
            }
        }
    }

    public DownloadChanel(String url, AskCallback callback) {
        createInfo(url, callback);
    }

    /**
     * Deletes the stored pipe rows and leaves the pipe list empty, so the next start re-checks the
     * URL and splits the file again.
     */
    public DownloadChanel(String url, DownloadItem downloadItem, AskCallback callback) {
        this.info = downloadItem.getChanel();
        DownloadPipeDao.getInstance().delete(downloadItem.getPipes());
        initialize();
    }

    /**
     * Turns a status code into a label. Every code not listed, 104 included, shows as error.
     */
    public static String getStatusString(int status) {
        switch (status) {
            case 97:
                return ApplicationCtx.getContext().getResources().getString(R.string.download_status_new);
            case 99:
                return ApplicationCtx.getContext().getResources().getString(R.string.download_status_done);
            case 101:
                return ApplicationCtx.getContext().getResources().getString(R.string.download_status_downloading);
            case 102:
                return ApplicationCtx.getContext().getResources().getString(R.string.download_status_pause);
            case 105:
                return ApplicationCtx.getContext().getResources().getString(R.string.download_status_merging);
            case 100:
                return ApplicationCtx.getContext().getResources().getString(R.string.download_status_preparing);
            default:
                return ApplicationCtx.getContext().getResources().getString(R.string.download_status_error);
        }
    }

    public final void createInfo(String url, AskCallback callback) {
        info = new DownloadChanelDto();
        info.setUrl(url);
        // The setting is stored as one less than the thread count. The default of 7 gives 8
        // threads.
        info.setThreadSize(UserSetting.getInstance().getInt("SETTING_THREAD_SIZE", 7) + 1);
        info.setFilePath(UserSetting.getInstance().getDownloadFolder());

        // When the user types the name, the extension and type are not taken from the URL.
        if (UserSetting.getInstance().isSet("USER_FILE_NAME_INPUT")) {
            info.setFileName(callback.askUserForFileName());
        } else {
            info.setFileName(UrlUtils.getFileNameFromUrl(url));
            info.setFileExt(UrlUtils.getFileExtFromUrl(url));
            info.setFileType(UrlUtils.getFileTypeFromUrl(url));
        }

        // Must run before prepareFiles creates the empty target file. Otherwise that new file
        // would itself count as a name conflict.
        resolveFileNameConflict();

        // getFileExt falls back to "unknow", so files are prepared for every new download.
        if (info.getFileExt() != null && info.getFileExt().length() > 0) {
            prepareFiles();
        }

        info.setStatus(97);
        initialize();
        // The row is inserted only after initialize, once all fields are set. Inserting fills in
        // the generated id.
        DownloadChanelDao.getInstance().create(info);
    }

    /**
     * The start time is overwritten for every pipe.
     */
    public final void createPipe(int id, long start, long length) {
        DownloadPipe pipe = new DownloadPipe(this, true);
        pipe.setUrl(info.getUrl());
        pipe.setFileName(info.getFileName());
        pipe.setPath(info.getFilePath());
        pipe.setId(id);
        pipe.setStart(start);
        pipe.setSize(length);
        pipe.setCompletedEvent(this);
        pipes.add(pipe);
        pipe.start();
        info.setStartTime(new Date().getTime());
    }

    /**
     * Replaces the client and empties the pipe list. Pipes already running are dropped from the
     * list, not stopped. The list may be read by pipe threads and the UI while parts are still
     * being added.
     */
    public final void initialize() {
        client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .cookieJar(new WebviewCookieHandler())
                .build();
        request = new Request.Builder()
                .url(info.getUrl())
                .build();
        pipes = new CopyOnWriteArrayList<>();
    }

    /**
     * Concatenates the part files in list order, which is ascending offset order as startPipes
     * builds it. Each part file is deleted after it is copied. The result is 99 only when the
     * copied bytes equal the expected size, otherwise 104. The files are closed even when a copy
     * fails.
     */
    public final void mergePipeFiles() throws IOException {
        info.setEndTime(new Date().getTime());
        info.setStatus(105);
        try (FileOutputStream out = new FileOutputStream(info.getFullFilePath())) {
            long size = 0;
            for (DownloadPipe pipe : pipes) {
                try (FileInputStream in = new FileInputStream(pipe.getFullFileTempPath())) {
                    byte[] buff = new byte[65536];
                    int len;
                    while ((len = in.read(buff)) != -1) {
                        size += len;
                        out.write(buff, 0, len);
                    }
                }
                out.flush();
                new File(pipe.getFullFileTempPath()).delete();
            }
            if (size == info.getFileSize()) {
                info.setStatus(99);
            } else {
                info.setStatus(104);
            }
            DownloadChanelDao.getInstance().update(info);
        }
    }

    public final void prepareFiles() {
        try {
            new File(info.getFilePath()).mkdirs();
            new File(info.getFilePath() + "/Temp").mkdirs();
            new File(info.getFullFilePath()).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends "(n)" before the extension until the name is free. For example, base "a" with
     * extension "zip" becomes "a(1).zip", then "a(2).zip".
     */
    public final void resolveFileNameConflict() {
        String fileName = info.getFullFilePath();
        int index = 0;
        boolean needRename = false;
        while (new File(fileName).exists()) {
            needRename = true;
            index++;
            fileName = info.getFilePath() + "/" + UrlUtils.getBaseFileNameFromUrl(info.getFileName()) + "(" + index + ")." + info.getFileExt();
        }
        if (needRename) {
            info.setFileName(UrlUtils.getBaseFileNameFromUrl(info.getFileName()) + "(" + index + ")." + info.getFileExt());
        }
    }

    /**
     * Synchronized with onDownloadCompleted, so that a part that finishes early is counted only
     * once every part exists.
     */
    public final synchronized void startPipes() {
        prepareFiles();
        int threadSize = info.getThreadSize();
        info.setStatus(101);
        // The file is split only when ranges are supported, more than one thread is set and the
        // file exceeds 5 MiB (5,242,880 bytes). Otherwise one pipe fetches everything.
        if (info.isSegmentable() && threadSize > 1 && info.getFileSize() > 5 * 1024 * 1024) {
            // Example: 10,000,003 bytes over 8 threads gives blocks of 1,250,000 bytes. The last
            // block takes the 3-byte remainder, so it is 1,250,003 bytes.
            long blockSize = info.getFileSize() / threadSize;
            for (int i = 0; i < threadSize; i++) {
                long start = i * blockSize;
                long length = blockSize;
                if (i == threadSize - 1) {
                    length = info.getFileSize() - start;
                }
                createPipe(i, start, length);
            }
            return;
        }

        // Recorded as 1 so the stored value matches the single pipe.
        info.setThreadSize(1);
        DownloadPipe pipe = new DownloadPipe(this, false);
        pipe.setUrl(info.getUrl());
        pipe.setFileName(info.getFileName());
        pipe.setPath(info.getFilePath());
        pipe.setCompletedEvent(this);
        pipe.setStart(0L);
        pipe.setSize(info.getFileSize());
        pipe.setSegmentable(info.isSegmentable());
        pipe.setSingle(true);
        pipes.add(pipe);
        pipe.start();
        info.setStartTime(new Date().getTime());
    }

    public OkHttpClient getClient() {
        return client;
    }

    public DownloadChanelDto getInfo() {
        return info;
    }

    public boolean isDownloading() {
        return getInfo().getStatus() == 101;
    }

    public boolean needDownloadStart() {
        // True for new, paused and error states, but not while a part that failed waits for the
        // user to resume it. False while the download is preparing, downloading, merging or done.
        for (DownloadPipe pipe : pipes) {
            if (pipe.getStatus() == 103)
                return false;
        }
        return getInfo().getStatus() != 100 && getInfo().getStatus() != 101 && getInfo().getStatus() != 105 && getInfo().getStatus() != 99;
    }

    @Override
    public synchronized void onDownloadCompleted(DownloadPipe pipe) {
        // With one pipe there is nothing to merge. With several, merging waits until every pipe
        // reports 99, and runs once even when the last pipes finish together. If merging throws,
        // the download is marked failed (104), which can be started again.
        if (pipes.size() == 1) {
            info.setEndTime(new Date().getTime());
            info.setStatus(99);
        } else {
            int result = 0;
            for (DownloadPipe dPipe : pipes) {
                if (dPipe.getStatus() == 99)
                    result++;
            }
            if (result == pipes.size() && info.getStatus() != 99) {
                try {
                    mergePipeFiles();
                } catch (IOException e) {
                    e.printStackTrace();
                    info.setStatus(104);
                }
            }
        }
        updateInfo();
        DownloadChanelDao.getInstance().update(info);
    }

    @Override
    public void onDownloadError(DownloadPipe pipe) {
        // An error in any pipe pauses the whole download, and the next waiting download may take
        // its slot. The failed pipe keeps status 103, so this download is not the one started
        // again at once.
        pause();
        pipe.setStatus(103);
        DownloadManager.getInstance().checkAndStartDownload();
    }

    @Override
    public void onProgress(DownloadPipe downloadPipe) {
    }

    public void pause() {
        for (DownloadPipe pipe : pipes) {
            pipe.pause();
        }
        info.setStatus(102);
        DownloadChanelDao.getInstance().update(info);
    }

    public void restart() {
        for (DownloadPipe pipe : pipes) {
            pipe.restart();
        }
        info.setStatus(101);
        DownloadChanelDao.getInstance().update(info);
    }

    public synchronized void resume() {
        // With no pipes, for example after the pipe rows were dropped, resuming means running the
        // range check again. Synchronized with onDownloadCompleted, so that status 101 is set
        // before a resumed part can finish the download.
        if (pipes == null || pipes.size() == 0) {
            start();
            return;
        }
        for (DownloadPipe pipe : pipes) {
            pipe.resume();
        }
        info.setStatus(101);
        DownloadChanelDao.getInstance().update(info);
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public void setInfo(DownloadChanelDto info) {
        this.info = info;
    }

    public void start() {
        // Status 100 covers the range check. DownloadChanelCheckHandler receives the check's
        // result.
        info.setStatus(100);
        DownloadChanelDao.getInstance().update(info);
        new DownloadChecker(client, info.getUrl(), new DownloadChanelCheckHandler(this)).start();
    }

    public void startOrResume() {
        // Any received bytes or existing pipes mean the download resumes instead of being
        // re-checked.
        if (getInfo().getDowloadedfileSize() > 0 || pipes.size() > 0) {
            resume();
        } else {
            start();
        }
    }

    /**
     * Stores the sum of bytes received across all pipes.
     */
    public void updateInfo() {
        if (pipes != null && pipes.size() > 0) {
            long downloadedSize = 0;
            for (int i = 0; i < pipes.size(); i++) {
                DownloadPipe pipe = pipes.get(i);
                pipe.updateInfo();
                downloadedSize += pipe.getReceivedSize();
            }
            info.setDowloadedfileSize(downloadedSize);
            DownloadChanelDao.getInstance().update(info);
        }
    }
}
