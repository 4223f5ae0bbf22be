/*
 * Callback type that receives the permissions and grant results of a runtime permission request.
 */
package store.evosolutions.rapiddownloader.View.Activities;

public interface PermissionCallback
{
    void onResult(String[] permissions, int[] grantResults);
}
