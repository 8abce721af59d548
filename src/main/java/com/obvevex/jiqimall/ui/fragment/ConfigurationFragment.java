/*
 * Builds the side-menu panel. It shows the saved user's avatar, name and score, a three-entry
 * menu, and contact links that open the phone dialer. onCreate reads the stored user and phone
 * number and builds the menu as string resource ids. onInitView runs after the view is created and
 * again on every onResume, refilling the header from mUser and mIsLogin and re-attaching all
 * listeners. Menu actions that need a login send the user to LoginActivity, and onActivityResult
 * then opens the screen matching the result code that comes back.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.slidingmenu.app.SlidingFragmentActivity;
import com.obvevex.jiqimall.ui.activity.LoginActivity;
import com.obvevex.jiqimall.ui.activity.MyCollectActivity;
import com.obvevex.jiqimall.ui.activity.MyOrdersActivity;
import com.obvevex.jiqimall.ui.activity.PersonCenterActivity;
import com.obvevex.jiqimall.ui.adapter.CommonAdapter;
import com.obvevex.jiqimall.ui.adapter.ViewHolder;
import com.obvevex.jiqimall.utility.CircleImageView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ConfigurationFragment extends CommonFragment implements OnClickListener {
	private RelativeLayout pcenterLayout;
	private ListView slidingList;
	private ArrayList<Integer> datas;
	/**
	 * Tracks whether mUser is non-null. It is set together with mUser in onCreate and onResume,
	 * and onInitView reads it to choose between logged-in and guest header content.
	 */
	private Boolean mIsLogin = false;
	private CircleImageView mUserIcon;
	private TextView mUserName, mUserScore;
	private LinearLayout mContactLayout;
	private TextView mContactText;
	private SharePreferenceUtils mSPUtils;
	private String mPhone;
	private User mUser;
	private View mView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null stored user is what counts as logged in.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		if (mUser != null) {
			mIsLogin = true;
		}
		// Holds string resource ids, not text, and a list position is the value switched on in
		// onItemClick. Keep this order (0 book_dinner, 1 my_order, 2 my_collection) in step with
		// those cases.
		datas = new ArrayList<Integer>();
		datas.add(R.string.book_dinner);
		datas.add(R.string.my_order);
		datas.add(R.string.my_collection);
		mSPUtils = SharePreferenceUtils.getInstance(getActivity());
		// The phone number is read once here, and both contact click handlers build their "tel:"
		// URI from it.
		mPhone = mSPUtils.getPhone();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sliding_menu, container, false);
		// The inflated root is kept so onResume can pass it back into onInitView.
		mView = view;
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	}

	// 初始化UI
	private void onInitView(View view) {
		pcenterLayout = (RelativeLayout) view.findViewById(R.id.pcenter_layout);
		mUserIcon = (CircleImageView) view.findViewById(R.id.user_icon);
		// A logged-in user's avatar URL is loaded asynchronously through Universal Image Loader
		// with the shared hall-icon options. Guests get the bundled default drawable instead.
		if (mIsLogin) {
			ImageLoader.getInstance().displayImage(mUser.getAvatar(), mUserIcon,
			        ImageLoaderUtil.mHallIconLoaderOptions);
		} else {
			mUserIcon.setImageResource(R.drawable.user_icon_default);
		}
		mUserName = (TextView) view.findViewById(R.id.comment_username);
		if (mIsLogin) {
			mUserName.setText(mUser.getUsername());
		} else {
			mUserName.setText(R.string.register_or_login);
		}
		mUserScore = (TextView) view.findViewById(R.id.user_score);
		if (mIsLogin) {
			mUserScore.setVisibility(View.VISIBLE);
			// Shows the localized label, a space and the score, so a score of 120 appears as the
			// label followed by " 120".
			mUserScore.setText(getResources().getString(R.string.user_score) + " " + mUser.getScore());
		} else {
			// GONE rather than INVISIBLE, so the hidden score line takes no space in the header.
			mUserScore.setVisibility(View.GONE);
		}

		slidingList = (ListView) view.findViewById(R.id.sliding_list);

		pcenterLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a user, the header opens the login screen for a result. With a user, it
				// opens the personal center directly.
				if (mUser == null) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra(IntentBundleKey.LOGIN_EXTRA, Constant.LOGIN_INTENT);
					// The same constant is sent both as the extra and as the request code.
					// onActivityResult looks only at the result code that LoginActivity returns.
					startActivityForResult(intent, Constant.LOGIN_INTENT);
				} else {
					Intent intent = new Intent(getActivity(), PersonCenterActivity.class);
					startActivity(intent);
				}
			}
		});

		slidingList.setAdapter(new CommonAdapter<Integer>(getActivity(), datas, R.layout.list_item_sliding_list) {

			@Override
			public void convert(ViewHolder holder, Integer item, int position) {
				TextView title = holder.getView(R.id.menu_title);
				// Each item is an Integer resource id, so setText(int) resolves it as a string
				// resource rather than printing the number.
				title.setText(item);
			}
		});

		slidingList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long arg3) {
				switch (position) {
				case 0:
					((SlidingFragmentActivity) getActivity()).toggle();
					break;
				case 1:
					// Orders need a login. Without one, login is started with LOGINORDER_INTENT so
					// that a matching success result can open the orders screen afterwards.
					if (mUser != null) {
						Intent intent = new Intent(getActivity(), MyOrdersActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						intent.putExtra(IntentBundleKey.LOGIN_EXTRA, Constant.LOGINORDER_INTENT);
						startActivityForResult(intent, Constant.LOGINORDER_INTENT);
					}
					break;
				case 2:
					// Collections open without any login check.
					Intent intent = new Intent(getActivity(), MyCollectActivity.class);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		mContactLayout = (LinearLayout) view.findViewById(R.id.layout_contact);
		mContactLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call; the contact text below does the same.
				Uri uri = Uri.parse("tel:" + mPhone);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});

		mContactText = (TextView) view.findViewById(R.id.contact_text);
		mContactText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Uri uri = Uri.parse("tel:" + mPhone);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});
	}

	@Override
	public void requestData() {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch is chosen by the result code, not the request code. LOGIN_SUCCESS opens the
		// personal center, LOGINORDER_SUCCESS opens orders, and any other result, such as the user
		// backing out, does nothing.
		switch (resultCode) {
		case Constant.LOGIN_SUCCESS:
			startActivity(new Intent(getActivity(), PersonCenterActivity.class));
			break;
		case Constant.LOGINORDER_SUCCESS:
			startActivity(new Intent(getActivity(), MyOrdersActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user is re-read on every resume and the view rebuilt, so a login or logout finished
		// in another screen shows up when this panel returns.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		if (mUser == null) {
			mIsLogin = false;
		} else {
			mIsLogin = true;
		}
		onInitView(mView);
	};
}
