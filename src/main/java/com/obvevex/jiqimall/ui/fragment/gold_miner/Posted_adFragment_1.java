/*
 * Collects the fields of an ad being posted and saves each one to the "AD_INFO" preferences as
 * soon as it changes. Text rows open an editor or picker activity with a request code, and
 * onActivityResult stores the returned value under a key chosen by that code. Pictures follow a
 * chain of steps. A grid cell opens a camera/gallery popup, the chosen image goes to the Clippic
 * cropping activity, and the cropped file is shrunk to at most 800 pixels wide. The file is then
 * uploaded in requestData and shown in the grid. Names of successful uploads collect in pic_List
 * and are written to "ad_pic" joined by "|", while a failed or rejected upload takes its grid cell
 * back out.
 */
package com.obvevex.jiqimall.ui.fragment.gold_miner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.PicInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.ui.activity.LocalMapActivity;
import com.obvevex.jiqimall.ui.activity.gold_miner.Ad_sort;
import com.obvevex.jiqimall.ui.activity.gold_miner.Clippic;
import com.obvevex.jiqimall.ui.activity.gold_miner.EditAd;
import com.obvevex.jiqimall.ui.activity.gold_miner.Posted_ad_main;
import com.obvevex.jiqimall.ui.adapter.UpGridAdapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.MyGridView;
import com.obvevex.jiqimall.ui.view.SelectPicPopupWindow;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.HeaderHttp;
import com.obvevex.jiqimall.utility.ImgUtils;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Posted_adFragment_1 extends CommonFragment implements
		OnClickListener {
	/**
	 * Request codes for startActivityForResult; the EditAd rows use the literal codes 6 to 10 in
	 * both onClick and onActivityResult, so any new code must avoid 1 to 10.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 相册
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private static final int MAP_LOCAL = 4;// 本地地图
	private static final int SORT = 5;// 分类
	private User mUser;
	private Intent intent;
	private View view;
	private LinearLayout ad_Yu, ad_Sdjy, ad_Content, ad_Http, ad_Address, ad_zb,
			ll_sort;
	private TextView content_Yu, content_Sdjy, content_nr, content_Http,
			content_Address, content_zb, ad_sortcontect;
	private MyGridView up_dic;
	/**
	 * Grid model kept in a static list: index 0 is the add cell (isPic false) created in
	 * onViewCreated, and each later entry is one picture. The list is replaced each time the view
	 * is created.
	 */
	public static List<PicInfo> myUpInfos;
	private UpGridAdapter adapter;
	private Posted_ad_main mActivity;
	/**
	 * Target file for the camera; it is set on each popup button click and read back when the
	 * camera returns, because the camera result itself carries no path.
	 */
	private File tempFile;
	private SelectPicPopupWindow menuWindow;
	/**
	 * Server-side names returned by successful uploads, appended in the order the uploads succeed
	 * and rejoined into "ad_pic" whenever the list changes.
	 */
	private ArrayList<String> pic_List = new ArrayList<String>();
	/**
	 * Path of the most recently cropped image; requestData uploads this file, so it must be set
	 * before the request task starts.
	 */
	private String str_url = "";
	private SharedPreferences preferences;
	/**
	 * Shared by every listener in this fragment, and each put is followed by its own commit, so
	 * every field reaches disk as soon as it changes.
	 */
	private Editor editor;
	private EditText ad_name, ad_phone, ad_adcode;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to a Posted_ad_main host, and any other activity makes it
		// throw ClassCastException. preferences must be set here because onCreate calls edit() on
		// it.
		mActivity = (Posted_ad_main) activity;
		preferences = mActivity
				.getSharedPreferences("AD_INFO", Context.MODE_PRIVATE);
		mUser = SharePreferenceUtils.getInstance(mActivity).getUser();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		editor = preferences.edit();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.gd_fabuchild_left, container, false);

		ad_Yu = (LinearLayout) view.findViewById(R.id.ad_yu);
		ad_Sdjy = (LinearLayout) view.findViewById(R.id.ad_sdjyc);
		ad_Content = (LinearLayout) view.findViewById(R.id.ad_neirong);
		ad_Http = (LinearLayout) view.findViewById(R.id.ad_http);
		ad_Address = (LinearLayout) view.findViewById(R.id.ad_address);
		ad_zb = (LinearLayout) view.findViewById(R.id.ad_zuobian);
		ll_sort = (LinearLayout) view.findViewById(R.id.ad_sort);
		up_dic = (MyGridView) view.findViewById(R.id.up_grid);
		content_Yu = (TextView) view.findViewById(R.id.ad_yucontect);
		content_Sdjy = (TextView) view.findViewById(R.id.ad_sdjyccontect);
		content_nr = (TextView) view.findViewById(R.id.ad_neirongcontect);
		content_Http = (TextView) view.findViewById(R.id.ad_httpcontect);
		content_Address = (TextView) view.findViewById(R.id.ad_addresscontect);
		content_zb = (TextView) view.findViewById(R.id.ad_zuobiancontect);
		ad_sortcontect = (TextView) view.findViewById(R.id.ad_sortcontect);
		ad_name = (EditText) view.findViewById(R.id.ad_adname);
		ad_phone = (EditText) view.findViewById(R.id.ad_adphone);
		ad_adcode = (EditText) view.findViewById(R.id.ad_adcode);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ad_Yu.setOnClickListener(this);
		ad_Sdjy.setOnClickListener(this);
		ad_Content.setOnClickListener(this);
		ad_Http.setOnClickListener(this);
		ad_Address.setOnClickListener(this);
		ad_zb.setOnClickListener(this);
		ll_sort.setOnClickListener(this);

		// The stored phone is copied in only when it is non-empty and not the literal text "null".
		// The watcher on ad_phone is attached further down, so this setText does not reach it and
		// the value has to be saved by hand here.
		if (!TextUtils.isEmpty(mUser.getPhone())
				&& !mUser.getPhone().equals("null")) {
			ad_phone.setText(mUser.getPhone());
			editor.putString("ad_phone", ad_phone.getText().toString());
			editor.commit();
		}
		// Same rule for the area text; content_Address has no watcher at all, so it is saved
		// directly.
		if (!TextUtils.isEmpty(mUser.getAreaInfo())
				&& !mUser.getAreaInfo().equals("null")) {
			content_Address.setText(mUser.getAreaInfo());
			editor.putString("ad_address", content_Address.getText().toString());
			editor.commit();
		}

		// A fresh list holding only the add cell, so a new view starts with no pictures.
		myUpInfos = new ArrayList<PicInfo>();
		PicInfo picInfo = new PicInfo();
		picInfo.isPic = false;
		myUpInfos.add(picInfo);

		up_dic.setNumColumns(4);
		adapter = new UpGridAdapter(mActivity, myUpInfos);
		up_dic.setAdapter(adapter);
		up_dic.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PicInfo pictureInfo = (PicInfo) parent.getAdapter().getItem(
						position);
				// The list holds the add cell plus the pictures, so a click opens the picker while
				// size is at most 5, that is with 0 to 4 pictures. The fifth picture makes size 6,
				// and any further click shows the limit message. A click on a picture cell while
				// under the limit does nothing.
				if (pictureInfo.isPic == false && myUpInfos.size() <= 5) {
					// 单击的是【拍照】按钮
					// 实例化SelectPicPopupWindow
					menuWindow = new SelectPicPopupWindow(mActivity,
							itemsOnClick);
					// 显示窗口
					menuWindow.showAtLocation(view, Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);

				} else if (myUpInfos.size() > 5) {
					ToolsUtils.showMsg(mActivity, "您最多只可选择5张图片！");
				}
			}
		});

		// Each watcher saves the full field text after every edit, so the preference mirrors what
		// is on screen; the keys are ad_name, ad_phone and businesscode.
		ad_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				editor.putString("ad_name", ad_name.getText().toString());
				editor.commit();
			}
		});
		ad_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				editor.putString("ad_phone", ad_phone.getText().toString());
				editor.commit();
			}
		});
		ad_adcode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				editor.putString("businesscode", ad_adcode.getText()
						.toString());
				editor.commit();
			}
		});
	}

	//照片命名
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// Produces IMG_ followed by the date and the time to the second, plus .jpg, so two photos
		// taken in the same second get the same name and the later one overwrites the earlier.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/** 为弹出窗口实现监听类 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			tempFile = new File(Environment.getExternalStorageDirectory(),
					getPhotoFileName());
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// The camera writes straight into tempFile on external storage, so that storage
				// must be mounted; otherwise only a toast is shown.
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				} else {
					ToolsUtils.showMsg(mActivity, "请先安装好sd卡!");
				}
				break;
			case R.id.btn_pick_photo:
				// The gallery answers with a content URI, which onActivityResult turns into a file
				// path.
				intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void requestData() {
		// Sends the file at str_url as goods_image, together with the store id and type "2", in a
		// multipart POST with the shared headers.
		RequestParams reqParams = new RequestParams();
		reqParams.addBodyParameter("storeid", mUser.getStoreid() + "");
		reqParams.addBodyParameter("type", "2");
		reqParams.addBodyParameter("goods_image", new File(str_url));
		// The grid cell of this picture (added right after the upload starts) leaves the grid
		// again when the upload fails, so the cells after the add cell match pic_List one to one.
		final String picPath = "file:///" + new File(str_url).getPath();
		reqParams.setHeaders(HeaderHttp.setHeader());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://shop.example/jqm/index.php?m=Home&c=Upload&a=uploadImage",
				reqParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (isAdded()) {
							// Removing before sending leaves a single pending NET_SUCCESS message even if
							// earlier ones are still queued.
							mLoadHandler.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler
									.sendEmptyMessage(Constant.NET_SUCCESS);
							SmartToast.makeText_2(
									getActivity(),
									getString(R.string.life_helper_send_fail),
									Toast.LENGTH_LONG).show();
							adapter.removePic(picPath);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (isAdded()) {
							mLoadHandler.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler
									.sendEmptyMessage(Constant.NET_SUCCESS);
							try {
								String result = arg0.result;
								JSONObject jsonObj = new JSONObject(result);
								if (jsonObj != null) {
									int code = jsonObj.optInt("code");
									// Code 1 means the upload was accepted and "info" holds the
									// server's name for the file. Any other code shows the
									// server's "message" and drops the cell.
									if (code == 1) {
										pic_List.add(jsonObj.optString("info"));
										// Rebuilds the whole value with "|" between entries and
										// none at the end, so [a.jpg, b.jpg] gives "a.jpg|b.jpg"
										// and a single entry has no separator.
										StringBuffer buffer = new StringBuffer();
										for (int i = 0; i < pic_List.size(); i++) {
											if (i == pic_List.size() - 1) {
												buffer.append(pic_List.get(i));
											} else {
												buffer.append(pic_List.get(i)
														+ "|");
											}
										}
										editor.putString("ad_pic",
												buffer.toString());
										editor.commit();
									} else {
										SmartToast.makeText_2(
												getActivity(),
												jsonObj.optString("message"),
												Toast.LENGTH_LONG).show();
										adapter.removePic(picPath);
									}
								}
							} catch (JSONException e) {
								// A reply that cannot be parsed is handled like a rejected upload.
								e.printStackTrace();
								adapter.removePic(picPath);
							}
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		// Each text row opens EditAd with a title in "name" and, if the row already has text, that
		// text in "content" so it can be edited. The request code decides where the answer is
		// stored.
		switch (v.getId()) {
		case R.id.ad_sort:// 选择分类
			Intent sort = new Intent(mActivity, Ad_sort.class);
			startActivityForResult(sort, SORT);
			break;
		case R.id.ad_yu:
			Intent yu = new Intent(mActivity, EditAd.class);
			yu.putExtra("name", "广告语");
			if (!TextUtils.isEmpty(content_Yu.getText().toString())) {
				yu.putExtra("content", content_Yu.getText().toString());
			}
			startActivityForResult(yu, 6);
			break;
		case R.id.ad_sdjyc:
			Intent sdjy = new Intent(mActivity, EditAd.class);
			sdjy.putExtra("name", "关键词");
			if (!TextUtils.isEmpty(content_Sdjy.getText())) {
				sdjy.putExtra("content", content_Sdjy.getText().toString());
			}
			startActivityForResult(sdjy, 7);
			break;
		case R.id.ad_neirong:
			Intent neirong = new Intent(mActivity, EditAd.class);
			neirong.putExtra("name", "内容简介");
			if (!TextUtils.isEmpty(content_nr.getText())) {
				neirong.putExtra("content", content_nr.getText().toString());
			}
			startActivityForResult(neirong, 8);
			break;
		case R.id.ad_http:
			Intent http = new Intent(mActivity, EditAd.class);
			http.putExtra("name", "链接网址");
			if (!TextUtils.isEmpty(content_Http.getText())) {
				http.putExtra("content", content_Http.getText().toString());
			}
			startActivityForResult(http, 9);
			break;
		case R.id.ad_address:
			Intent address = new Intent(mActivity, EditAd.class);
			address.putExtra("name", "联系地址");
			if (!TextUtils.isEmpty(content_Address.getText())) {
				address.putExtra("content", content_Address.getText()
						.toString());
			}
			startActivityForResult(address, 10);
			break;
		case R.id.ad_zuobian:
			// The marked location comes back under MAP_LOCAL as a "lal" string.
			Intent ad = new Intent(mActivity, LocalMapActivity.class);
			startActivityForResult(ad, MAP_LOCAL);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The cropping intent is built up front but is only started for camera and gallery
		// results.
		Intent getImage = new Intent(mActivity, Clippic.class);
		// A cancelled result, or any result other than RESULT_OK, changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_REQUEST_TAKEPHOTO:
				// The camera was told to write to tempFile, so that path gives the picture and
				// data is not checked here.
				getImage.putExtra("PIC", tempFile.toString());
				startActivityForResult(getImage, PHOTO_REQUEST_CUT);

				break;
			case PHOTO_REQUEST_GALLERY:
				if (data != null) {
					// Finds the file path of the picked image through the MediaStore DATA column,
					// read from the first row of the cursor.
					String[] filePathColumns = { MediaStore.Images.Media.DATA };
					Cursor c = mActivity.getContentResolver().query(
							data.getData(), filePathColumns, null, null, null);
					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					String picturePath = c.getString(columnIndex);
					c.close();
					getImage.putExtra("PIC", picturePath);
					startActivityForResult(getImage, PHOTO_REQUEST_CUT);
				}
				break;
			case PHOTO_REQUEST_CUT:
				if (data != null) {
					str_url = data.getExtras().getString("PICPATH");
					// A picture wider than 800 px is scaled by 800/width on both axes and written
					// over the same file, so a 1600 x 1200 image gets factor 0.5 and becomes 800 x
					// 600. A narrower picture is uploaded as it is.
					Bitmap bmp = BitmapFactory.decodeFile(str_url);
					int wid = bmp.getWidth();
					if (wid > 800) {
						float scf = 800f / wid;
						Bitmap dst = ImgUtils.scale(bmp, scf, scf);
						File file = new File(str_url);
						ImgUtils.toFile(dst, file);
					}
					startReqTask(this);
					PicInfo pictureInfo = new PicInfo();
					pictureInfo.isPic = true;
					File URL = new File(str_url);
					pictureInfo.setPicPath("file:///" + URL.getPath());
					myUpInfos.add(pictureInfo);
					// A new adapter is built over the same list, so the field adapter, and with it
					// removePic in pending upload callbacks, refers to this latest one.
					adapter = new UpGridAdapter(mActivity, myUpInfos);
					up_dic.setAdapter(adapter);
					up_dic.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> arg0,
								View arg1, final int position, long arg3) {
							// With only the add cell left there is nothing to remove.
							if (myUpInfos.size() == 1) {
								return false;
							} else {
								myUpInfos.remove(position);
								// The uploaded name goes too, and "ad_pic" is rewritten without it.
								if (position > 0 && position - 1 < pic_List.size()) {
									pic_List.remove(position - 1);
									editor.putString("ad_pic", TextUtils.join("|", pic_List));
									editor.commit();
								}
								adapter.notifyDataSetChanged();
							}
							return false;
						}
					});
				}
				break;
			case MAP_LOCAL:// 获得本地标记的地址
				// lal holds two values split at the first ";", so "120.5;30.2" stores "120.5" as
				// ad_address_x and "30.2" as ad_address_y. The row only gets the hint "已添加", and
				// the values themselves are not shown.
				String strlal = data.getExtras().getString("lal");
				if (strlal != null && !strlal.equals("")) {
					content_zb.setHint("已添加");
					editor.putString("ad_address_x",
							strlal.substring(0, strlal.indexOf(";")));
					editor.putString("ad_address_y",
							strlal.substring(strlal.indexOf(";") + 1,
									strlal.length()));
					editor.commit();
				}
				break;
			case SORT:
				// The picked category text is shown, and its number is stored as a string under
				// ad_attr_flag.
				String sort = data.getExtras().getString("SORT");
				int sort_num = data.getExtras().getInt("SORTNUM");
				ad_sortcontect.setText(sort);
				editor.putString("ad_attr_flag", sort_num + "");
				editor.commit();
				break;
			// Codes 6 to 10 match the EditAd rows in onClick. Each reads the edited text from the
			// "name" extra, shows it and saves it under its own key (ad_slogan, ad_sdjyc,
			// ad_content, ad_website, ad_address).
			case 6:
				if (data != null) {
					String name = data.getStringExtra("name");
					content_Yu.setText(name);
					editor.putString("ad_slogan", content_Yu.getText()
							.toString());
					editor.commit();
				}
				break;
			case 7:
				if (data != null) {
					String name = data.getStringExtra("name");
					content_Sdjy.setText(name);
					editor.putString("ad_sdjyc", content_Sdjy.getText()
							.toString());
					editor.commit();
				}
				break;
			case 8:
				if (data != null) {
					String name = data.getStringExtra("name");
					content_nr.setText(name);
					editor.putString("ad_content", content_nr.getText()
							.toString());
					editor.commit();
				}
				break;
			case 9:
				if (data != null) {
					String name = data.getStringExtra("name");
					content_Http.setText(name);
					editor.putString("ad_website", content_Http.getText()
							.toString());
					editor.commit();
				}
				break;
			case 10:
				if (data != null) {
					String name = data.getStringExtra("name");
					content_Address.setText(name);
					editor.putString("ad_address", content_Address.getText()
							.toString());
					editor.commit();
				}
				break;
			}
		}
	}

}
