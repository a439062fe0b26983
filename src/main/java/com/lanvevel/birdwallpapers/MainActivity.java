/*
 * Builds the launcher screen by measuring the display and handing its width in pixels to
 * ImageAdapter along with the context. It then turns a tap on a grid cell into a start of
 * ImageViewActivity, which receives the tapped position as an int extra.
 */
package com.lanvevel.birdwallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The gallery: a three-column grid over ImageAdapter. Tapping a cell opens ImageViewActivity at
 * the same position, passed in the "app" extra.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The default display fills this object, and only widthPixels is read from it, as
        // ImageAdapter's second argument.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        GridView gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapter(this, metrics.widthPixels));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ImageViewActivity.class);
                // The extra carries the grid position unchanged. For example, tapping cell 62
                // starts the viewer with "app" = 62, and the viewer shows page 62.
                intent.putExtra("app", position);
                startActivity(intent);
            }
        });
    }
}
