package store.evosolutions.framework.Network;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;

import store.evosolutions.framework.Database.Orm.DAO.DownloadPipeDao;
import store.evosolutions.framework.Database.Orm.DTO.DownloadPipeDto;
import store.evosolutions.framework.Setting.UserSetting;

/**
 * Downloads one byte range, or the whole file, on its own thread into getFullFileTempPath().
 * Status values set here are 100 on creation, 101 while reading, 102 by pause(), 99 on completion
 * and 103 on error.
 */
public class DownloadPipe extends IDownloadPipe {

    public DownloadPipeDto pipeDto;
    public long downloadedBytes = 0L;

    /**
     * Uses the caller's DTO, stamps the channel id and status 100 on it, and inserts it as a new
     * database row.
     */
    public DownloadPipe(DownloadChanel chanel, DownloadPipeDto pipeDto, boolean isSegmentable) {
        setBackGroundThread(new Thread(this));
        setClient(chanel.getClient());
        setSegmentable(isSegmentable);
        setStatus(100);
        this.pipeDto = pipeDto;
        this.pipeDto.setChanelId(chanel.getInfo().getId());
        this.pipeDto.setStatus(100);
        DownloadPipeDao.getInstance().create(this.pipeDto);
    }

    public DownloadPipe(DownloadChanel chanel, boolean isSegmentable) {
        setBackGroundThread(new Thread(this));
        setClient(chanel.getClient());
        setSegmentable(isSegmentable);
        setStatus(100);
        pipeDto = new DownloadPipeDto();
        pipeDto.setChanelId(chanel.getInfo().getId());
        pipeDto.setStatus(100);
        DownloadPipeDao.getInstance().create(pipeDto);
    }

    /**
     * Synchronized with run()'s writes, so no chunk is written after this returns.
     */
    public synchronized void pause() {
        setRunning(false);
        setStatus(102);
        pipeDto.setStatus(102);
        DownloadPipeDao.getInstance().update(pipeDto);
    }

    /**
     * A Java Thread can be started only once, so a fresh one is needed before each start().
     */
    public void restart() {
        setBackGroundThread(new Thread(this));
        start();
    }

    public void resume() {
        setBackGroundThread(new Thread(this));
        start();
    }

    @Override
    public void run() {
        setRunning(true);
        InputStream inputStream = null;
        BufferedInputStream in = null;
        FileOutputStream out = null;
        try {
            // Blocking call; it runs on the background thread, never on the caller of start().
            setResponse(getClient().newCall(getRequest()).execute());
            // A ranged request must get 206 and any other request a success status, so neither an
            // error page nor a whole file sent in place of a range is written to the part file.
            if (getRequest().header("Range") != null ? getResponse().code() != 206 : !getResponse().isSuccessful()) {
                getResponse().close();
                throw new IOException("HTTP " + getResponse().code());
            }
            inputStream = getResponse().body().byteStream();
            in = new BufferedInputStream(inputStream);

            // append to the partial file when resuming; a thread that resume() has already
            // replaced always appends, so it never empties the file of the thread that replaced it
            synchronized (this) {
                out = new FileOutputStream(getFullFileTempPath(), downloadedBytes != 0 || getBackGroundThread() != Thread.currentThread());
            }

            pipeDto.setStatus(101);
            setStatus(101);

            // The value is in KB and has 1 added, so a stored 0 still gives a usable buffer; the
            // default 7 gives 8 KB (8192 bytes).
            int buffer_size = UserSetting.getInstance().getInt("SETTING_CACHE_SIZE", 7) + 1;
            byte[] buffer = new byte[buffer_size * 1024];

            while (true) {
                int bufferRead = in.read(buffer);
                // A chunk read after pause(), or by a thread that resume() has replaced, is
                // dropped before it is counted, so downloadedBytes keeps matching the bytes
                // written.
                synchronized (this) {
                    if (bufferRead == -1 || !isRunning() || getBackGroundThread() != Thread.currentThread()) {
                        break;
                    }
                    downloadedBytes += bufferRead;
                    setReceivedSize(downloadedBytes);
                    out.write(buffer, 0, bufferRead);
                    // Absolute offset in the whole file: with start 1000 and 200 bytes received,
                    // this is 1200.
                    pipeDto.setCurrentOffset(getStart() + downloadedBytes);
                    pipeDto.setDowloadedfileSize(downloadedBytes);
                }
            }
            out.flush();
            out.close();
            in.close();

            // Stops via pause() leave status 102, and a thread that resume() has replaced reports
            // nothing, so completion is not reported for them.
            if (getStatus() != 102 && getBackGroundThread() == Thread.currentThread()) {
                setStatus(99);
                pipeDto.setStatus(99);
                getCompletedEvent().onDownloadCompleted(this);
            }
            return;
        } catch (Exception exc) {
            exc.printStackTrace();
            // Releases this thread's part file and connection before the error is reported.
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            // pause() stops the loop and saves status 102; this path then sets 103 in memory.
            pause();
            setStatus(103);
            pipeDto.setStatus(103);
            getCompletedEvent().onDownloadError(this);
        }
    }

    public void start() {

        // Chooses the request from the temp file: complete (no network), resumable partial, or
        // restart from zero.
        File downloadedFile = new File(getFullFileTempPath());
        if (downloadedFile.exists()) {
            // Completion requires the file length, the in-memory size and the stored size to
            // agree.
            if (downloadedFile.length() == getSize() && getSize() == pipeDto.getFileSize()) {
                setReceivedSize(getSize());
                setStatus(99);
                pipeDto.setDowloadedfileSize(getSize());
                pipeDto.setStatus(99);
                DownloadPipeDao.getInstance().update(pipeDto);
                getCompletedEvent().onDownloadCompleted(this);
                DownloadPipeDao.getInstance().update(pipeDto);
                return;
            } else if (downloadedFile.length() < getSize() && isSegmentable()) {
                // resume from the end of the partial file
                downloadedBytes = downloadedFile.length();
                setRequest(new Request.Builder()
                        .url(getUrl())
                        .header("Range", String.format("bytes=%d-%d", getStart() + downloadedFile.length(), getStart() + getSize() - 1))
                        .build());
            } else {
                // A full-length file that the stored size does not vouch for restarts from the
                // start of its range. Non-segmentable downloads send no Range header and always
                // restart from the beginning.
                downloadedBytes = 0L;
                if (isSegmentable()) {
                    setRequest(new Request.Builder()
                            .url(getUrl())
                            .header("Range", getContentRange())
                            .build());
                } else {
                    setRequest(new Request.Builder()
                            .url(getUrl())
                            .build());
                }
            }
        } else {
            downloadedBytes = 0L;
            if (isSegmentable()) {
                setRequest(new Request.Builder()
                        .url(getUrl())
                        .header("Range", getContentRange())
                        .build());
            } else {
                setRequest(new Request.Builder()
                        .url(getUrl())
                        .build());
            }
        }
        // Avoids IllegalThreadStateException from starting a thread that is already running.
        if (!isRunning() && !getBackGroundThread().isAlive()) {
            getBackGroundThread().start();
        }

        pipeDto.setFileSize(getSize());
        pipeDto.setStartOffset(getStart());
        pipeDto.setCurrentOffset(getStart() + downloadedBytes);
        DownloadPipeDao.getInstance().update(pipeDto);
    }

    /**
     * run() changes pipeDto only in memory; this writes the received size to the database.
     */
    public void updateInfo() {
        pipeDto.setDowloadedfileSize(getReceivedSize());
        DownloadPipeDao.getInstance().update(pipeDto);
    }
}
