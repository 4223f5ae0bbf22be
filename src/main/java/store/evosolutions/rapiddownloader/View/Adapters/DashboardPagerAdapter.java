/*
 * Supplies the dashboard's two pages to a ViewPager: page 0 is the downloading list and page 1 is
 * the web browser.
 */
package store.evosolutions.rapiddownloader.View.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import store.evosolutions.rapiddownloader.View.Fragments.DownloadingFragment;
import store.evosolutions.rapiddownloader.View.Fragments.WebBrowserFragment;

public class DashboardPagerAdapter extends FragmentPagerAdapter {
    public DashboardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls to the browser page, and getCount keeps positions to 0
        // and 1.
        switch (position){
            case 0: return DownloadingFragment.getInstance();
            default: return WebBrowserFragment.getInstance();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
