/*
 * Acts as the dispatcher of its own MockWebServer, answering every request, whatever its path,
 * from one fixed random body. Tests change the public fields between or during downloads to shape
 * the later answers: an error status, ignoring Range, Content-Disposition, Set-Cookie, throttling,
 * or cutting off one ranged part.
 */
package store.evosolutions.rapiddownloader;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * Serves one file on 127.0.0.1 at any path, honouring Range requests when asked to.
 */
public class FileServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final byte[] body;
    public boolean honourRange = true;
    /**
     * Volatile because tests change it while the server thread is answering.
     */
    public volatile long throttleBytesPer50Ms = 0;
    public String contentDisposition;
    public String setCookie;
    /** A ranged request that starts here is cut off mid-body. */
    public long dropRangeStart = -1;
    /** When set, every request is answered with this status and a short error page. */
    public int errorStatus;

    public FileServer(int size) throws Exception {
        body = new byte[size];
        // Seeding with the size gives the same body for the same size on every run.
        new Random(size).nextBytes(body);
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(this);
        // Port 0 lets the system pick a free port, and url() includes it.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (errorStatus != 0) {
            return new MockResponse().setResponseCode(errorStatus).setBody("error page");
        }
        String range = request.getHeader("Range");
        MockResponse response = new MockResponse();
        // Without a Range header, or when Range is ignored, the whole body goes out with the
        // default 200.
        long start = 0;
        long end = body.length - 1;
        // Range is read as bytes=start-end, with end clamped to the last byte. For example,
        // bytes=900-1999 on a 1000-byte body answers 206 with Content-Range bytes 900-999/1000 and
        // 100 bytes.
        if (honourRange && range != null) {
            String[] bounds = range.substring("bytes=".length()).split("-");
            start = Long.parseLong(bounds[0]);
            end = Math.min(end, Long.parseLong(bounds[1]));
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            if (start == dropRangeStart) {
                response.setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
            }
        }
        response.setBody(new Buffer().write(body, (int) start, (int) (end - start + 1)));
        if (contentDisposition != null) {
            response.setHeader("Content-Disposition", contentDisposition);
        }
        if (setCookie != null) {
            response.setHeader("Set-Cookie", setCookie);
        }
        // A range that ends at byte 1 or earlier, such as the probe bytes=0-1, is never throttled.
        if (throttleBytesPer50Ms > 0 && end > 1) {
            response.throttleBody(throttleBytesPer50Ms, 50, TimeUnit.MILLISECONDS);
        }
        return response;
    }
}
