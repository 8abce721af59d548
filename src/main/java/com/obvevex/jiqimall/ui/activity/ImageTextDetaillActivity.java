/*
 * Shows a titled page in a WebView. It renders HTML text when the "body" extra is given and
 * otherwise loads the "url" extra. The back icon closes the screen.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;

/**
 * 图文详情: shows the html "body" (a product description) or loads "url" (a banner link, a
 * parts manual) under the "title".
 */
public class ImageTextDetaillActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_text_detail);
		((TextView) findViewById(R.id.header_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.header_left_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.header_left_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView web = (WebView) findViewById(R.id.image_text_web);
		String body = getIntent().getStringExtra("body");
		// When both extras are present, body is used and url is ignored.
		if (body != null) {
			// With a null base URL, relative links and images in the HTML are not resolved against
			// any site.
			web.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
		} else {
			web.loadUrl(getIntent().getStringExtra("url"));
		}
	}
}
