/*
 * Abstract holder for the networking state a download pipe keeps across calls: the OkHttp client,
 * the current request, the last response and the background thread that runs the work. The
 * accessors only read or replace these references, with no checks or synchronization, so callers
 * set the client and request before a thread uses them.
 */
package store.evosolutions.framework.Network;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class INetwork {

    public OkHttpClient client;
    public Request request;
    public Response response;
    public Thread backGroundThread;

    public Thread getBackGroundThread() {
        return this.backGroundThread;
    }

    public OkHttpClient getClient() {
        return this.client;
    }

    public Request getRequest() {
        return this.request;
    }

    public Response getResponse() {
        return this.response;
    }

    public void setBackGroundThread(Thread thread) {
        this.backGroundThread = thread;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
