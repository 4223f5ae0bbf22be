/*
 * Draws a divider drawable under each child the RecyclerView has laid out, across the list's width
 * inside its horizontal padding. The drawable comes from the theme's listDivider attribute or a
 * given resource, and onDraw reuses it for every row by moving its bounds.
 */
package store.evosolutions.rapiddownloader.View.Extend;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] dividerAttrs = new int[]{android.R.attr.listDivider};

    public Drawable divider;

    public DividerItemDecoration(Context context) {
        // The styled array must be recycled once index 0 is read, which the next lines do.
        final TypedArray styled = context.obtainStyledAttributes(dividerAttrs);
        divider = styled.getDrawable(0);
        styled.recycle();
    }

    public DividerItemDecoration(Context context, int resId) {
        divider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the item's bottom margin. With a child bottom of 100, a
            // margin of 8 and a 2 pixel drawable, it covers 108 to 110.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

    }
}
