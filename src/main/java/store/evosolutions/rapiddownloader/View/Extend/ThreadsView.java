/*
 * Extends LinearLayout so it can be declared in layouts; each of the four constructors forwards
 * its arguments to the matching LinearLayout constructor and then calls init with the same
 * context.
 */
package store.evosolutions.rapiddownloader.View.Extend;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;

public class ThreadsView extends LinearLayout {
    public ThreadsView(Context context) {
        super(context);
        init(context);
    }

    public ThreadsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThreadsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only available on API 21 and later, where the four-argument LinearLayout constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThreadsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Final so a subclass cannot override it while it runs from the constructors.
     */
    public final void init(Context context) {
    }

    public void update(DownloadItem item) {

    }
}
