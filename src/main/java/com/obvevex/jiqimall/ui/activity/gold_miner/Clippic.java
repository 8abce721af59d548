/*
 * Crops a picture to its centred square: onCreate decodes the file named by extra PIC at a reduced
 * size, and the OK button writes the square as a JPEG into the cache directory and returns its
 * path.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.SmartToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪图片: shows the picture of extra PIC (a file path) and, on 确定, saves its centred square as a new JPEG
 * and returns that file's path as PICPATH.
 */
public class Clippic extends Activity implements View.OnClickListener {

	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.clippic);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		String pic = getIntent().getStringExtra("PIC");
		BitmapFactory.decodeFile(pic, options);
		// The longest side divided by 1600 gives the sample step, at least 1: a 4000x3000 image
		// decodes with step 2 at about 2000x1500, and a 1200x900 one with step 1.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1600);
		options.inJustDecodeBounds = false;
		mBitmap = BitmapFactory.decodeFile(pic, options);
		// An unreadable file ends the screen before any listener is set, so onClick never sees a
		// null bitmap.
		if (mBitmap == null) {
			SmartToast.showText(this, "图片读取失败");
			finish();
			return;
		}
		((ImageView) findViewById(R.id.clip_image)).setImageBitmap(mBitmap);
		findViewById(R.id.clip_ok).setOnClickListener(this);
		findViewById(R.id.clip_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.clip_ok) {
			// For a 2000x1500 bitmap the side is 1500 and the crop starts at x 250, y 0.
			int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
			Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2,
					(mBitmap.getHeight() - side) / 2, side, side);
			File out = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream fos = new FileOutputStream(out);
				square.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.close();
				setResult(RESULT_OK, new Intent().putExtra("PICPATH", out.getPath()));
			} catch (Exception e) {
				SmartToast.showText(this, "图片保存失败");
			}
		}
		finish();
	}
}
