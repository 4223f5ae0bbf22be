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
        Thread thread = new Thread(this);
        setBackGroundThread(thread);
        setClient(client);
        Request request = new Request.Builder()
                .url(getUrl())
                .header("Range", "bytes=0-1")
                .build();
        setRequest(request);
    }

    @Override
    public void run() {
        try {
            setResponse(getClient().newCall(getRequest()).execute());
            String acceptRang = getResponse().header("Content-Range");
            boolean rang = true;
            long filee = 0;
            // Ranges count as supported only if Content-Range starts with "bytes 0-1". A server
            // that ignores Range does not send it, and sends the whole file, whose length is the
            // size.
            if (acceptRang == null || acceptRang.isEmpty() || !acceptRang.toLowerCase().startsWith("bytes 0-1")) {
                rang = false;
                filee = getResponse().body().contentLength();
            } else {
                // "bytes 0-1/12345" gives 12345. A total of "*" or a missing total leaves 0.
                String[] temp = acceptRang.split("/");
                if (temp.length > 1) {
                    try {
                        filee = Long.parseLong(temp[1]);
                    } catch (NumberFormatException e) {
                        filee = 0;
                    }
                }
            }

            String contentDisposition = getResponse().header("Content-Disposition");
            String disposition = null;
            if (contentDisposition != null) {
                // Takes the value after filename= without quotes. A header without a file name
                // gives no name.
                Matcher fileName = Pattern.compile("(?i)^.*filename=\"?([^\"]+)\"?.*$").matcher(contentDisposition);
                if (fileName.matches()) {
                    disposition = fileName.group(1);
                }
            }
            if (disposition != null) {
                // Percent-escapes are decoded as ISO-8859-1 bytes. A name with a stray percent sign,
                // such as "50% off.pdf", is kept as sent.
                try {
                    disposition = URLDecoder.decode(disposition, "ISO-8859-1");
                } catch (IllegalArgumentException e) {
                }
            }

            // Closed before the callback, which starts the pipes, so the probe is released even
            // if that throws.
            getResponse().close();
            callback.onResult(rang, filee, disposition);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError();
        }
    }

    public void start() {
        getBackGroundThread().start();
    }
}
