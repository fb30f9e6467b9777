/*
 * A single Robolectric test for CarouselDebugDecoration on a RecyclerView with a
 * CarouselLayoutManager and an empty ConcatAdapter. The Canvas subclass records each drawLine call
 * as its coordinates and stroke width, so the drawing is checked without pixels. The lines follow
 * only the decoration's carouselItems list, not the adapter. With no items nothing is drawn; with
 * three items three identical lines are drawn.
 */
package carousel.debug;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.prokerala.malayalamcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarouselDebugDecorationTest {

    @Test
    public void drawsOneKeylinePerCarouselItemFromTopToBottomPadding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new CarouselLayoutManager());
        view.setAdapter(new ConcatAdapter());
        CarouselDebugDecoration decoration = new CarouselDebugDecoration();
        view.addItemDecoration(decoration);
        // The view is 200 pixels tall with padding of 10 on top and 20 at the bottom, so a line
        // runs from y 10 to y 180.
        view.setPadding(0, 10, 0, 20);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);
        List<String> lines = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(Arrays.toString(new float[]{startX, startY, stopX, stopY, paint.getStrokeWidth()}));
            }
        };
        view.draw(canvas);
        // carouselItems is not set yet, so nothing is drawn.
        assertEquals(0, lines.size());

        decoration.carouselItems = Arrays.asList(new CarouselItem(), new CarouselItem(), new CarouselItem());
        view.draw(canvas);
        // All three lines are expected at x 0 from y 10 to y 180, with the stroke width taken from
        // the m3_carousel_debug_keyline_width dimension.
        String line = Arrays.toString(new float[]{0, 10, 0, 180, activity.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width)});
        assertEquals(Arrays.asList(line, line, line), lines);
    }
}
