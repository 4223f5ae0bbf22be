/*
 * OkHttp cookie jar backed by the WebView CookieManager, so cookies set by HTTP responses and by
 * pages shown in a WebView share one store.
 */
package store.evosolutions.framework.Browser;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class WebviewCookieHandler implements CookieJar {

    public CookieManager cookieManager;

    public WebviewCookieHandler() {
        cookieManager = CookieManager.getInstance();
    }

    @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();
                for (Cookie cookie : cookies) {
                    // Each cookie is stored under the full request URL in its Set-Cookie text
                    // form.
                    cookieManager.setCookie(urlString, cookie.toString());
                }
    }

    @Override public List<Cookie> loadForRequest(HttpUrl url) {
        String urlString = url.toString();
        String cookiesString = cookieManager.getCookie(urlString);

        if (cookiesString != null && !cookiesString.isEmpty()) {
        // Split the stored cookie string into single cookies
        String[] cookieHeaders = cookiesString.split(";");
        List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);

            for (String header : cookieHeaders) {
                // For "a=1; b=2" the split gives "a=1" and " b=2", and each piece is parsed
                // against the request URL.
                cookies.add(Cookie.parse(url, header));
            }
            return cookies;
        }
        // Reached when the store holds nothing for this URL.
        return Collections.emptyList();
    }
}
