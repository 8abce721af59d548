/*
 * Shows an introduction page for a hall, with a header title, an image and an HTML description.
 * All three values come from extras on the Intent that launched the host activity and are read in
 * onCreate. onViewCreated first sets up the header through onInitView, then loads the image from
 * the icon URL and renders the description text.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DinnerHallIntroductFragment extends CommonFragment {
	private ImageView mIntroImag;
	private TextView mIntroText;
	private String mTitle, mIcon, mDesciption;
	private Intent mIntent;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Values come from the host activity's launching Intent, not from fragment arguments. The
		// activity must therefore be started with these extras.
		mIntent = getActivity().getIntent();
		mTitle = mIntent.getStringExtra(IntentBundleKey.HALL_TITLE);
		mIcon = mIntent.getStringExtra(IntentBundleKey.ICON);
		mDesciption = mIntent.getStringExtra(IntentBundleKey.DESCIRPTION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dinner_hall_intro, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		mIntroImag = (ImageView) view.findViewById(R.id.intro_image);
		// The icon string is treated as an image URI and loaded asynchronously with the shared
		// hall-icon display options.
		ImageLoader.getInstance().displayImage(mIcon, mIntroImag, ImageLoaderUtil.mHallIconLoaderOptions);
		mIntroText = (TextView) view.findViewById(R.id.intro_content);
		// Html.fromHtml turns markup in the description into styled text, so tags render as
		// formatting rather than appearing literally.
		mIntroText.setText(Html.fromHtml(mDesciption));
	}

	private void onInitView(View view) {
		setTitleText(mTitle);
		// The back icon closes the whole host activity, not just this fragment.
		setLeftHeadIcon(R.drawable.back, new OnClickListener() {

			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
	}

	@Override
	public void requestData() {
	}
}
