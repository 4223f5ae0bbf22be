/*
 * Relays WebView page-start, page-finish and download events to one IWebEvent listener, while the
 * error, resource and key hooks only pass through to the default WebViewClient behaviour. The
 * constructor registers the object only as the view's download listener, so page callbacks arrive
 * only once it is also installed as the view's WebViewClient.
 */
package store.evosolutions.framework.Browser;

import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

    public class WebBrowser extends WebViewClient implements DownloadListener {
        /**
         * Must be non-null before any callback fires, since each of the three forwarding calls
         * uses it without a check.
         */
        public IWebEvent listener = null;

        public WebBrowser(WebView webView, IWebEvent listener) {
            webView.setDownloadListener(this);
            this.listener = listener;
        }

        @Override
        public void onDownloadStart(String Url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            // Only the URL reaches the listener; the user agent, content disposition, MIME type
            // and length are dropped.
            listener.startDownload(Url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The listener is called after the default handling, so it sees the finished URL last.
            listener.onFinish(url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            listener.onLoading(url);
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(final WebView view, final android.webkit.SslErrorHandler handler, final android.net.http.SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onUnhandledKeyEvent(final WebView view, final KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
        }
    }
