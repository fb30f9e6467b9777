/*
 * Item decoration that draws magenta keyline strokes over a RecyclerView laid out by a
 * CarouselLayoutManager. For each entry in carouselItems it draws one vertical line at x = 0
 * spanning the layout manager's padded height. With the default empty list nothing is drawn until
 * the list is replaced.
 */
package carousel.debug;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.prokerala.malayalamcalendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final Paint strokePaint = new Paint();
    public List<CarouselItem> carouselItems = Collections.unmodifiableList(new ArrayList<>());

    {
        this.strokePaint.setStrokeWidth(5);
        this.strokePaint.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        // The width is re-read from resources on every draw, replacing the 5 set in the
        // initializer.
        this.strokePaint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (CarouselItem carouselItem : this.carouselItems) {
            // Blend magenta towards blue with a ratio of 0
            float inverseRatio = 1.0F - 0.0F;
            // With ratio 0 each channel takes the magenta value, giving alpha 255, red 255, green
            // 0 and blue 255.
            float alpha = Color.alpha(Color.BLUE) * 0.0F + Color.alpha(Color.MAGENTA) * inverseRatio;
            float red = Color.red(Color.BLUE) * 0.0F + Color.red(Color.MAGENTA) * inverseRatio;
            float green = Color.green(Color.BLUE) * 0.0F + Color.green(Color.MAGENTA) * inverseRatio;
            float blue = Color.blue(Color.BLUE) * 0.0F + Color.blue(Color.MAGENTA) * inverseRatio;
            this.strokePaint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // The layout manager must be a CarouselLayoutManager, or the cast throws
            // ClassCastException; every item draws on the same x = 0 line.
            canvas.drawLine(0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).getPaddingTop(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).getHeight() - ((CarouselLayoutManager) recyclerView.getLayoutManager()).getPaddingBottom(), this.strokePaint);
        }
    }
}
