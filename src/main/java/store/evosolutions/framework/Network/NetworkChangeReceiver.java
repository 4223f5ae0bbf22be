/*
 * Pauses every download through the DownloadManager singleton whenever a connectivity broadcast
 * reports a state that the preferred-network setting does not allow; it never resumes anything
 * itself.
 */
package store.evosolutions.framework.Network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.framework.Utils.NetworkStateUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int connectivityStatus = NetworkStateUtils.getConnectivityStatus(context);
        Log.d("Network Status", "" + connectivityStatus);
        int preferNetwork = UserSetting.getInstance().getInt("SETTING_PREFER_NETWORK", 1);

        // Status 0 always pauses; status 2 pauses only under preference 1, which is also the
        // default when the setting is unset; any other status pauses only under preference 2.
        if (connectivityStatus == 0) {
            DownloadManager.getInstance().pauseAll();
        } else if (connectivityStatus == 2) {
            if (preferNetwork == 1) {
                DownloadManager.getInstance().pauseAll();
            }
        } else {
            if (preferNetwork == 2) {
                DownloadManager.getInstance().pauseAll();
            }
        }
    }
}
