/*
 * Maps one part of a download to a row of the DownloadPipe table, tied to its download by
 * chanelId. When DownloadManager reloads downloads, DownloadChanel rebuilds each part from its
 * row. It takes startOffset as the part's first byte, fileSize as its length and dowloadedfileSize
 * as the bytes already received.
 */
package store.evosolutions.framework.Database.Orm.DTO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DownloadPipe")
public class DownloadPipeDto {
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;
    /**
     * Holds the id of the DownloadChanel row and is indexed for selectByChanelId; deleting a
     * download removes these rows together with that row.
     */
    @DatabaseField(columnName = "chanelId", index = true)
    public int chanelId;
    @DatabaseField(columnName = "fileSize")
    public long fileSize;
    @DatabaseField(columnName = "dowloadedfileSize")
    public long dowloadedfileSize;
    @DatabaseField(columnName = "status")
    public int status;
    /**
     * Byte offset of this part within the whole file; startPipes lays the parts out in ascending
     * offset order.
     */
    @DatabaseField(columnName = "startOffset")
    public long startOffset;
    @DatabaseField(columnName = "currentOffset")
    public long currentOffset;

    public int getChanelId() {
        return chanelId;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public long getDowloadedfileSize() {
        return dowloadedfileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getId() {
        return id;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public int getStatus() {
        return status;
    }

    public void setChanelId(int chanelId) {
        this.chanelId = chanelId;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setDowloadedfileSize(long dowloadedfileSize) {
        this.dowloadedfileSize = dowloadedfileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
