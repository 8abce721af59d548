/*
 * Loads one ad's details from the server into an edit form hosted by Edit_adInfo_Activity, and
 * writes each later edit back into the loaded AdInfo (adinfo2), saving it through AdInfo_untils.
 * The flow is onAttach (host activity and user), then onCreate (ad id and loading dialog), then
 * onViewCreated, which sends the request whose success listener stores adinfo2, caches it and
 * calls setData to fill the views. Until that response arrives, adinfo2 is null, so text watchers
 * and onActivityResult drop every edit. Pictures go from camera or gallery to Clippic for
 * cropping, are scaled, uploaded by requestData and tracked twice: as grid cells in myUpInfos and
 * as server file names in pic_List, joined with "|" into the ad's pic field.
 */
package com.obvevex.jiqimall.ui.fragment.gold_miner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.PicInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bean.gold_miner.AdInfo;
import com.obvevex.jiqimall.bizz.parser.AdInfoParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.LocalMapActivity;
import com.obvevex.jiqimall.ui.activity.gold_miner.Ad_sort;
import com.obvevex.jiqimall.ui.activity.gold_miner.Clippic;
import com.obvevex.jiqimall.ui.activity.gold_miner.EditAd;
import com.obvevex.jiqimall.ui.activity.gold_miner.Edit_adInfo_Activity;
import com.obvevex.jiqimall.ui.adapter.UpGridAdapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.ui.view.MyGridView;
import com.obvevex.jiqimall.ui.view.SelectPicPopupWindow;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImgUtils;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.obvevex.jiqimall.utility.gold_miner.AdInfo_untils;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form fragment for an existing ad; adinfo2 is the single working copy that every edit path
 * mutates and re-saves.
 */
public class Edit_adInfo_1 extends CommonFragment implements View.OnClickListener {
	private View view;
	private LinearLayout ad_Yu, ad_Sdjy, ad_Content, ad_Http, ad_Address,
			ad_zb, ll_sort;
	private Edit_adInfo_Activity mActivity;
	private TextView content_Yu, content_Sdjy, content_nr, content_Http,
			content_Address, content_zb, ad_sortcontect;

	private EditText ad_name, ad_phone, ad_adcode;
	private Intent intent;
	private SelectPicPopupWindow menuWindow;
	/**
	 * Request codes for the picture, map and sort screens; the EditAd text screens use the literal
	 * codes 6 to 10 instead.
	 */
	private final static int PHOTO_REQUEST_TAKEPHOTO = 1;
	private final static int PHOTO_REQUEST_GALLERY = 2;
	private final static int PHOTO_REQUEST_CUT = 3;
	private final static int MAP_LOCAL = 4;
	private final static int SORT = 5;
	private File tempFile;
	private MyGridView up_dic;
	/**
	 * Grid model whose cell 0 is always the "add picture" placeholder (isPic false), so a picture
	 * cell at grid position p matches pic_List index p-1.
	 */
	public static List<PicInfo> myUpInfos;
	private UpGridAdapter adapter;
	private LoadingDialog mDialog;
	private User mUser;

