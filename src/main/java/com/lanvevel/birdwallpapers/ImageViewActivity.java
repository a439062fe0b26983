/*
 * Shows one full-size bird image at a time in a swipeable ViewPager, starting at the position
 * passed in the launching intent, and lets the user set it as wallpaper, save it as a PNG or share
 * it. The page listener keeps currentPosition in step with the visible page, and each button
 * handler reads that field to pick the drawable from images. On Android M and later write
 * permission is requested at creation, and the activity finishes unless it is granted. Back goes
 * to MainActivity, first showing a preloaded interstitial ad when one is ready.
 */
package com.lanvevel.birdwallpapers;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageViewActivity extends Activity{
	/**
	 * Request code matched in onRequestPermissionsResult; any value works as long as both places
	 * use the same one.
	 */
	private static final int REQUEST_WRITE_PERMISSION = 786;
	ViewPager viewPager;
	
	int startPosition;
	MyCustomPagerAdapter myCustomPagerAdapter;
	/**
	 * Index into images of the page shown now; written by the page listener and read by all three
	 * button handlers.
	 */
	private int currentPosition;
	Button bbset,bbshare,bbsave;

	/**
	 * Lists the same resource ids in the same order as ImageAdapter.mThumbIds, so the same
	 * position picks the same image in both.
	 */
	int[] images = {
			R.drawable.birds_1,R.drawable.birds_2,R.drawable.birds_3,R.drawable.birds_4,R.drawable.birds_5,R.drawable.birds_6,
			R.drawable.birds_7,R.drawable.birds_8,R.drawable.birds_9,R.drawable.birds_10,R.drawable.birds_11,R.drawable.birds_12,
			R.drawable.birds_13,R.drawable.birds_14,R.drawable.birds_15,R.drawable.birds_16,R.drawable.birds_17,R.drawable.birds_18,
			R.drawable.birds_19,R.drawable.birds_20,R.drawable.birds_21,R.drawable.birds_31,R.drawable.birds_32,R.drawable.birds_33,
			R.drawable.birds_34,R.drawable.birds_35,R.drawable.birds_36,R.drawable.birds_37,R.drawable.birds_38,R.drawable.birds_39,
			R.drawable.birds_40,R.drawable.birds_41,R.drawable.birds_42,R.drawable.birds_43,R.drawable.birds_44,R.drawable.birds_45,
			R.drawable.birds_46,R.drawable.birds_47,R.drawable.birds_48,R.drawable.birds_49,R.drawable.birds_50,
			R.drawable.birds_51,R.drawable.birds_52,R.drawable.birds_53,R.drawable.birds_54,R.drawable.birds_55,R.drawable.birds_56,
			R.drawable.birds_57,R.drawable.birds_58,R.drawable.birds_59,R.drawable.birds_60,R.drawable.birds_61,R.drawable.birds_62,
			R.drawable.birds_63,R.drawable.birds_64,R.drawable.birds_65,R.drawable.birds_66,R.drawable.birds_67,R.drawable.birds_68,
			R.drawable.birds_69,R.drawable.birds_70,R.drawable.birds_71,R.drawable.birds_71,R.drawable.birds_72,R.drawable.birds_73,
			R.drawable.birds_74,R.drawable.birds_75,R.drawable.birds_76,R.drawable.birds_77,R.drawable.birds_78,R.drawable.birds_79,
			R.drawable.birds_80,R.drawable.birds_81,R.drawable.birds_82,R.drawable.birds_83,R.drawable.birds_84,R.drawable.birds_85,
			R.drawable.birds_86,R.drawable.birds_87,R.drawable.birds_88,R.drawable.birds_89,R.drawable.birds_90,R.drawable.birds_91,
			R.drawable.birds_92,R.drawable.birds_93,R.drawable.birds_94,R.drawable.birds_95,R.drawable.birds_96,R.drawable.birds_97,
			R.drawable.birds_98,R.drawable.birds_99,R.drawable.birds_100,R.drawable.birds_101,R.drawable.birds_102

	};

    private InterstitialAd mInterstitialAd;

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageviewpage);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			// The answer arrives later in onRequestPermissionsResult; the rest of onCreate runs
			// meanwhile, so the buttons are wired before the permission is known.
			this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
		}

        // The ad loads in the background from onCreate so that it may be ready by the time Back is
        // pressed.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Closing the ad finishes the Back navigation that onBackPressed deferred, starting
        // MainActivity and finishing this activity just as the no-ad path does.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent mainIntent = new Intent(ImageViewActivity.this,MainActivity.class);
                ImageViewActivity.this.startActivity(mainIntent);
                ImageViewActivity.this.finish();
            }
        });

		viewPager = findViewById(R.id.viewPager);
		bbset = findViewById(R.id.bbset);
		bbsave = findViewById(R.id.bbsave);
		bbshare = findViewById(R.id.bbshare);

		Intent intent = getIntent();
		// getInt returns 0 when the "app" key is absent, which opens the first image.
		startPosition = intent.getExtras().getInt("app");
		currentPosition = startPosition;

		// The pager adapter gets images itself, so pager positions and images indexes are the same
		// numbers.
		myCustomPagerAdapter = new MyCustomPagerAdapter(ImageViewActivity.this, images);
		viewPager.setAdapter(myCustomPagerAdapter);

		// currentPosition already equals startPosition, so the buttons act on the right image
		// before any page change.
		viewPager.setCurrentItem(startPosition);
		//To check for the current image
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
				// Mid-swipe, i is the leftmost page partly in view, so currentPosition can point
				// at the neighbouring page until onPageSelected sets the page being settled on.
				currentPosition = i;
			}

			@Override
			public void onPageSelected(int i) {
				currentPosition = i;
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

		//Listener for the set button
		bbset.setOnClickListener(new View.OnClickListener() {
			@Override
			@TargetApi(Build.VERSION_CODES.N)
			public void onClick(View view) {
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int height = metrics.heightPixels;
				int width = metrics.widthPixels;
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

				try {
					// Decodes the full-size resource on the UI thread and hands the bitmap to the
					// system wallpaper.
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), images[currentPosition]);
					wallpaperManager.setBitmap(bitmap);
					Toast.makeText(getApplicationContext(), "Wall Done", Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					// A failure is only logged; no toast tells the user.
					e.printStackTrace();
				}
				// Runs after the try whether or not setBitmap succeeded, passing the screen's
				// pixel size as the desired wallpaper size.
				wallpaperManager.suggestDesiredDimensions(width, height);
			}
		});

		//Listener for the save button
		bbsave.setOnClickListener(new View.OnClickListener() {
			@Override
			@TargetApi(Build.VERSION_CODES.N)
			public void onClick(View v) {
				Bitmap yourbitmap = BitmapFactory.decodeResource(getResources(), images[currentPosition]);
				// Files go to a WallImages folder at the root of external storage, which relies on
				// the write permission requested in onCreate.
				String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() +
						"/WallImages";
				File dir = new File(file_path);
				if(!dir.exists())
					dir.mkdirs();
				// One file per position, e.g. position 5 writes wallpaper5.png, so saving the same
				// image again overwrites it.
				String fileName = "wallpaper" + currentPosition;
				File file = new File(dir, fileName + ".png");
				try (FileOutputStream fOut = new FileOutputStream(file)) {
					// PNG is lossless, so the quality value 85 is ignored; a false return becomes
					// an IOException so it reaches the same catch and toast as a write error.
					if (!yourbitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut))
						throw new IOException("Could not write " + file);
					fOut.flush();
					Toast.makeText(getApplicationContext(), "Image saved", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
				}
			}
		});

		//Listener for the share button
		bbshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the same wallpaperN.png as the save button, because sharing hands over a
				// file by URI rather than the bitmap.
				Bitmap yourbitmap = BitmapFactory.decodeResource(getResources(), images[currentPosition]);
				String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() +
						"/WallImages";
				File dir = new File(file_path);
				if(!dir.exists())
					dir.mkdirs();
				String fileName = "wallpaper" + currentPosition;
				File file = new File(dir, fileName + ".png");
				try (FileOutputStream fOut = new FileOutputStream(file)) {
					if (!yourbitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut))
						throw new IOException("Could not write " + file);
					fOut.flush();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Image not shared", Toast.LENGTH_SHORT).show();
					// Returning here skips building a URI for a file that may be missing or partly
					// written.
					return;
				}
				// The authority is the package name plus ".fileprovider" and has to match the
				// provider declared for the app.
				Uri sImageFileURI = FileProvider.getUriForFile(ImageViewActivity.this,getPackageName()+".fileprovider",file);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				intent.putExtra(android.content.Intent.EXTRA_TEXT, "By Northwind Studio");
				intent.putExtra(Intent.EXTRA_STREAM, sImageFileURI);
				// The chooser lets the user pick which app receives the ACTION_SEND carrying the
				// image as EXTRA_STREAM.
				startActivity(Intent.createChooser(intent,"Sharing something"));
			}
		});

	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// an empty result means the request was cancelled
		if (requestCode !=REQUEST_WRITE_PERMISSION || grantResults.length == 0 || grantResults[0]!=PackageManager.PERMISSION_GRANTED){
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// If the ad is not loaded yet, navigation happens at once; if it is, navigation waits for
		// onAdClosed in the listener set in onCreate.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		else {
            Intent i = new Intent(ImageViewActivity.this,MainActivity.class);
            startActivity(i);
            finish();
		}
	}
}
