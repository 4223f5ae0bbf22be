/*
 * Maps one download to a row of the DownloadChanel table through ORMLite annotations. The row
 * holds the download's address, target folder and name, total and received size, status code,
 * timing and part count. DownloadChanel fills and saves it, and DownloadManager reloads these rows
 * at start to rebuild downloads. The getters and setters are plain except for the extension
 * fallback, the stripping of folders from the name and the joined full path.
 */
package store.evosolutions.framework.Database.Orm.DTO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;

@DatabaseTable(tableName = "DownloadChanel")
public class DownloadChanelDto {
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;
    @DatabaseField(columnName = "url", index = true)
    public String url;
    @DatabaseField(columnName = "fileName")
    public String fileName;
    @DatabaseField(columnName = "fileExt")
    public String fileExt;
    @DatabaseField(columnName = "filePath")
    public String filePath;
    /**
     * Together with fileSize and threadSize, this decides in startPipes whether the download
     * splits into parts: only when it is true, threadSize is above 1 and the size is above 5 MiB.
     */
    @DatabaseField(columnName = "isSegmentable")
    public boolean segmentable;
    /**
     * Status codes as getStatusString reads them: 97 new, 100 preparing, 101 downloading, 102
     * paused, 105 merging and 99 done; any other value, such as 104, reads as an error.
     */
    @DatabaseField(columnName = "status")
    public int status;
    @DatabaseField(columnName = "fileSize")
    public long fileSize;
    @DatabaseField(columnName = "dowloadedfileSize")
    public long dowloadedfileSize;
    @DatabaseField(columnName = "startTime")
    public long startTime;
    @DatabaseField(columnName = "endTime")
    public long endTime;
    @DatabaseField(columnName = "fileType")
    public int fileType;
    @DatabaseField(columnName = "threadSize")
    public int threadSize;

    public long getDowloadedfileSize() {
        return dowloadedfileSize;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Never returns null or empty: a missing extension reads as "unknow", and
     * resolveFileNameConflict puts that value into the names it builds when renaming.
     */
    public String getFileExt() {
        if (fileExt == null || fileExt.isEmpty()) {
            return "unknow";
        }
        return fileExt;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * Joins folder and name with a slash, so "dl" and "a.zip" give "dl/a.zip".
     */
    public String getFullFilePath() {
        return filePath + "/" + fileName;
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getThreadSize() {
        return threadSize;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSegmentable() {
        return segmentable;
    }

    public void setDowloadedfileSize(long dowloadedfileSize) {
        this.dowloadedfileSize = dowloadedfileSize;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setFileName(String fileName) {
        // Keeps only the last path element, so "x/y/a.zip" is stored as "a.zip", while null stays
        // null.
        this.fileName = fileName == null ? null : new File(fileName).getName();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setSegmentable(boolean segmentable) {
        this.segmentable = segmentable;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThreadSize(int threadSize) {
        this.threadSize = threadSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
