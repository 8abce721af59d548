/*
 * Collects a driver's skill profile and an uploaded proof photo, then sends the profile to the
 * server. The save button runs getParam to turn the ticked machine boxes into one string, checks
 * the required fields, and then starts the request that requestData builds as a POST with the form
 * values as parameters. Separately, the photo button chooses between camera and gallery;
 * onActivityResult shows the chosen image and startUpload sends it in the background while a
 * progress bar runs. mPhotoPath is the shared state between launching the camera, handling its
 * result and uploading, so it is saved and restored across fragment recreation.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.UIRoundProgressBar;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.FileTool;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.UploadAsyncTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the driver registration form; title, back icon and the request/load-handler plumbing
 * come from CommonFragment.
 */
public class RegisterDriverInfoFragment extends CommonFragment {
	
	private EditText mcongyeEdit, mshanchangEdit, mgerenEdit, mqitaEdit;
	private CheckBox mWajueBox, mtuituBox, myaluBox, mzhuangzaiBox;
	private CheckBox mqizhongBox, mtanpuBox, mjiaobanBox, mchacheBox;
	private CheckBox mpingbanBox;
	private TextView msaveSkillBtn, mzhengmingBtn;
	
	/**
	 * Filled in onViewCreated in a fixed order, so that order decides the order of machine labels
	 * in mCheckStr.
	 */
	private ArrayList<CheckBox> mCheckBoxList = new ArrayList<>();
	private ArrayList<EditText> mEditList = new ArrayList<>();
	private ArrayList<String> mCheckStrList = new ArrayList<>();
	/**
	 * Rebuilt by getParam on every save click; it stays empty when no box is ticked, which blocks
	 * submission.
	 */
	private String mCheckStr = "";
	private ArrayList<String> mEditStrList = new ArrayList<>();
	
