/*
 * Shows one image full screen without a title bar and closes on the first touch.
 */
package com.obvevex.jiqimall.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import com.obvevex.jiqimall.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageShower extends Activity{
 private Intent it;
 private ImageView img;
 protected void onCreate(Bundle savedInstanceState) {
  // Android requires this call before setContentView, or requestWindowFeature throws.
  this.requestWindowFeature(Window.FEATURE_NO_TITLE);
     super.onCreate(savedInstanceState);
     setContentView(R.layout.imageshower);
     it=getIntent();   
     img=(ImageView) this.findViewById(R.id.img);
     
     // The starting intent must carry extras with a string under img, and that address is then
     // loaded asynchronously into the view.
     ImageLoader.getInstance().displayImage(it.getExtras().getString("img"), img);
 }
 public boolean onTouchEvent(MotionEvent event) {
  this.finish();
  return true;
 }
}
