/*
 * Resolves the launcher intent from the package manager, starts that activity through Robolectric,
 * and checks its two-page pager starting on the list. It then draws the window into a PNG.
 */
package store.evosolutions.rapiddownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import store.evosolutions.rapiddownloader.View.Activities.DashboardActivity;
import store.evosolutions.rapiddownloader.View.Fragments.DownloadingFragment;
import store.evosolutions.rapiddownloader.View.Fragments.WebBrowserFragment;

/**
 * Starts the app as Android would, from the manifest's launcher entry, and writes a picture of its
 * first screen to target/start-screen.png (the README's start command runs this test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest extends AppTestBase {

    @Test
    public void launcherOpensDashboardWithListAndBrowserPages() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry must name DashboardActivity.
        assertEquals(DashboardActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its views are laid out
        // before they are drawn.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, launch).setup().get();
        // With nothing stored, the list's noData view shows once the list has loaded.
        waitFor(() -> DownloadingFragment.instance.noData.getVisibility() == View.VISIBLE);

        ViewPager pager = activity.vpPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(activity.dashboardPagerAdapter.getItem(0) instanceof DownloadingFragment);
        assertTrue(activity.dashboardPagerAdapter.getItem(1) instanceof WebBrowserFragment);
        assertEquals(0, pager.getCurrentItem());

        View root = activity.getWindow().getDecorView();
        // Native graphics mode gives real pixels, and the bitmap takes the decor view's laid-out
        // size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen written to " + png);
    }
}
