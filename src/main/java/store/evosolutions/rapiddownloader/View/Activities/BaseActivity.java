/*
 * Relays the system's runtime permission answers to one replaceable callback, which must be set
 * before a request is made.
 */
package store.evosolutions.rapiddownloader.View.Activities;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Hands the system's permission result to the callback that PermissionRequest set.
 */
public class BaseActivity extends AppCompatActivity {
    public PermissionCallback permissionCallback;

    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code reaches the same callback; with none set, the result is dropped after
        // the superclass handles it.
        if (permissionCallback != null) {
            permissionCallback.onResult(permissions, grantResults);
        }
    }
}
