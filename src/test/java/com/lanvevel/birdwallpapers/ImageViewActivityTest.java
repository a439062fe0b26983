/*
 * Drives ImageViewActivity inside Robolectric through its save, set and share buttons, its
 * permission callback and the Back key. It checks the effects in external storage, in the shadow
 * WallpaperManager, in toasts and in the intents it starts. Pictures are compared by their
 * top-left pixel, using colorOf from MainActivityTest.
 */
package com.lanvevel.birdwallpapers;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.lanvevel.birdwallpapers.MainActivityTest.colorOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    /**
     * Starts the viewer the same way MainActivity does, with the position under "app". setup()
     * runs the activity through create, start and resume, so the permission request has already
     * happened when this returns.
     */
    private static ImageViewActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("app", position);
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }

    /**
     * This is where a save of page N is expected to land. For example, position 62 gives
     * WallImages/wallpaper62.png under external storage.
     */
    private static File saved(int position) {
        return new File(Environment.getExternalStorageDirectory(), "WallImages/wallpaper" + position + ".png");
    }

    /**
     * Only pixel (0, 0) is compared. Two pictures whose corners match would pass.
     */
    private static int colorOfPng(InputStream png) {
        return BitmapFactory.decodeStream(png).getPixel(0, 0);
    }

    @Test
    public void selectedPageIsTheOneActedOn() throws Exception {
        // Opening at 5 and then moving to 62 shows that saving follows the page that is currently
        // shown, not the starting extra. Page 62 holds birds_71, and nothing may be written for
        // page 5.
        ImageViewActivity viewer = open(5);
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(62);
        viewer.findViewById(R.id.bbsave).performClick();
        assertEquals(colorOf(R.drawable.birds_71), colorOfPng(new FileInputStream(saved(62))));
        assertFalse(saved(5).exists());
    }

    @Test
    public void setMakesTheShownPictureTheWallpaper() {
        ImageViewActivity viewer = open(5);
        viewer.findViewById(R.id.bbset).performClick();
        WallpaperManager wallpaper = WallpaperManager.getInstance(viewer);
        // Position 5 shows birds_6. The stored system wallpaper must be that picture.
        assertEquals(colorOf(R.drawable.birds_6), shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals("Wall Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesThePngAgainEachTime() throws Exception {
        ImageViewActivity viewer = open(5);
        viewer.findViewById(R.id.bbsave).performClick();
        assertEquals(colorOf(R.drawable.birds_6), colorOfPng(new FileInputStream(saved(5))));
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());

        // The file is overwritten with bytes that are not a PNG. The next save must write it again
        // rather than keep the file that already exists.
        Files.write(saved(5).toPath(), "not a png".getBytes());
        viewer.findViewById(R.id.bbsave).performClick();
        assertEquals(colorOf(R.drawable.birds_6), colorOfPng(new FileInputStream(saved(5))));
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() throws Exception {
        ImageViewActivity viewer = open(5);
        viewer.findViewById(R.id.bbshare).performClick();

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("By Northwind Studio", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority and the wall_images path segment come from the app's file provider. The
        // file name matches saved(5).
        assertEquals("content://com.lanvevel.birdwallpapers.fileprovider/wall_images/wallpaper5.png", uri.toString());
        // Reading through the content resolver shows that the URI resolves to the PNG that the
        // share wrote.
        assertEquals(colorOf(R.drawable.birds_6), colorOfPng(viewer.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void storagePermissionIsAskedAndAnythingButAGrantCloses() {
        ImageViewActivity viewer = open(5);
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        // The viewer asks for write storage with request code 786. Only a grant under that code
        // keeps it open.
        assertEquals(786, request.requestCode);
        String[] asked = request.requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        viewer.onRequestPermissionsResult(786, asked, new int[]{PERMISSION_GRANTED});
        assertFalse(viewer.isFinishing());

        viewer.onRequestPermissionsResult(786, asked, new int[]{PERMISSION_DENIED});
        assertTrue(viewer.isFinishing());
        viewer = open(5);
        // An empty result, as when the request is cancelled, finishes the activity just like a
        // denial.
        viewer.onRequestPermissionsResult(786, new String[0], new int[0]);
        assertTrue(viewer.isFinishing());
        viewer = open(5);
        // A grant that arrives under any other code still finishes the activity.
        viewer.onRequestPermissionsResult(787, asked, new int[]{PERMISSION_GRANTED});
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void backShowsTheAdThenOpensTheGallery() {
        ImageViewActivity viewer = open(5);
        // With the ad stub, the ad counts as loaded after loadAd, and show() calls onAdClosed at
        // once. That callback is what starts MainActivity and finishes the viewer.
        viewer.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());

        // The ad was shown and is no longer loaded: Back now opens the gallery directly.
        viewer.onBackPressed();
        // show() has cleared the loaded flag, so this second Back takes the path that skips the
        // ad.
        assertEquals(MainActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }
}
