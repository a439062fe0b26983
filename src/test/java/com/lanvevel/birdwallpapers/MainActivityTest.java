/*
 * Checks that the manifest launches the gallery, that the grid holds all 94 pictures and that
 * Picasso fills a cell with the right picture. It also checks that a tap carries the position
 * through to a viewer showing the same picture. The two colorOf helpers identify a picture by its
 * top-left pixel and are shared with ImageViewActivityTest.
 */
package com.lanvevel.birdwallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Decodes the full resource into a bitmap just to read pixel (0, 0). That pixel serves as the
     * picture's identity.
     */
    static int colorOf(int drawableId) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId).getPixel(0, 0);
    }

    /**
     * This holds only once the view's drawable is a BitmapDrawable. Any other drawable makes the
     * cast throw.
     */
    static int colorOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void launcherShowsAllPicturesFilledByPicasso() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        GridView grid = Robolectric.buildActivity(MainActivity.class, launch).setup().get().findViewById(R.id.gridview);
        // The grid adapter reports 94 pictures.
        assertEquals(94, grid.getAdapter().getCount());

        ImageView cell = (ImageView) grid.getChildAt(4);
        // Picasso loads off the main thread, so the loop polls. Each round sleeps 20 ms of real
        // time, then runs 200 ms of main-looper time, for up to 100 rounds. Cell 4 should end up
        // showing birds_5.
        for (int i = 0; i < 100 && colorOf(cell) != colorOf(R.drawable.birds_5); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(colorOf(R.drawable.birds_5), colorOf(cell));
    }

    @Test
    public void tappingCellOpensItsPicture() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        // The view is null and the id is 0. Only position 62 matters to the listener.
        grid.performItemClick(null, 62, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(62, started.getIntExtra("app", -1));
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, started).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(62, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager also keeps neighbouring pages as children. The one on screen is the child
            // whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                // The repeated birds_71 stands at 61 and 62 in both lists.
                assertEquals(colorOf(R.drawable.birds_71), colorOf((ImageView) pager.getChildAt(i)));
                // getItem returns the drawable id as an Integer. Grid and pager must agree on the
                // picture at 62.
                assertEquals(colorOf((Integer) grid.getAdapter().getItem(62)), colorOf((ImageView) pager.getChildAt(i)));
                return;
            }
        }
        // This is reached only when no child lines up with the scroll offset.
        throw new AssertionError("no page is shown");
    }
}
