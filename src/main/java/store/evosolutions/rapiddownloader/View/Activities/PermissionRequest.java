/*
 * Wraps one runtime permission request for a BaseActivity. The constructor hands the callback to
 * the activity. run() checks the permissions through PermissionsChecker and asks the system only
 * if one is missing. onRequestPermissionsResult updates the pending flag from the answer, and that
 * flag decides whether the next run() requests at all.
 */
package store.evosolutions.rapiddownloader.View.Activities;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class PermissionRequest
{
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED  = 1;

    public PermissionsChecker checker;
    public BaseActivity       activity;
    /**
     * Starts true. A denied or cancelled result sets it false, after which the next run() only
     * sets it back to true, and the run() after that requests again.
     */
    public boolean            pending;
    public String[]           permissions;
    public PermissionCallback callback;

    public PermissionRequest(BaseActivity activity, PermissionCallback callback, String[] permission) {
        this.activity = activity;
        this.checker = new PermissionsChecker(this.activity);
        this.permissions = permission;
        this.pending = true;
        this.callback = callback;

        // BaseActivity stores the callback; this class itself never calls it.
        this.activity.setPermissionCallback(this.callback);
    }

    public final void requestPermissions(String... permissions) {
        // The request code sent is PERMISSIONS_GRANTED, which is 0, the value that
        // onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this.activity, permissions, PERMISSIONS_GRANTED);
    }

    public final String[] getPermissions() {
        return this.permissions;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // A denial, another request code or an empty grantResults array (a cancelled request)
        // clears pending.
        if (requestCode == PERMISSIONS_GRANTED && grantResults.length > 0 && allGranted(grantResults))
        {
            this.pending = true;
            this.onPermissionsGranted();
        }
        else
        {
            this.pending = false;
        }
    }

    public void run() {
        if (this.pending) {
            String[] permissions = this.getPermissions();

            if (this.checker.lacksPermissions(permissions))
            {
                this.requestPermissions(permissions);
            }
            else
            {
                this.onPermissionsGranted();
            }
        } else {
            this.pending = true;
        }
    }

    public final boolean allGranted(@NonNull int[] grantResults)
    {
        // An empty array passes this loop and returns true, which is why
        // onRequestPermissionsResult also checks the length; {GRANTED, DENIED} returns false at
        // the second entry.
        for (int result: grantResults)
        {
            if (result == PackageManager.PERMISSION_DENIED)
            {
                return false;
            }
        }

        return true;
    }

    public final void onPermissionsGranted() {

    }
}
