/*
 * Helpers that read a file name, extension and file-type code from a URL through FilenameUtils,
 * turn user input into a URL or a Google search URL through Android's URLUtil, and test extensions
 * against the extension lists in Constants.
 */
package store.evosolutions.framework.Utils;

import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.io.FilenameUtils;

import store.evosolutions.framework.Setting.Constants;

public class UrlUtils {
    /**
     * Joins base name and extension with a dot, so ".../file.zip" gives "file.zip" and a path
     * without an extension gives "file.".
     */
    public static String getFileNameFromUrl(String Url) {
        return FilenameUtils.getBaseName(Url) + "." + FilenameUtils.getExtension(Url);
    }

    /**
     * Tests the trimmed, lower-cased extension against the lists in a fixed order (video 4, audio
     * 5, image 3, archive 1, document 2), so an extension found in several lists gets the first
     * match; no match, or a null extension, gives 0.
     */
    public static int getFileTypeFromUrl(String Url) {
        String fileExt = FilenameUtils.getExtension(Url);
        if (fileExt != null) {
            fileExt = fileExt.trim().toLowerCase();
            if (isVideo(fileExt)) {
                return 4;
            } else if (isAudio(fileExt)) {
                return 5;
            } else if (isImage(fileExt)) {
                return 3;
            } else if (isArchive(fileExt)) {
                return 1;
            } else if (isDocument(fileExt)) {
                return 2;
            }
        }
        return 0;
    }


    public static String getFileExtFromUrl(String Url) {
        return FilenameUtils.getExtension(Url);
    }

    public static String getBaseFileNameFromUrl(String Url) {
        return FilenameUtils.getBaseName(Url);
    }


    /**
     * Validity is checked on the raw input but the guessed form is returned; input that fails the
     * check is URL-encoded as UTF-8 into a Google search query, and the bare search page is
     * returned if encoding fails.
     */
    public static String getValidUrl(String url) {
        String guessedUrl = URLUtil.guessUrl(url);
        if (URLUtil.isValidUrl(url)) {
            return guessedUrl;
        } else {
            try {
                return "https://www.google.com/search?q=" + URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return "https://www.google.com";
            }
        }
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }


    public static boolean isArchive(String fExt) {
        boolean fVal = false;
        if (Constants.lstCompressExt.contains(fExt)) {
            fVal = true;
        }
        return fVal;
    }

    public static boolean isAudio(String fExt) {
        boolean fVal = false;
        if (Constants.lstAudioExt.contains(fExt)) {
            fVal = true;
        }
        return fVal;
    }

    public static boolean isDocument(String fExt) {
        boolean fVal = false;
        if (Constants.lstDocumentExt.contains(fExt)) {
            fVal = true;
        }
        return fVal;
    }

    public static boolean isImage(String fExt) {
        boolean fVal = false;
        if (Constants.lstImageExt.contains(fExt)) {
            fVal = true;
        }
        return fVal;
    }

    public static boolean isVideo(String fExt) {
        boolean fVal = false;
        if (Constants.lstVideoExt.contains(fExt)) {
            fVal = true;
        }
        return fVal;
    }


}