	private LinearLayout ll_name_err, ll_pic_err, ll_slogan_err, ll_sdjyc_err,
			ll_content_err, ll_website_err;
	private TextView name_err, pic_err, slogan_err, sdjyc_err, content_err,
			website_err;
	private AdInfo adinfo2;
	/**
	 * Server-side file names of the ad's pictures, in grid order after the placeholder; joined
	 * with "|" into adinfo2's pic field.
	 */
	private ArrayList<String> pic_List = new ArrayList<String>();
	/**
	 * Local path of the most recently cropped image; requestData uploads the file at this path.
	 */
	private String str_url = "";
	private String ad_Id;
	private Set<String> pic = new HashSet<String>();

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			tempFile = new File(Environment.getExternalStorageDirectory(),
					getPhotoFileName());
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo: // 拍照
				String status = Environment.getExternalStorageState();
				// The camera is only launched when external storage is mounted, since the photo is
				// written to tempFile on that storage.
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				} else {
					ToolsUtils.showMsg(mActivity, "请先安装好sd卡!");
				}
				break;
			case R.id.btn_pick_photo: // 相册选取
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
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be Edit_adInfo_Activity; mUser supplies the member id and
		// store id used by both requests.
		mActivity = (Edit_adInfo_Activity) activity;
		mUser = SharePreferenceUtils.getInstance(activity).getUser();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ad id comes from the host activity's "ADID" extra and is sent as ad_id in getData;
		// the dialog built here is dismissed by setData or by the error listener.
		ad_Id = mActivity.getIntent().getStringExtra("ADID");
		mDialog = new LoadingDialog(mActivity);
		mDialog.createLoadingDialog(mActivity, "数据加载中...", null, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.edit_adinfo_1, container, false);
		ad_Yu = (LinearLayout) view.findViewById(R.id.ad_yu);
		ad_Sdjy = (LinearLayout) view.findViewById(R.id.ad_sdjyc);
		ad_Content = (LinearLayout) view.findViewById(R.id.ad_neirong);
		ad_Http = (LinearLayout) view.findViewById(R.id.ad_http);
		ad_Address = (LinearLayout) view.findViewById(R.id.ad_address);
		ad_zb = (LinearLayout) view.findViewById(R.id.ad_zuobian);
		ll_sort = (LinearLayout) view.findViewById(R.id.ad_sort);

		ll_name_err = (LinearLayout) view.findViewById(R.id.ll_adname_error);
		ll_pic_err = (LinearLayout) view.findViewById(R.id.ll_adpic_error);
		ll_slogan_err = (LinearLayout) view.findViewById(R.id.ll_adyu_error);
		ll_sdjyc_err = (LinearLayout) view.findViewById(R.id.ll_adsdjyc_error);
		ll_content_err = (LinearLayout) view.findViewById(R.id.ll_adnr_error);
		ll_website_err = (LinearLayout) view.findViewById(R.id.ll_adhttp_error);

		name_err = (TextView) view.findViewById(R.id.adname_error);
		pic_err = (TextView) view.findViewById(R.id.adpic_error);
		slogan_err = (TextView) view.findViewById(R.id.adyu_error);
		sdjyc_err = (TextView) view.findViewById(R.id.adsdjyc_error);
		content_err = (TextView) view.findViewById(R.id.adnr_error);
		website_err = (TextView) view.findViewById(R.id.adhttp_error);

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
		// setData appends to myUpInfos and rebuilds the adapter, both created just below, so this
		// relies on the response being handled after onViewCreated returns.
		getData();
		ad_Yu.setOnClickListener(this);
		ad_Sdjy.setOnClickListener(this);
		ad_Content.setOnClickListener(this);
		ad_Http.setOnClickListener(this);
		ad_Address.setOnClickListener(this);
		ad_zb.setOnClickListener(this);
		ll_sort.setOnClickListener(this);
		myUpInfos = new ArrayList<PicInfo>();
		PicInfo info = new PicInfo();
		info.isPic = false;
		// Placeholder cell that opens the picture menu when tapped.
		myUpInfos.add(info);
		up_dic.setNumColumns(4);
		adapter = new UpGridAdapter(mActivity, myUpInfos);
		up_dic.setAdapter(adapter);
		up_dic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PicInfo info = (PicInfo) parent.getAdapter().getItem(position);
				// The size includes the placeholder: with 4 pictures the size is 5 and a fifth may
				// be added; with 5 pictures the size is 6 and the limit message shows. Tapping a
				// picture cell below the limit does nothing.
				if (info.isPic == false && myUpInfos.size() <= 5) {
					// 实例化SelectPicPopupWindow
					menuWindow = new SelectPicPopupWindow(mActivity,
							itemsOnClick);
					// 显示窗口
					menuWindow.showAtLocation(view, Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
				} else if (myUpInfos.size() > 5) {
					ToolsUtils.showMsg(mActivity, "您最多只可选择5张图片！");
				}
			}
		});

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
				// Nothing is stored before the ad has loaded; setText calls in setData also fire
				// this watcher and re-save the loaded value.
				if (adinfo2 == null) {
					return;
				}
				adinfo2.setAd_name(ad_name.getText().toString());
				AdInfo_untils.getInstance(mActivity).saveInfo(adinfo2);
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
				// Same rule as the name watcher: edits are kept only once adinfo2 exists.
				if (adinfo2 == null) {
					return;
				}
				adinfo2.setAd_phone(ad_phone.getText().toString());
				AdInfo_untils.getInstance(mActivity).saveInfo(adinfo2);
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
				// Same rule for the ad code field.
				if (adinfo2 == null) {
					return;
				}
				adinfo2.setCode(ad_adcode.getText().toString());
				AdInfo_untils.getInstance(mActivity).saveInfo(adinfo2);
			}
		});

	}

	// 使用系统当前日期加以调整作为照片的名称
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// Produces "IMG_" plus date and time digits and ".jpg"; two photos taken in the same
		// second get the same file name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onClick(View v) {
		// Text fields open EditAd with a label and the current text; the request code (6 to 10)
		// tells onActivityResult which field the returned "name" extra belongs to.
		switch (v.getId()) {
		case R.id.ad_sort:
			Intent i_sort = new Intent(mActivity, Ad_sort.class);
			startActivityForResult(i_sort, SORT);
			break;
		case R.id.ad_yu:
			Intent i_yu = new Intent(mActivity, EditAd.class);
			i_yu.putExtra("name", "广告语");
			if (!TextUtils.isEmpty(content_Yu.getText().toString())) {
				i_yu.putExtra("content", content_Yu.getText().toString());
			}
			startActivityForResult(i_yu, 6);
			break;
		case R.id.ad_sdjyc:
			Intent i_sdjyc = new Intent(mActivity, EditAd.class);
			i_sdjyc.putExtra("name", "关键词");
			if (!TextUtils.isEmpty(content_Sdjy.getText())) {
				i_sdjyc.putExtra("content", content_Sdjy.getText().toString());
			}
			startActivityForResult(i_sdjyc, 7);
			break;
		case R.id.ad_neirong:
			Intent i_nr = new Intent(mActivity, EditAd.class);
			i_nr.putExtra("name", "内容简介");
			if (!TextUtils.isEmpty(content_nr.getText())) {
				i_nr.putExtra("content", content_nr.getText().toString());
			}
			startActivityForResult(i_nr, 8);
			break;
		case R.id.ad_http:
			Intent i_http = new Intent(mActivity, EditAd.class);
			i_http.putExtra("name", "链接网址");
			if (!TextUtils.isEmpty(content_Http.getText())) {
				i_http.putExtra("content", content_Http.getText().toString());
			}
			startActivityForResult(i_http, 9);
			break;
		case R.id.ad_address:
			Intent i_address = new Intent(mActivity, EditAd.class);
			i_address.putExtra("name", "联系地址");
			if (!TextUtils.isEmpty(content_Address.getText())) {
				i_address.putExtra("content", content_Address.getText()
						.toString());
			}
			startActivityForResult(i_address, 10);
			break;
		case R.id.ad_zuobian:
			Intent i_zuobian = new Intent(mActivity, LocalMapActivity.class);
			startActivityForResult(i_zuobian, MAP_LOCAL);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// i3 is shared by both photo sources; results are handled only when OK and after the ad
		// has loaded, so a photo taken before that is dropped.
		super.onActivityResult(requestCode, resultCode, data);
		Intent i3 = new Intent(mActivity, Clippic.class);
		if (resultCode == Activity.RESULT_OK && adinfo2 != null) {
			// The edited text returned by EditAd for request codes 6 to 10.
			String name = data != null ? data.getStringExtra("name") : null;
			switch (requestCode) {
			case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
				i3.putExtra("PIC", tempFile.toString());
				startActivityForResult(i3, PHOTO_REQUEST_CUT);
				break;
			case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
				if (data != null) {
					String[] filePathColumns = { MediaStore.Images.Media.DATA };
					// 获取选择的图片路径
					Cursor c = mActivity.getContentResolver().query(
							data.getData(), filePathColumns, null, null, null);
					if (c == null) {
						break;
					}
					String picturePath;
					try {
						// The path column of the first row is read; the cursor is closed even if
						// reading throws.
						c.moveToFirst();
						int columnIndex = c.getColumnIndex(filePathColumns[0]);
						picturePath = c.getString(columnIndex);
					} finally {
						c.close();
					}
					i3.putExtra("PIC", picturePath);
					startActivityForResult(i3, PHOTO_REQUEST_CUT);
				}
				break;
			case PHOTO_REQUEST_CUT:
				if (data != null) {
					str_url = data.getExtras().getString("PICPATH");
					// 设置图片路径的缩放为800
					Bitmap bmp = BitmapFactory.decodeFile(str_url);
					// Wider images are scaled to 800 pixels and overwrite the same file; for a
					// width of 1600, scf is 0.5. Narrower images are uploaded unchanged.
					int wid = bmp.getWidth();
					if (wid > 800) {
						float scf = 800 / (float) wid;
						Bitmap dst = ImgUtils.scale(bmp, scf, scf);
						File file = new File(str_url);
						ImgUtils.toFile(dst, file);
					}
					// 执行添加图片上传服务器任务
					startReqTask(this);
					PicInfo info = new PicInfo();
					info.isPic = true;
					info.setPicPath("file:///" + new File(str_url).getPath());
					myUpInfos.add(info);
					// The adapter is rebuilt on each added picture, so the long-click handler's
					// adapter field refers to the current one.
					adapter = new UpGridAdapter(mActivity, myUpInfos);
					up_dic.setAdapter(adapter);
					// 添加删除图片
					up_dic.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Position 0 is the placeholder and is never removed; pic_List is
							// trimmed only when that index exists, since an upload still in
							// progress has no server name yet.
							if (position > 0) {
								myUpInfos.remove(position);
								if (position - 1 < pic_List.size()) {
									pic_List.remove(position - 1);
									adinfo2.setPic(TextUtils.join("|", pic_List));
									AdInfo_untils.getInstance(mActivity).saveInfo(adinfo2);
								}
								adapter.notifyDataSetChanged();
							}
							// Returning false leaves the long click unconsumed.
							return false;
						}
					});
				}
				break;
			case MAP_LOCAL:
				// The map screen returns "x;y": for "116.3;39.9", x becomes "116.3" and y "39.9".
				String lal = data.getExtras().getString("lal");
				if (lal != null && !lal.equals("")) {
					content_zb.setHint("已添加");
					adinfo2.setAd_address_x(lal.substring(0, lal.indexOf(";")));
					adinfo2.setAd_address_y(lal.substring(
							lal.indexOf(";") + 1, lal.length()));
					AdInfo_untils.getInstance(mActivity).saveInfo(adinfo2);
				}
				break;
			case SORT:
				String sort=data.getExtras().getString("SORT");
				// SORTNUM is stored as the attribute flag that setData maps back to labels 1 to 5.
				int sort_num=data.getExtras().getInt("SORTNUM");
				ad_sortcontect.setText(sort);
				adinfo2.setAd_attr_flag(sort_num);
				AdInfo_untils.getInstance(mActivity).saveInfo(adinfo2);
				break;
			// Codes 6 to 10 only set the view and the field; the shared save after the switch
			// persists them.
			case 6:
				content_Yu.setText(name);
				adinfo2.setAd_slogan(name);
				break;
			case 7:
				content_Sdjy.setText(name);
				adinfo2.setAd_sdjyc(name);
				break;
			case 8:
				content_nr.setText(name);
				adinfo2.setAd_content(name);
				break;
			case 9:
				content_Http.setText(name);
				adinfo2.setAd_website(name);
				break;
			case 10:
				content_Address.setText(name);
				adinfo2.setAd_address(name);
				break;
			default:
				break;
			}
			// Runs after every handled result, so some branches save twice; the saves are repeated
			// writes of the same object.
			AdInfo_untils.getInstance(mActivity).saveInfo(adinfo2);
		}
	}

	/**
	 * Fills the form from adinfo2, then appends each server picture to the grid and rebuilds the
	 * pic field from pic_List.
	 */
	private void setData() {
		if (adinfo2 != null) {
			// Flags 1 to 5 map to fixed category labels; any other value leaves the field showing
			// the selection hint.
			switch (adinfo2.getAd_attr_flag()) {
			case 1:
				ad_sortcontect.setText("配件");
				break;
			case 2:
				ad_sortcontect.setText("整车");
				break;
			case 3:
				ad_sortcontect.setText("服务");
				break;
			case 4:
				ad_sortcontect.setText("用品");
				break;
			case 5:
				ad_sortcontect.setText("其他");
				break;
			default:
				ad_sortcontect.setHint("请选择广告类型");
				break;
			}

			ad_name.setText(adinfo2.getAd_name());
			content_Yu.setText(adinfo2.getAd_slogan());
			content_Sdjy.setText(adinfo2.getAd_sdjyc());
			content_nr.setText(adinfo2.getAd_content());
			content_Http.setText(adinfo2.getAd_website());
			ad_phone.setText(adinfo2.getAd_phone());
			content_Address.setText(adinfo2.getAd_address());
			// Coordinates count as set when either x or y is non-empty and not the literal text
			// "null", which the server data may contain.
			if ((adinfo2.getAd_address_x().length() != 0 && !adinfo2
					.getAd_address_x().equals("null"))
					|| (adinfo2.getAd_address_y().length() != 0 && !adinfo2
							.getAd_address_y().equals("null"))) {
				content_zb.setText("已设置");
			} else {
				content_zb.setHint("未添加");
			}
			pic = adinfo2.getAd_pic();
			Iterator<String> iterator = pic.iterator();
			String path = null;
			while (iterator.hasNext()) {
				path = iterator.next();
				PicInfo info = new PicInfo();
				info.isPic = true;
				// Remote picture URLs are built from the store id and the stored file name.
				info.setPicPath("http://mall.example/data/upload/shop/store/goods/"
						+ adinfo2.getStore_id() + "/" + path);
				myUpInfos.add(info);
				pic_List.add(path);
			}
			// For pic_List ["a.jpg", "b.jpg"] this stores "a.jpg|b.jpg", the same format the
			// upload callback writes.
			adinfo2.setPic(TextUtils.join("|", pic_List));
			AdInfo_untils.getInstance(mActivity).saveInfo(adinfo2);
			adapter = new UpGridAdapter(mActivity, myUpInfos);
			up_dic.setAdapter(adapter);
		}
		// The literal text "null" from the server is not shown as a code.
		if(!adinfo2.getCode().equals("null")){
			ad_adcode.setText(adinfo2.getCode());
		}

		// 设置审核信息
		settext(adinfo2.getAd_name_err(), name_err, ll_name_err);
		settext(adinfo2.getAd_pic_err(), pic_err, ll_pic_err);
		settext(adinfo2.getAd_slogan_err(), slogan_err, ll_slogan_err);
		settext(adinfo2.getAd_sdjyc_err(), sdjyc_err, ll_sdjyc_err);
		settext(adinfo2.getAd_content_err(), content_err, ll_content_err);
		settext(adinfo2.getAd_website_err(), website_err, ll_website_err);
		mDialog.dismiss(true);
	}

	// 设置审核内容
	private void settext(String text, TextView view, LinearLayout layout) {
		if (text == null || text.equals("") || text.equals("null")) {
			layout.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			view.setText("审核意见:" + text);
		}
	}

	// 从网络获取广告详情
	private void getData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=ad&a=adView");
		url.setmGetParamPrefix("memberid").setmGetParamValus("" + mUser.getId());
		url.setmGetParamPrefix("ad_id").setmGetParamValus(ad_Id);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(AdInfoParser.class.getName());
		RequestManager.getRequestData(mActivity,
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// 缓存获取的广告信息
				adinfo2 = (AdInfo) object;
				// The loaded ad is cached before the views are filled, so later saves start from
				// the server copy.
				AdInfo_untils.getInstance(mActivity).saveInfo(adinfo2);
				setData();
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure adinfo2 stays null, so the form stays empty and every edit path
				// ignores input.
				mDialog.dismiss(true);
				SmartToast.showText(mActivity, R.string.error_network);
			}
		};
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeid", mUser.getStoreid() + "");
		params.addBodyParameter("type", 2 + "");
		params.addBodyParameter("goods_image", new File(str_url));
		// 网格里这张图的路径（格子在上传开始后才加上），上传失败时按它移出网格
		final String picPath = "file:///" + new File(str_url).getPath();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://mall.example/jqm/index.php?m=Home&c=Upload&a=uploadImage",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String arg1) {
						// Callbacks that arrive after the fragment has been detached are ignored.
						if (isAdded()) {
							// Any pending NET_SUCCESS message is replaced by one new one, so the
							// handler gets one message per upload result.
							mLoadHandler
									.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler
									.sendEmptyMessage(Constant.NET_SUCCESS);
							SmartToast.makeText_2(getActivity(), "图片上传失败", 1)
									.show();
							adapter.removePic(picPath);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						if (isAdded()) {
							mLoadHandler
									.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler
									.sendEmptyMessage(Constant.NET_SUCCESS);
							JSONObject obj;
							try {
								obj = new JSONObject(info.result);
								if (obj != null) {
									// Code 1 means success and "info" holds the server file name;
									// the buffer loop joins pic_List with "|", so ["a.jpg"] plus
									// "b.jpg" gives "a.jpg|b.jpg".
									if (obj.optInt("code") == 1) {
										pic_List.add(obj.optString("info"));
										StringBuffer buffer = new StringBuffer();
										for (int i = 0; i < pic_List.size(); i++) {
											if (i == pic_List.size() - 1) {
												buffer.append(pic_List.get(i));
											} else {
												buffer.append(pic_List.get(i)
														+ "|");
											}
										}
										adinfo2.setPic(buffer.toString());
										AdInfo_untils.getInstance(mActivity)
												.saveInfo(adinfo2);
									} else {
										// Any other code shows the server message and removes the
										// cell that was added for this upload.
										SmartToast.makeText_2(getActivity(),
												obj.optString("message"), 1)
												.show();
										adapter.removePic(picPath);
									}
								}
							} catch (JSONException e) {
								// A reply that is not JSON is handled like a failed upload.
								e.printStackTrace();
								adapter.removePic(picPath);
								SmartToast.makeText_2(getActivity(), "图片上传失败", 1)
										.show();
							}
						}
					}
				});
	}
}
