// Stand-in for Cutta's GifView (com.cunoraz.gifview.library): a View that plays a GIF resource with
// android.graphics.Movie, scaled to fit; when the resource cannot be decoded it draws a plain
// rounded rectangle instead.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {
    private static final int PLACEHOLDER_COLOR = 0xFFFFC107;
    private static final int DEFAULT_SIZE_DP = 48;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gifResource;
    private Movie movie;
    private boolean playing;
    private long startTime;
    private int pausedAt;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In this stub the attributes reach only View, and nothing plays until play() is called. The
     * library's GifView also reads its gif and paused attributes and plays at once unless paused
     * is set.
     */
    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Movie does not draw on a hardware canvas on every version.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(PLACEHOLDER_COLOR);
    }

    /** Loads the GIF from a raw/drawable/mipmap resource and shows its first frame. */
    public void setGifResource(int resId) {
        gifResource = resId;
        movie = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            movie = null;
        }
        pausedAt = 0;
        startTime = SystemClock.uptimeMillis();
        requestLayout();
        invalidate();
    }

    public int getGifResource() {
        return gifResource;
    }

    /** Starts (or resumes) the animation from where it was paused. */
    public void play() {
        if (playing) return;
        playing = true;
        startTime = SystemClock.uptimeMillis() - pausedAt;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = movie != null && movie.width() > 0 ? movie.width() : Math.round(DEFAULT_SIZE_DP * density);
        int h = movie != null && movie.height() > 0 ? movie.height() : Math.round(DEFAULT_SIZE_DP * density);
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight(), height = getHeight() - top - getPaddingBottom();
        if (width <= 0 || height <= 0) return;
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            float radius = Math.min(width, height) / 8f;
            canvas.drawRoundRect(left, top, left + width, top + height, radius, radius, paint);
            return;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        if (playing) pausedAt = (int) ((SystemClock.uptimeMillis() - startTime) % duration);
        movie.setTime(pausedAt);
        float scale = Math.min(width / movie.width(), height / movie.height());
        canvas.save();
        canvas.translate(left + (width - movie.width() * scale) / 2f, top + (height - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing && getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
