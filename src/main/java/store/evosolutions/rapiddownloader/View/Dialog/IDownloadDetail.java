/*
 * Callback for DownloadDetail whose hooks are empty by default, so a subclass overrides only what
 * it needs. OnReload receives the item currently shown.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;

public abstract class  IDownloadDetail {

    public  void onCancel(){};
    public void OnReload(DownloadItem item){}

}
