/*
 * Callbacks a browser view reports for download requests and page loads.
 */
package store.evosolutions.framework.Browser;

public interface IWebEvent
{
    void startDownload(String Url);

    void onLoading(String Url);

    void onFinish(String Url);
}
