package store.evosolutions.framework.Network;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Probes the URL on its own thread with a two-byte range request. It learns whether ranges are
 * honoured, the total size and any file name the server sends.
 */
public class DownloadChecker extends IDownloadPipe {
    public ICheckCompleted callback;

    public DownloadChecker(OkHttpClient client, String url, ICheckCompleted callback) {
        this.callback = callback;
        setUrl(url);
        setBackGroundThread(new Thread(this));
        setClient(client);
        setRequest(new Request.Builder()
                .url(getUrl())
                .header("Range", "bytes=0-1")
                .build());
    }

    @Override
    public void run() {
        try {
            setResponse(getClient().newCall(getRequest()).execute());
            String contentRange = getResponse().header("Content-Range");
            boolean segmentable = true;
            long fileSize = 0;
            // Ranges count as supported only if Content-Range starts with "bytes 0-1". A server
            // that ignores Range does not send it, and sends the whole file, whose length is the
            // size.
            if (contentRange == null || contentRange.isEmpty() || !contentRange.toLowerCase().startsWith("bytes 0-1")) {
                segmentable = false;
                fileSize = getResponse().body().contentLength();
            } else {
                // "bytes 0-1/12345" gives 12345. A total of "*" or a missing total leaves 0.
                String[] parts = contentRange.split("/");
                if (parts.length > 1) {
                    try {
                        fileSize = Long.parseLong(parts[1]);
                    } catch (NumberFormatException e) {
                        fileSize = 0;
                    }
                }
            }

            String contentDisposition = getResponse().header("Content-Disposition");
            String fileName = null;
            if (contentDisposition != null) {
                // Takes the value after filename= without quotes. A header without a file name
                // gives no name.
                Matcher matcher = Pattern.compile("(?i)^.*filename=\"?([^\"]+)\"?.*$").matcher(contentDisposition);
                if (matcher.matches()) {
                    fileName = matcher.group(1);
                }
            }
            if (fileName != null) {
                // Percent-escapes are decoded as ISO-8859-1 bytes. A name with a stray percent sign,
                // such as "50% off.pdf", is kept as sent.
                try {
                    fileName = URLDecoder.decode(fileName, "ISO-8859-1");
                } catch (IllegalArgumentException e) {
                }
            }

            // Closed before the callback, which starts the pipes, so the probe is released even
            // if that throws.
            getResponse().close();
            callback.onResult(segmentable, fileSize, fileName);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError();
        }
    }

    public void start() {
        getBackGroundThread().start();
    }
}
