/*
 * Shows the saved user's profile and lets them change the avatar and several text fields. onCreate
 * loads the User from SharePreferenceUtils, and setdata fills the views from it. An avatar change
 * runs as a chain of activity results: the popup picks camera or gallery, that image goes to a
 * 300x300 crop, and the crop result is shown in the header image and posted to the server with the
 * member id. Name, occupation, skill and area edits open separate screens, and the name extra they
 * return is written straight into the matching TextView.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.ui.view.SelectPicPopupWindow;
import com.obvevex.jiqimall.utility.BitmapHelp;
import com.obvevex.jiqimall.utility.HeaderHttp;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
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

/**
 * 个人中心
 * 
 */
public class MyCenterActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;

	@ViewInject(R.id.mYcenter_img_icon)
	private RoundedCornerImageView imgHead;
	
	@ViewInject(R.id.mycenter_txt_zh)
	private TextView zhanghu;// 呢称
	@ViewInject(R.id.mycenter_txt_vip)
	private TextView vip;// VIP

	@ViewInject(R.id.txt_szdq)
	private TextView txt_szdq;// 所在地区
	@ViewInject(R.id.mYcenter_txt_xingming)
	private TextView txt_xingming;// 姓名
	@ViewInject(R.id.txt_ziye)
	private TextView txt_ziye;// 职业
	@ViewInject(R.id.txt_jntc)
	private TextView txt_jntc;// 技能特长
	private Context context;
	private Intent intent;
	private User mUser;

	/**
	 * Path of the cropped avatar, set from tempFile when the crop returns and read by upload_pic
	 * both for the uploaded file and for the new avatar URI.
	 */
	private String str_url = "";
	/**修改头像*/
	private SelectPicPopupWindow menuWindow;
	// 创建一个以当前时间为名称的文件
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());

	// 使用系统当前日期加以调整作为照片的名称
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// The pattern quotes IMG as literal text, so the name is IMG_, an eight-digit date, an
		// underscore, a six-digit 24-hour time and .jpg. Because tempFile calls this during field
		// initialisation, the name is fixed once per activity instance, and every camera shot and
		// crop reuses that one file.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/* 用来标识请求照相功能的activity */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	/* 用来标识请求gallery的activity */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/* 用来标识请求裁剪图片后的activity */
	private static final int PHOTO_REQUEST_CUT = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_center);
		ViewUtils.inject(this);
		// mUser is read here (and again when the avatar upload is answered); setdata, the VIP click
		// and upload_pic all depend on it being present.
		mUser = SharePreferenceUtils.getInstance(this).getUser();
		context = this;
		BitmapHelp.getBitmapUtils(context);
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		txtTitle.setText("个人中心");
		imgRight.setVisibility(View.INVISIBLE);
		setdata();
	}
	
	/**
	 * Treats the literal text "null" as empty, so a field stored as that string shows blank; any
	 * other value is shown as is.
	 */
	private void setData(String string, TextView tv) {
		if (string.equals("null")) {
			tv.setText("");
		} else {
			tv.setText(string);
		}
	}

	/**
	 * 设置数据
	 */
	private void setdata() {
		ImageLoader.getInstance().displayImage(mUser.getAvatar(), imgHead, ImageLoaderUtil.mUserIconLoaderOptions);
		setData(mUser.getUsername(), zhanghu);
		setData(mUser.getOccupation(), txt_ziye);
		setData(mUser.getSkill(), txt_jntc);
		setData(mUser.getAreaInfo(), txt_szdq);
		setData(mUser.getAccount(), txt_xingming);
		// Vip_level must hold a decimal integer string. Level 1 shows the non-VIP label and levels
		// 2 to 8 show VIP followed by level minus one; for example, "3" parses to 3 and shows
		// VIP2. Any other number leaves the text unchanged.
		switch (Integer.parseInt(mUser.getVip_level())) {
		case 1:
			vip.setText("非VIP");
			break;
		case 2:
			vip.setText("VIP1");
			break;
		case 3:
			vip.setText("VIP2");
			break;
		case 4:
			vip.setText("VIP3");
			break;
		case 5:
			vip.setText("VIP4");
			break;
		case 6:
			vip.setText("VIP5");
			break;
		case 7:
			vip.setText("VIP6");
			break;
		case 8:
			vip.setText("VIP7");
			break;
		default:
			break;
		}
	}

	@OnClick({R.id.img_btn_left,
	R.id.mYcenter_img_icon,
	R.id.rl_hyrz,
	R.id.rl_vip,
	R.id.rl_xingming,
	R.id.rl_szdq, 
	R.id.rl_zhiye,
	R.id.rl_jntc,
	R.id.rl_gengduo})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			this.finish();
			break;
		case R.id.mYcenter_img_icon://修改头像
			//实例化SelectPicPopupWindow  
			menuWindow = new SelectPicPopupWindow(MyCenterActivity.this, itemsOnClick);
			// The popup is anchored at the bottom centre of the view with id main, and its two
			// buttons report to itemsOnClick.
			menuWindow.showAtLocation(MyCenterActivity.this.findViewById(R.id.main), 
					Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); 
			break;
		case R.id.rl_hyrz://行业认证
			intent = new Intent(context, HYRZ_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_vip://VIP等级
			// Uses the same threshold as setdata: level 1 counts as non-VIP, and anything above it
			// opens the VIP level screen.
			if(Integer.parseInt(mUser.getVip_level())>1){
				intent = new Intent(context, VIP_DJ_Activity.class);
				startActivity(intent);
			}else{
				intent = new Intent(context, NOT_VIP_DJ_Activity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_xingming://姓名
			// EditNameActivity is reused for name, occupation and skill. The name extra carries
			// the field label, CONTENT carries the current text, and the request code (10, 22 or
			// 23) tells onActivityResult which TextView receives the returned name extra.
			intent = new Intent(context, EditNameActivity.class);
			intent.putExtra("name", "姓名");
			if (txt_xingming.getText().toString() != null) {
				intent.putExtra("CONTENT", txt_xingming.getText().toString());
			}
			startActivityForResult(intent, 10);
			break;
		case R.id.rl_szdq://所在地区
			intent = new Intent(context, EditDQ_Activity.class);
			intent.putExtra("name", "所在地区");
			startActivityForResult(intent, 21);
			break;
		case R.id.rl_zhiye://职业
			intent = new Intent(context, EditNameActivity.class);
			intent.putExtra("name", "职业");
			if (txt_ziye.getText().toString() != null) {
				intent.putExtra("CONTENT", txt_ziye.getText().toString());
			}
			startActivityForResult(intent, 22);
			break;
		case R.id.rl_jntc://技能特长
			intent = new Intent(context, EditNameActivity.class);
			intent.putExtra("name", "技能特长");
			if (txt_jntc.getText().toString() != null) {
				intent.putExtra("CONTENT", txt_jntc.getText().toString());
			}
			startActivityForResult(intent, 23);
			break;
		case R.id.rl_gengduo://更多信息
			intent = new Intent(context, MoreInfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取修改头像点击事件
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:// 拍照上传
				// The camera is told to write its photo into tempFile on external storage, so
				// storage must be mounted; otherwise only a message is shown.
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定调用相机拍照后照片的储存路径
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intent,
							PHOTO_REQUEST_TAKEPHOTO);
				} else {
					ToolsUtils.showMsg(context, "请先安装好sd卡！");
				}
				break;
			case R.id.btn_pick_photo:// 相册照片
				intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				break;
			default:
				break;
			}
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request, so backing out of the camera,
		// gallery, crop or an edit screen changes nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		String name = "";
		switch (requestCode) {
		case PHOTO_REQUEST_GALLERY: //  相册
			if (data != null)
				// 得到相册图片，进行裁剪
				startPhotoZoom(data.getData());
			break;

		case PHOTO_REQUEST_TAKEPHOTO: //  拍照
			// 得到拍照图片，进行裁剪
			startPhotoZoom(Uri.fromFile(tempFile));
			break;

		case PHOTO_REQUEST_CUT: // 裁剪
			if (data != null) {
				// 接受裁剪返回的图片
				str_url = tempFile.toString();
				sentPicToNext(data);
				 upload_pic();
			}
			break;
			
		case 10:
			// Each edit screen returns its new text under the name extra. The view is updated
			// locally only, and nothing is saved or sent here.
			name = data.getStringExtra("name");
			txt_xingming.setText(name);
			break;
		case 21:
			name = data.getStringExtra("name");
			txt_szdq.setText(name);
			break;
		case 22:
			name = data.getStringExtra("name");
			txt_ziye.setText(name);
			break;
		case 23:
			name = data.getStringExtra("name");
			txt_jntc.setText(name);
			break;
		default:
			break;
		}

	}

	/**
	 * 裁剪图片方法实现
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		// Asks the camera crop action for a 1:1 aspect and a 300x300 output. return-data requests
		// the bitmap in the result extras for sentPicToNext, and EXTRA_OUTPUT names tempFile as
		// the file that upload_pic later reads. The result arrives as PHOTO_REQUEST_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));

		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * @param picdata
	 */
	private void sentPicToNext(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			// The crop's data extra holds the bitmap; without it the no_head image is shown, and
			// with no extras at all the header image is left unchanged.
			Bitmap photo = bundle.getParcelable("data");
			if (photo == null) {
				 imgHead.setImageResource(R.drawable.no_head);
			} else {
				 imgHead.setImageBitmap(photo);
			}
		}
	}

	// 上传图片
	private void upload_pic() {
		// Posts member_id and the cropped file as member_avatar, with the headers from HeaderHttp.
		// The callback runs only after the response, so the saved user changes only then.
		RequestParams params = new RequestParams();
		String member_id = String.valueOf(mUser.getId());
		params.addBodyParameter("member_id", member_id);
		params.addBodyParameter("member_avatar", new File(str_url));
		params.setHeaders(HeaderHttp.setHeader());
		HttpUtils http = new HttpUtils();
		String url = "http://shop.example/jqm/index.php?m=Home&c=Member&a=uploadAvatar";
		http.send(HttpRequest.HttpMethod.POST,
				url,
				params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error,
							String msg) {
						// Network failures only show a toast; the header image keeps the cropped
						// bitmap and the saved user is not touched.
						SmartToast
								.makeText_2(
										MyCenterActivity.this,
										getString(R.string.life_helper_send_fail),
										1)
								.show();
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> info) {
						try {
							JSONObject obj = new JSONObject(
									info.result);
							if (obj != null) {
								// The edit screens saved their changes since onCreate, so the saved user is read again.
								mUser = SharePreferenceUtils.getInstance(MyCenterActivity.this).getUser();
								if (obj.optInt("code") == 0) {
									mUser.setAvatar("file:///"+new File(str_url).getPath());
									
									SmartToast
											.makeText_2(
													MyCenterActivity.this,
													"修改成功",
													1)
											.show();
								} else {
									SmartToast
											.makeText_2(
													MyCenterActivity.this,
													obj.optString("message"),
													1)
											.show();
								}
							}

							// Runs for every parsed response, so the re-read user is saved back
							// even when the server reports an error. A JSONException skips the
							// save and shows the failure toast.
							SharePreferenceUtils.getInstance(MyCenterActivity.this).saveUser(mUser);
						} catch (JSONException e) {
							e.printStackTrace();
							SmartToast
									.makeText_2(
											MyCenterActivity.this,
											getString(R.string.life_helper_send_fail),
											1)
									.show();
						}

					}
				});
	}
}
