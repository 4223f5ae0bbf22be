package store.evosolutions.framework.Network;

import store.evosolutions.framework.Database.Orm.DTO.DownloadChanelDto;
import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.framework.Utils.UrlUtils;

/**
 * Takes the range probe's result for a download: records range support and size, takes the
 * server's file name unless the user typed one, then starts the pipes.
 */
public class DownloadChanelCheckHandler implements ICheckCompleted {
    public final DownloadChanel chanel;

    public DownloadChanelCheckHandler(DownloadChanel chanel) {
        this.chanel = chanel;
    }

    @Override
    public void onResult(boolean segmentable, long fileSize, String fileName) {
        DownloadChanelDto info = chanel.getInfo();
        info.setSegmentable(segmentable);
        info.setFileSize(fileSize);
        if (fileName != null && !fileName.equals(info.getFileName())
                && !UserSetting.getInstance().isSet("USER_FILE_NAME_INPUT")) {
            info.setFileName(fileName);
            info.setFileExt(UrlUtils.getFileExtFromUrl(fileName));
            info.setFileType(UrlUtils.getFileTypeFromUrl(fileName));
            chanel.resolveFileNameConflict();
        }
        chanel.startPipes();
    }

    /**
     * A probe that got no answer leaves the download paused, so the user can resume it, which
     * probes again.
     */
    @Override
    public void onError() {
        chanel.pause();
    }
}
