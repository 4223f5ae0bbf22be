/*
 * Activity that inflates activity_main_backup, binds a touch handler to its seek bar and builds a
 * DownloadChanel for a fixed URL, using itself as the AskCallback.
 */
package store.evosolutions.rapiddownloader.View.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnTouch;

import store.evosolutions.framework.Network.AskCallback;
import store.evosolutions.framework.Network.DownloadChanel;
import store.evosolutions.rapiddownloader.R;

public class MainActivityBackup extends AppCompatActivity implements AskCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_backup);
        ButterKnife.bind(this);

        DownloadChanel downloadChanel = new DownloadChanel("http://download.thinkbroadband.com/10MB.zip", this);
    }

    @Override
    public String askUserForFileName() {
        // Returned whenever the channel asks for a file name, and the thread-size answer below is
        // 0.
        return "ahihi";
    }

    @Override
    public int askUserForThreadSize() {
        return 0;
    }

    /**
     * Returning false leaves the touch unconsumed, so the seek bar's own dragging still works.
     */
    @OnTouch(R.id.seekBar)
    public boolean onTouch () {
        return false;
    }
}
