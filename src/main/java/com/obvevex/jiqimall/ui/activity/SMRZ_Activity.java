/*
 * Screen where the user enters a name and an ID number, attaches front and back ID-card photos,
 * and submits them to the server. Each photo comes from the camera or the gallery through a bottom
 * popup; onActivityResult decodes it, shrinks it to 800 px wide when it is wider, and uppic
 * uploads it at once, storing the server's returned path in str_zm or str_fm. The submit button
 * checks the fields in order and validates the ID number before requestData sends the name, the
 * number and both paths. When the screen is launched with a non-empty NAME extra, the form is
 * prefilled, the review comment is shown, and submission goes to the update endpoint instead of
 * the add endpoint.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.ui.view.SelectPicPopupWindow;
import com.obvevex.jiqimall.utility.IDCard;
import com.obvevex.jiqimall.utility.ImgUtils;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SMRZ_Activity extends Activity implements OnClickListener{
	
	private Context context;
	@ViewInject(R.id.ed_name)
	private EditText edName;
	@ViewInject(R.id.ed_id_num)
	private EditText edIdNum;
	private LoadingDialog dialog;
	/**
	 * Screen size from ToolsUtils.getScreenSize; initView uses only the first entry to size the
	 * two photo panels.
	 */
	private int[] src;
	private User mUser;
	@ViewInject(R.id.img_btn_zm)
	private ImageView imgBtnZM;
	@ViewInject(R.id.img_btn_fm)
	private ImageView imgBtnFM;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.rl_left)
	private RelativeLayout rlLeft;
	@ViewInject(R.id.rl_right)
	private RelativeLayout rlRight;
	private SelectPicPopupWindow menuWindow;
	
	/**
	 * File the camera app writes into; created in the popup listeners before the camera is
	 * started.
	 */
	private File mPhotoFile;
	
	/**
	 * Kept in the saved instance state so the camera result branches can still find the photo if
	 * this activity is recreated while the camera is in front.
	 */
	private String mPhotoPath;// 拍照的图片的路径
	/**
	 * Server-side paths of the two uploaded images, filled from the upload response's info field
	 * or from the PIC extra; submission is refused while either one is empty.
	 */
	private String str_zm,str_fm;
	private Intent intent;
	/**
	 * Local path of the image about to be uploaded; uppic reads it when building the request, so
	 * each result branch sets it just before calling uppic.
	 */
	private String str_url = "";
	/**
	 * Values from the launch intent; a non-empty name marks a resubmission, which prefills the
	 * form and makes requestData use the update endpoint.
	 */
	private String ID_card,name,pic,error;
	@ViewInject(R.id.error_message)
	private TextView tv_error;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smrz_);
		ViewUtils.inject(this);
		context = this;
		// Restores the camera output path saved in onSaveInstanceState; result codes 2 and 4 read
		// it.
		if (savedInstanceState != null) {
			mPhotoPath = savedInstanceState.getString("mPhotoPath");
		}
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		src = ToolsUtils.getScreenSize(this);
		dialog = new LoadingDialog(context);
		name = getIntent().getStringExtra("NAME");
		ID_card = getIntent().getStringExtra("ID_CARD");
		pic = getIntent().getStringExtra("PIC");
		error = getIntent().getStringExtra("ERROR");
		initView();
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mPhotoPath", mPhotoPath);
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		txtTitle.setText("实名认证");
		imgRight.setVisibility(View.INVISIBLE);
		// Both panels become squares of half the first screen-size entry, e.g. 1080 gives 540 by
		// 540.
		if(src!=null && src.length>0){
			rlLeft.getLayoutParams().width = src[0] / 2;
			rlLeft.getLayoutParams().height = src[0] / 2;
			rlRight.getLayoutParams().width = src[0] / 2;
			rlRight.getLayoutParams().height = src[0] / 2;
		}
		
		if (!TextUtils.isEmpty(name)) {
			edName.setText(name);
			edIdNum.setText(ID_card);
			// PIC holds the two image paths separated by a comma, front first, the same format
			// requestData sends as id_number_pic.
			String[] pic_payh = pic.split(",");
			str_zm = pic_payh[0];
			str_fm = pic_payh[1];
			ImageLoader.getInstance().displayImage(pic_payh[0], imgBtnZM);
			ImageLoader.getInstance().displayImage(pic_payh[1], imgBtnFM);
			tv_error.setVisibility(View.VISIBLE);
			tv_error.setText("审核意见:" + error);
			
		}
	}
	
	@OnClick({ R.id.img_btn_left,R.id.img_btn_zm,R.id.img_btn_fm,R.id.btn_renzheng })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.img_btn_zm:
			// The front popup's results come back with request code 1 for the gallery or 2 for the
			// camera; the back popup below uses 3 and 4.
			menuWindow = new SelectPicPopupWindow(SMRZ_Activity.this,zmOnClick);
			menuWindow.showAtLocation(findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// 设置layout在PopupWindow中显示的位置
			break;
		case R.id.img_btn_fm:
			menuWindow = new SelectPicPopupWindow(SMRZ_Activity.this,fmOnClick);
			menuWindow.showAtLocation(findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_renzheng:
			// Checks run in order and the first failure shows its message and stops; the ID number
			// is only validated once both photos have been uploaded.
			if("".equals(edName.getText().toString())) 
				ToolsUtils.showMsg(context, "请输入姓名！");
			else if("".equals(edIdNum.getText().toString()))
				ToolsUtils.showMsg(context, "请输入身份证号码！");
			else if(TextUtils.isEmpty(str_zm)){
				ToolsUtils.showMsg(context, "请上传身份证正面照片");
			}
			else if(TextUtils.isEmpty(str_fm)){
				ToolsUtils.showMsg(context, "请上传身份证反面照片");
			}else{
				String error = IDCard.IDCardValidate(edIdNum.getText().toString());
				// IDCardValidate returns the string YES when the number passes; any other return
				// is shown to the user as the error text.
				if(error.equals("YES")){
					// The loading dialog stays up until the success or error listener of
					// requestData dismisses it.
					dialog.createLoadingDialog(context, "正在提交，请等候", null, null);
					requestData();
				}else {
					SmartToast.showText(context, error);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the popup buttons for the front image: it dismisses the popup, then starts the
	 * camera with request code 2 or the gallery picker with request code 1.
	 */
	private OnClickListener zmOnClick = new OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			// 隐藏弹出窗口
			switch (v.getId()) {
			case R.id.btn_take_photo:// 拍照
				// 判断外部存储是否可用
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					try {
						// 调用系统的拍照功能，实例化照相的意图对象
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// 生成图片文件
						mPhotoPath = getExternalFilesDir(
								Environment.DIRECTORY_DCIM).getPath()
								+ "/"
								+ getPhotoFileName();
						mPhotoFile = new File(mPhotoPath);
						if (!mPhotoFile.exists())
							mPhotoFile.createNewFile();
						// 调用startActivityForResult方法启动一个子Activity用来拍照
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
						startActivityForResult(intent, 2);

					} catch (Exception e) {
						ToolsUtils.showMsg(context, "无法启动相机,请重试");
					}
				} else {
					ToolsUtils.showMsg(context, "请先安装好sd卡！");
				}
				break;
			case R.id.btn_pick_photo:// 相册选取图片
				// Assigned to the intent field rather than a local variable.
				intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);// 启动Android的图库
				intent.setType("image/*");
				startActivityForResult(intent, 1);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Same flow as zmOnClick for the back image, with request code 4 for the camera and 3 for the
	 * gallery; this listener does not check the external storage state before starting the camera.
	 */
	private OnClickListener fmOnClick = new OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			// 隐藏弹出窗口
			switch (v.getId()) {
			case R.id.btn_take_photo:// 拍照
				try {
					// 调用系统的拍照功能，实例化照相的意图对象
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 生成图片文件
					mPhotoPath = getExternalFilesDir(
							Environment.DIRECTORY_DCIM).getPath()
							+ "/"
							+ getPhotoFileName();
					mPhotoFile = new File(mPhotoPath);
					if (!mPhotoFile.exists())
						mPhotoFile.createNewFile();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
					startActivityForResult(intent, 4);
				} catch (Exception e) {
					ToolsUtils.showMsg(context, "无法启动相机,请重试");
				}
				break;
			case R.id.btn_pick_photo:// 相册选取图片
				intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);// 启动Android的图库
				intent.setType("image/*");
				startActivityForResult(intent, 3);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled returns do nothing; otherwise the upload dialog is shown first, and each
		// branch dismisses it directly or leaves that to uppic's callbacks.
		if(resultCode == RESULT_OK){
			dialog.createLoadingDialog(context, "正在上传，请等候", null, null);
			switch (requestCode) {
			case 1:
				Uri uri = data == null ? null : data.getData();
				if (uri != null) {
					// Reads the MediaStore DATA column to turn the picked content Uri into a file
					// path that BitmapFactory and the upload can open.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor actualimagecursor = this.getContentResolver().query(
							uri, proj, null, null, null);
					int actual_image_column_index = actualimagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					actualimagecursor.moveToFirst();
					String filePath = actualimagecursor
							.getString(actual_image_column_index);
					actualimagecursor.close();
					str_url = filePath;
					Bitmap bmp = BitmapFactory.decodeFile(str_url);
					// A file that cannot be decoded closes the dialog and skips the upload.
					if (bmp == null) {
						dialog.dismiss(true);
						SmartToast.showText(context, "图片读取失败,请重试");
						break;
					}
					int wid = bmp.getWidth();
					// Images wider than 800 px are scaled by 800 divided by the width on both
					// axes, e.g. 2400 by 1800 becomes 800 by 600, and written to a new cache file
					// so the gallery original is untouched; str_url then points at that copy.
					if (wid > 800) {
						float scf = 800.0f / wid;
						Bitmap dst = ImgUtils.scale(bmp, scf, scf);
						File file = new File(getCacheDir(), getPhotoFileName());
						ImgUtils.toFile(dst, file);
						str_url = file.getPath();
					}
					uppic(1);
					// The preview loads the original picked file, not the scaled copy.
					ImageLoader.getInstance().displayImage("file:///" + new File(filePath).getPath(), imgBtnZM);
				} else {
					dialog.dismiss(true);
				}
				break;
			// Camera result for the front: the image is read back from mPhotoPath, and a scaled
			// version overwrites the same file before the upload.
			case 2: {
				String filePath = mPhotoPath.toString();
				str_url = filePath;
				Bitmap bmp = BitmapFactory.decodeFile(str_url);
				int wid = bmp.getWidth();
				if (wid > 800) {
					float scf = 800.0f / wid;
					Bitmap dst = ImgUtils.scale(bmp, scf, scf);
					File file = new File(str_url);
					ImgUtils.toFile(dst, file);
				}
				uppic(1);
				ImageLoader.getInstance().displayImage("file:///" + new File(filePath).getPath(), imgBtnZM);
				break;
			}
		
			// Gallery result for the back image; it follows case 1 but uploads with key 2 and
			// previews in imgBtnFM.
			case 3:
				Uri uri_fm = data == null ? null : data.getData();
				if (uri_fm != null) {
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor actualimagecursor = this.getContentResolver().query(
							uri_fm, proj, null, null, null);
					int actual_image_column_index = actualimagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					actualimagecursor.moveToFirst();
					String filePath = actualimagecursor
							.getString(actual_image_column_index);
					actualimagecursor.close();
					str_url = filePath;
					Bitmap bmp2 = BitmapFactory.decodeFile(str_url);
					if (bmp2 == null) {
						dialog.dismiss(true);
						SmartToast.showText(context, "图片读取失败,请重试");
						break;
					}
					int wid = bmp2.getWidth();
					if (wid > 800) {
						float scf = 800.0f / wid;
						Bitmap dst = ImgUtils.scale(bmp2, scf, scf);
						File file = new File(getCacheDir(), getPhotoFileName());
						ImgUtils.toFile(dst, file);
						str_url = file.getPath();
					}
					uppic(2);
					ImageLoader.getInstance().displayImage("file:///" + new File(filePath).getPath(), imgBtnFM);
				} else {
					dialog.dismiss(true);
				}
				break;
			// Camera result for the back image; it follows case 2 but uploads with key 2 and
			// previews in imgBtnFM.
			case 4:
				String filePath_fm = mPhotoPath.toString();
				str_url = filePath_fm;
				Bitmap bmp_zm = BitmapFactory.decodeFile(str_url);
				int wid_fm = bmp_zm.getWidth();
				if (wid_fm > 800) {
					float scf = 800.0f / wid_fm;
					Bitmap dst = ImgUtils.scale(bmp_zm, scf, scf);
					File file = new File(str_url);
					ImgUtils.toFile(dst, file);
				}
				uppic(2);
				ImageLoader.getInstance().displayImage("file:///" + new File(filePath_fm).getPath(), imgBtnFM);
				break;
			}
			
		}
	}
	
	/**
	 * 获取照相后的文件名
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// Names are IMG_ plus the current date and time to the second plus .jpg, so two calls
		// within the same second return the same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	
	
	/**
	 * 上传图片
	 * @param key 1 .正面 2.反面
	 */
	private void uppic(final int key){
		// Sends a multipart POST with the member id, type 3 and the image file; key is captured by
		// the callback so it knows which path field to fill.
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", mUser.getId() + "");
		params.addBodyParameter("type", "3");
		// str_url is read here, when the request is built, so later changes to it do not affect
		// this upload.
		params.addBodyParameter("goods_image", new File(str_url));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://shop.example/jqm/index.php?m=Home&c=Upload&a=uploadImage", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
						// On failure both stored paths keep their previous values.
						dialog.dismiss(true);
						SmartToast.showText(context, "上传失败,请重试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONObject obj = new JSONObject(info.result);
							if (obj != null) {
								// Code 1 means the upload succeeded, and info then holds the
								// stored path, which goes into str_zm for key 1 or str_fm for key
								// 2; any other code leaves both unchanged.
								if (obj.optInt("code") == 1) {
									SmartToast.showText(context, "上传成功");
									obj.optString("info");
									switch (key) {
									case 1:
										str_zm = obj.optString("info");
										break;
									case 2:
										str_fm = obj.optString("info");
										break;

									}
								} else {
									SmartToast.makeText_2(context,
											"上传失败,请重试", 1).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Outside the try block, so the dialog is closed after success, after an
						// error code and after a JSON parse failure alike.
						dialog.dismiss(true);
					}
				});
	}

	// 提交按钮;
	private void requestData() {
		
		// The four values are attached to the HttpURL as named parameters; the request is set to
		// POST, and the response is parsed by SetAddParser and handed to the success listener as a
		// ResultInfo.
		final RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// A name passed in the launch intent means an existing record, so the update endpoint is
		// used; otherwise the add endpoint is used.
		if (!TextUtils.isEmpty(name)) {
			url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=memberBinding&a=updateMemberBinding");
		}else {
			url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=memberBinding&a=addMemberBinding");
		}
		url.setmGetParamPrefix("member_id").setmGetParamValus(mUser.getId() + "");
		url.setmGetParamPrefix("id_name").setmGetParamValus(edName.getText().toString());
		url.setmGetParamPrefix("id_number").setmGetParamValus(edIdNum.getText().toString());
		// Both server paths joined with a comma, front first, matching the PIC format that
		// initView splits.
		url.setmGetParamPrefix("id_number_pic").setmGetParamValus(str_zm + "," + str_fm);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(SetAddParser.class.getName());
		RequestManager.getRequestData(context, createMyReqSuccessListener(),createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo mResultInfo = (ResultInfo) object;
				dialog.dismiss(true);
				// Only code 0 shows the confirmation dialog, whose button closes this screen;
				// other codes just close the loading dialog.
				if (mResultInfo.getmCode() == 0) {
					new MyAlertDialog(SMRZ_Activity.this).builder().setTitle("提示").setMsg("提交成功").setPositiveButton("确认",
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									finish();
								}
					}).show();
				}
			}

		};

	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss(true);
				SmartToast.showText(SMRZ_Activity.this, "提交失败，请尝试刷新！");
			}
		};
	}
	

}
