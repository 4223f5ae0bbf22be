/*
 * Abstract base for one download pipe, holding its URL, byte range (start and size), folder, file
 * name, id, status code, received byte count, single and segmentable flags and completion
 * callback. It derives the HTTP Range header and the file paths from these values, inherits the
 * client, request, response and thread slots from INetwork, and leaves run() to subclasses.
 */
package store.evosolutions.framework.Network;

public abstract class IDownloadPipe extends INetwork implements Runnable {

    public boolean single;
    public boolean segmentable;
    public long size;
    public long start;
    public String url;
    public String fileName;
    public int status;
    public long receivedSize;
    public IDownloadCompleted completedEvent;
    public boolean running;
    public long downloadId;
    public String path;

    public IDownloadCompleted getCompletedEvent() {
        return this.completedEvent;
    }

    /**
     * Builds an inclusive byte range, so the last byte is start + size - 1: start 1000 and size
     * 500 give "bytes=1000-1499".
     */
    public String getContentRange() {
        return String.format("bytes=%d-%d", getStart(),
                getStart() + getSize() - 1);
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Segmentable pipes get a ".part<id>" suffix in the download folder, e.g. path "/d", name
     * "a.zip" and id 3 give "/d/a.zip.part3"; other pipes use the plain file name.
     */
    public String getFullFilePath() {
        if (isSegmentable()) {
            return getPath() + "/" + getFileName() + ".part" + this.downloadId;
        }
        return getPath() + "/" + getFileName();
    }

    /**
     * Only a segmentable pipe that is not single writes into a "Temp" subfolder with the part
     * suffix ("/d/Temp/a.zip.part3"); a single or non-segmentable pipe writes straight to the
     * final file.
     */
    public String getFullFileTempPath() {
        if (isSegmentable() && !isSingle()) {
            return getPath() + "/Temp/" + getFileName() + ".part" + this.downloadId;
        }
        return getPath() + "/" + getFileName();
    }

    public long getId() {
        return this.downloadId;
    }

    public String getPath() {
        return this.path;
    }

    public long getReceivedSize() {
        return this.receivedSize;
    }

    public long getSize() {
        return this.size;
    }

    public long getStart() {
        return this.start;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isRunning() {
        return this.running;
    }

    public boolean isSegmentable() {
        return this.segmentable;
    }

    public boolean isSingle() {
        return this.single;
    }

    public void setCompletedEvent(IDownloadCompleted completedEvent) {
        this.completedEvent = completedEvent;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(long id) {
        this.downloadId = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReceivedSize(long receivedSize) {
        this.receivedSize = receivedSize;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setSegmentable(boolean isSegmentable) {
        this.segmentable = isSegmentable;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setSize(long fileSize) {
        this.size = fileSize;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
