package store.evosolutions.framework.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateUtils {
    /**
     * 0 with no connection, 2 on mobile data, 1 on Wi-Fi or any other connected network.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        if (active == null || !active.isConnected()) {
            return 0;
        }
        return active.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }
}
