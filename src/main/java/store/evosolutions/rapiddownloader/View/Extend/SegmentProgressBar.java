/*
 * Paints download progress as equal-width segments side by side, one per entry of segments, each
 * filled by its value against an equal share of total. update stores the file size and per-segment
 * values and asks for a redraw. onLayout records the view size and builds the fill shader, and
 * onDraw paints only once all of these are set.
 */
package store.evosolutions.rapiddownloader.View.Extend;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import store.evosolutions.rapiddownloader.R;

public class SegmentProgressBar extends View {
    public Paint fillPaint = new Paint();
    public Paint linePaint = new Paint();
    public float width;
    public float height;
    public RectF rect = new RectF();
    public LinearGradient gradient;
    public long[] segments;
    public long total;

    public SegmentProgressBar(Context context) {
        super(context);
    }

    public SegmentProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SegmentProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until update has given a positive total and a non-empty array, and
        // layout has given a size and a shader.
        if (gradient != null && total > 0 && segments != null && segments.length > 0 && width > 0 && height > 0) {
            float segWidth = segments.length != 0 ? width / segments.length : 0;
            // Float division, so a total smaller than the segment count does not give 0. For
            // example, a total of 1000 over 4 segments gives 250.
            float segUnit = segments.length != 0 ? (float) total / segments.length : 0;
            fillPaint.setDither(true);
            fillPaint.setShader(gradient);
            linePaint.setColor(0x55ffffff);
            linePaint.setStrokeWidth(2f);
            for (int i = 0; i < segments.length; i++) {
                float segCanvasWidth = segWidth * i;
                // Scales the segment's value from its share of the total to its share of the
                // width. With a width of 400, four segments and a total of 1000, the segment width
                // is 100 and the unit 250, so a value of 125 in segment 1 fills from 100 to 150.
                float segCanvasProgress = segCanvasWidth + (segments[i] * segWidth / segUnit);
                rect.set(segCanvasWidth, 0, segCanvasProgress, height);
                canvas.drawRect(rect, fillPaint);
                if (i > 0 && i < segments.length) {
                    // A thin translucent line marks the start of each segment after the first.
                    canvas.drawLine(segCanvasWidth, 0, segCanvasWidth, height, linePaint);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Kept as floats for the divisions in onDraw; the shader is rebuilt on each layout so a
        // resize takes effect.
        width = right - left;
        height = bottom - top;
        gradient = new LinearGradient(0, 0, 0, height, getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorAccent), Shader.TileMode.MIRROR);
    }

    public void update(long fileSize, long[] segs) {
        this.total = fileSize;
        this.segments = segs;
        invalidate();
    }
}
