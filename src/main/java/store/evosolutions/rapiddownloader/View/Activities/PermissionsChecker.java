/*
 * Checks runtime permissions against a Context: lacksPermissions returns true as soon as any
 * listed permission is denied, and false for an empty list or when all are granted.
 */
package store.evosolutions.rapiddownloader.View.Activities;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsChecker
{
    public final Context context;

    public PermissionsChecker(Context context) {
        this.context = context;
    }

    public final boolean lacksPermission(String permission)
    {
        return ContextCompat.checkSelfPermission(this.context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public boolean lacksPermissions(String... permissions) {
        for (String permission: permissions)
        {
            if (lacksPermission(permission))
            {
                return true;
            }
        }

        return false;
    }
}