	/**
	 * Request codes that let onActivityResult tell a gallery pick apart from a camera capture.
	 */
	private static final int REQUEST_CODE_CHOOSE_FILE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	private ImageView imageView;
	private UIRoundProgressBar uploadProgressBar;
	/**
	 * For the camera this is set before launch to the file the photo is written to; for the
	 * gallery it is replaced by the returned content Uri. startUpload reads it in both cases.
	 */
	private Uri mPhotoPath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target so a capture result can still find its file if the fragment
		// was recreated while the camera app was open.
		if (savedInstanceState != null) {
			mPhotoPath = savedInstanceState.getParcelable("photo_path");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register_info_driver, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		
		// Each box is appended right after lookup, so the list order matches this sequence.
		mWajueBox = (CheckBox) view.findViewById(R.id.driver_check_wajue);
		mCheckBoxList.add(mWajueBox);
		mtuituBox = (CheckBox) view.findViewById(R.id.driver_check_tuitu);
		mCheckBoxList.add(mtuituBox);
		myaluBox = (CheckBox) view.findViewById(R.id.driver_check_yalu);
		mCheckBoxList.add(myaluBox);
		mzhuangzaiBox = (CheckBox) view.findViewById(R.id.driver_check_zhuangzai);
		mCheckBoxList.add(mzhuangzaiBox);
		mqizhongBox = (CheckBox) view.findViewById(R.id.driver_check_qizhong);
		mCheckBoxList.add(mqizhongBox);
		mtanpuBox = (CheckBox) view.findViewById(R.id.driver_check_tanpu);
		mCheckBoxList.add(mtanpuBox);
		mjiaobanBox = (CheckBox) view.findViewById(R.id.driver_check_jiaoban);
		mCheckBoxList.add(mjiaobanBox);
		mchacheBox = (CheckBox) view.findViewById(R.id.driver_check_chache);
		mCheckBoxList.add(mchacheBox);
		mpingbanBox = (CheckBox) view.findViewById(R.id.driver_check_pingban);
		mCheckBoxList.add(mpingbanBox);
		
		mcongyeEdit = (EditText) view.findViewById(R.id.driver_congye_years);
		mEditList.add(mcongyeEdit);
		mshanchangEdit = (EditText) view.findViewById(R.id.driver_shanchang_jixie);
		mEditList.add(mshanchangEdit);
		mgerenEdit = (EditText) view.findViewById(R.id.driver_geren_yaoqiu);
		mEditList.add(mgerenEdit);
		mqitaEdit = (EditText) view.findViewById(R.id.driver_qita_shuoming);
		mEditList.add(mqitaEdit);
		
		mzhengmingBtn = (TextView) view.findViewById(R.id.driver_shangchuan_zhengming);
		mzhengmingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dialog item index 0 is take photo and index 1 is choose photo, matching the
				// order of the two strings.
				AlertDialog.Builder dailogBuilder = new AlertDialog.Builder(
						getActivity());
				dailogBuilder.setItems(new String[] {
						getString(R.string.take_photo),
						getString(R.string.choose_photo) },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == 0) {
									toCamera();
								} else if (which == 1) {
									toAlbum();
								}
							}
						}).show();
			}
		});
		msaveSkillBtn = (TextView) view.findViewById(R.id.driver_save_skill_btn);
		msaveSkillBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Must run before the checks so mCheckStr reflects the boxes as they are now.
				getParam();
				// Years, speciality and personal requirement are required; the other-notes field
				// may be empty.
				if (!TextUtils.isEmpty(mcongyeEdit.getText().toString()) && !TextUtils.isEmpty(mshanchangEdit.getText().toString()) && !TextUtils.isEmpty(mgerenEdit.getText().toString())) {
					// For example, with all fields filled but no box ticked, getParam leaves
					// mCheckStr empty and only the toast is shown.
					if (mCheckStr == "") {
						Toast.makeText(getActivity(), "请补充信息后再提交", Toast.LENGTH_SHORT).show();
					} else {
						startReqTask(RegisterDriverInfoFragment.this);
					}
				} else {
					Toast.makeText(getActivity(), "请补充信息后再提交", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		imageView = (ImageView) view.findViewById(R.id.imageView);
		uploadProgressBar = (UIRoundProgressBar) view.findViewById(R.id.uploadProgressBar);
	}
	
	private void onInitView(View v) {
		setTitleText(R.string.register_person_type1);
		setLeftHeadIcon(R.drawable.head_back_normal);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_CHOOSE_FILE: {
			if (resultCode == Activity.RESULT_OK) {
				// A gallery pick returns a content Uri; startUpload later resolves it to a file
				// path through getPathByUri.
				mPhotoPath = data.getData();
				ImageLoader.getInstance().displayImage(mPhotoPath.toString(),
						imageView);
				startUpload();
			}
			break;
		}
		case REQUEST_CODE_IMAGE_CAPTURE: {
			if (resultCode == Activity.RESULT_OK) {
				// With EXTRA_OUTPUT the image is written to mPhotoPath, so the result Intent is
				// not read here.
				ImageLoader.getInstance().displayImage(mPhotoPath.toString(),
						imageView);
				startUpload();
			}
			break;
		}
		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		// Keeps the camera target across recreation; onCreate reads it back.
		outState.putParcelable("photo_path", mPhotoPath);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// The endpoint already carries its routing query; each prefix/value pair that follows
		// supplies one parameter name and the form value read at send time.
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Member&a=driver");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				"" + SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		
		// Semicolon-joined checkbox labels built by getParam.
		url.setmGetParamPrefix("machines").setmGetParamValus(mCheckStr);
		url.setmGetParamPrefix("experience").setmGetParamValus(mcongyeEdit.getText().toString());
		url.setmGetParamPrefix("adept").setmGetParamValus(mshanchangEdit.getText().toString());
		url.setmGetParamPrefix("claim").setmGetParamValus(mgerenEdit.getText().toString());
		url.setmGetParamPrefix("explain").setmGetParamValus(mqitaEdit.getText().toString());
		
		param.setmHttpURL(url);
		
		// Sent as POST and parsed by CollectParser; the success listener casts the result to
		// ResultInfo.
		param.setPostRequestMethod();
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),createReqSuccessListener(), 
				createReqErrorListener(),param);
	}
	
	private Response.Listener<Object> createReqSuccessListener() {
		Response.Listener<Object> reqSuccessListener = new Response.Listener<Object>() { // 数据请求正常时
			@Override
			public void onResponse(Object response) { 
				AppLog.Logd(response.toString());
				// Drops the response if the fragment is no longer attached, since every step below
				// needs the activity.
				if (getActivity() == null || isDetached()) {
					return;
				}
				// Removing before sending leaves at most one pending success message.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				
				ResultInfo resp = (ResultInfo) response;
				// On code 0 it starts a service with action "login" scoped to this app's package
				// and the user id, shows a toast and closes the host activity. Any other code only
				// sends the load message.
				if (resp.getmCode() == 0) {
					Intent intent = new Intent("login");
					intent.putExtra("id", SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
					intent.setPackage(getActivity().getPackageName());
					getActivity().startService(intent);
					
					Toast.makeText(getActivity(), "保存技能成功", Toast.LENGTH_SHORT).show();
					getActivity().finish();
				}
			}
		};
		
		return reqSuccessListener;
	}
	
	private Response.ErrorListener createReqErrorListener() {
		Response.ErrorListener reqErrorListener = new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Unlike the success path, only detachment is checked here before posting the
				// no-data status.
				if (isDetached()) {
					return;
				}
				mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
				mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);

			}
		};
		return reqErrorListener;
	}
	
	private void toCamera() {
		try {
			// A photo can be captured only with external storage mounted; the temp file takes a
			// timestamp name such as a 14-digit value plus ".jpg".
			if (Environment.getExternalStorageState().equals(  
	                Environment.MEDIA_MOUNTED)) {  
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				mPhotoPath = Uri
						.fromFile(FileTool.createTempFile(getNowTimeWithNoSeparator(), ".jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoPath);
				startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);
			} else {
				Toast.makeText(getActivity(), "检测到您的设备上没有SD卡", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(getActivity(), "检测到您的设备上没有安装拍照应用", Toast.LENGTH_LONG).show();
		}
	}
	
	private void toAlbum() {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// Uses the same storage check as the camera path, and the catch below shows the
				// same message.
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_FILE);
			} else {
				Toast.makeText(getActivity(), "检测到您的设备上没有SD卡", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(getActivity(), "检测到您的设备上没有安装拍照应用", Toast.LENGTH_LONG).show();
		}
	}
	
	/** 时间相关工具 */
	public String getNowTimeWithNoSeparator() {
		// The pattern gives 14 digits with no separators, so names sort by time; a new formatter
		// is made on every call.
		String nowTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
				.format(new Date());
		return nowTime;
	}
	
	public void startUpload() {
		// onUploadComplete posts its view work through runOnUiThread; the other two callbacks
		// touch views directly.
		UploadAsyncTask.UploadListener uploadListener = new UploadAsyncTask.UploadListener() {
			@Override
			public void onUploading(float amount) {
				// The fraction is truncated, so 42.7 shows as 42.
				uploadProgressBar.setProgress((int) amount);
			}
			
			@Override
			public void onUploadStart() {
				uploadProgressBar.setVisibility(View.VISIBLE);
				// Save is blocked while an upload runs and is re-enabled on completion whatever
				// the outcome.
				msaveSkillBtn.setClickable(false);
			}
			
			@Override
			public void onUploadComplete(final String respData) {
				Log.d("TAG", respData);
				final Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						uploadProgressBar.setVisibility(View.GONE);
						msaveSkillBtn.setClickable(true);
						try {
							JSONObject jsonObject = new JSONObject(respData);
							// optInt gives 0 when "code" is absent or not a number, which takes
							// the success branch.
							int code = jsonObject.optInt("code");
							if (code == 0) {
								Toast.makeText(activity, R.string.upload_success, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
			}
		};
		Log.d("TAG", mPhotoPath.toString());
		// For a file Uri the path part is already the filesystem path; a content Uri is replaced
		// by the MediaStore DATA lookup.
		String imagePth = mPhotoPath.getPath();

		if (mPhotoPath.getScheme().equals("content")) {
			imagePth = getPathByUri(mPhotoPath);
		}
		
		// The member id goes in the upload URL's query, and the image path is the task's only
		// argument.
		new UploadAsyncTask("http://upload.example/index.php?m=Home&c=Member&a=licence&member_id=" + SharePreferenceUtils.getInstance(getActivity()).getUser().getId(),
				uploadListener).execute(new String[] { imagePth });
	}
	
	/**
	 * Queries only the DATA column and takes the first row; it returns null when the cursor has no
	 * row.
	 */
	public String getPathByUri(Uri uri) {
		ContentResolver cr = getActivity().getContentResolver();
		Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA},
				null, null, null);  
		String path = null;
		if (cursor.moveToNext()) { 
			path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)); 
		}
		cursor.close();
		return path;
	}
	
	/**
	 * For example, if only the first and third boxes are ticked, with labels A and C, mCheckStr
	 * becomes "A;C" with no trailing separator. Labels are the boxes' display text.
	 */
	private void getParam() {
		mCheckStrList.clear();
		for(int i = 0; i < mCheckBoxList.size(); i++)  
        {  
            if(mCheckBoxList.get(i).isChecked()) {  
                mCheckStrList.add(mCheckBoxList.get(i).getText().toString());
            }
        }
		// Reset first so that clearing every box after an earlier click yields an empty string.
		mCheckStr = "";
		if (mCheckStrList.size() != 0) {
			for (int i = 0; i < mCheckStrList.size(); i++) {
				mCheckStr += mCheckStrList.get(i);
				if (i != mCheckStrList.size() - 1) {
					mCheckStr += ";";
				}
			}
		}
		
		for (int i = 0; i < mEditList.size(); i++) {
			mEditStrList.clear();
			mEditStrList.add(mEditList.get(i).getText().toString());
		}
	}
	
}
