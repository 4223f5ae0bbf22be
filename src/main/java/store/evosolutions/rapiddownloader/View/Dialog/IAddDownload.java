/*
 * Callback for AddDownload. onResult receives the trimmed URL and must be implemented, while
 * onCancel is an optional hook that does nothing by default.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

public abstract class IAddDownload {

    public abstract void onResult(String url);
    public void onCancel(){};

}
