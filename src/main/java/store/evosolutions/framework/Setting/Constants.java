/*
 * Groups file extensions by kind as five shared static lists of lower-case names without a leading
 * dot.
 */
package store.evosolutions.framework.Setting;

import java.util.Arrays;
import java.util.List;

/**
 * Lower-case file extensions of each file type, as UrlUtils matches them.
 */
public class Constants {
    /**
     * Arrays.asList gives fixed-size lists, so add or remove throws UnsupportedOperationException,
     * but set would still change the shared contents for every reader.
     */
    public static final List<String> lstVideoExt = Arrays.asList(
            "mp4", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "3gp", "mpg", "mpeg", "ts");
    public static final List<String> lstAudioExt = Arrays.asList(
            "mp3", "wav", "aac", "m4a", "ogg", "flac", "wma", "opus", "amr");
    public static final List<String> lstImageExt = Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "ico", "tif", "tiff");
    public static final List<String> lstCompressExt = Arrays.asList(
            "zip", "rar", "7z", "tar", "gz", "tgz", "bz2", "xz", "iso");
    public static final List<String> lstDocumentExt = Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt", "ods", "odp", "csv", "epub");
}
