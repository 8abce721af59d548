/*
 * Collects a repair worker's registration details: repair checkboxes, specialty checkboxes, four
 * text fields and a photo that is uploaded. Checkbox changes keep two ordered lists up to date.
 * The save button joins each list with ";", validates the text fields and stores everything in
 * fields that requestData later posts to the member service. The photo comes from the camera or
 * the gallery through onActivityResult and is uploaded at once by startUpload. mPhotoPath is
 * shared state: it is set before the camera launches or when the gallery returns, and it is read
 * when the upload begins.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.UploadAsyncTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRepairmanInfoFragment extends CommonFragment{
	/**
	 * One box per machine the worker can repair; each one's label string is added to or removed
	 * from mRepairList by the shared checked-change listener.
	 */
	private CheckBox mRepairCheckBox_1,mRepairCheckBox_2,mRepairCheckBox_3,mRepairCheckBox_4,mRepairCheckBox_5
	,mRepairCheckBox_6,mRepairCheckBox_7,mRepairCheckBox_8,mRepairCheckBox_9,mRepairCheckBox_10;
	/**
	 * One box per specialty; each one feeds mSpecialtyList in the same way the repair boxes feed
	 * mRepairList.
	 */
	private CheckBox mSpecialtyCheckBox_1,mSpecialtyCheckBox_2,mSpecialtyCheckBox_3,mSpecialtyCheckBox_4
	,mSpecialtyCheckBox_5,mSpecialtyCheckBox_6,mSpecialtyCheckBox_7;
	private EditText mYears;
	private EditText mType;
	private EditText mSkill;
	private EditText mElse;
	private TextView mSave;
	
	private RelativeLayout mUpload;
	private ImageView mImage;
	
	/**
	 * ";"-joined forms of the two lists, rebuilt from scratch on every save() and sent as the
	 * "machines" and "skill" parameters.
	 */
	private String mRepairSkill;
	private String mSpecialtySkill;
	
	/**
	 * Kept in the order the boxes were checked, with no duplicates, because setList adds a name
	 * only when it is absent.
	 */
	private ArrayList<String> mRepairList = new ArrayList<String>();
	private ArrayList<String> mSpecialtyList = new ArrayList<String>();
	
	/**
	 * Trimmed copies of the four text inputs, captured by save() and read by requestData, so they
	 * stay stale or null until a save gets past the list checks.
	 */
	private String years,type,skill,melse;
	private UIRoundProgressBar uploadProgressBar;
	
	/**
	 * The two request codes let onActivityResult tell a gallery pick from a camera capture.
	 */
	private static final int REQUEST_CODE_CHOOSE_FILE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	/**
	 * For the camera, this is set to a new temp file before the capture starts. For the gallery,
	 * it is set to the returned content URI. startUpload reads it either way.
	 */
	private Uri mPhotoPath;
	
	@Override
	public void onAttach(@SuppressWarnings("deprecation") Activity activity) {	
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register_info_repair, container, false);
		return view;
	}
	/**
	 * The header and views are wired only after the base class has handled the created view.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {	
		super.onViewCreated(view, savedInstanceState);
		initHeader();
		onInitView(view);
	}

	private void initHeader() {
		setTitleText(R.string.register_person_type2);
		setLeftHeadIcon(R.drawable.head_back_normal);
	}

	/**
	 * Every checkbox gets its own listener instance from getCheckedChangeListener. The listener
	 * dispatches on the view id, so the ids here must match the cases in that switch.
	 */
	private void onInitView(View view) {
		mRepairCheckBox_1 = (CheckBox)view.findViewById(R.id.register_repair_repair_1);
		mRepairCheckBox_1.setOnCheckedChangeListener(getCheckedChangeListener());
		mRepairCheckBox_2 = (CheckBox)view.findViewById(R.id.register_repair_repair_2);
		mRepairCheckBox_2.setOnCheckedChangeListener(getCheckedChangeListener());
		mRepairCheckBox_3 = (CheckBox)view.findViewById(R.id.register_repair_repair_3);
		mRepairCheckBox_3.setOnCheckedChangeListener(getCheckedChangeListener());
		mRepairCheckBox_4 = (CheckBox)view.findViewById(R.id.register_repair_repair_4);
		mRepairCheckBox_4.setOnCheckedChangeListener(getCheckedChangeListener());
		mRepairCheckBox_5 = (CheckBox)view.findViewById(R.id.register_repair_repair_5);
		mRepairCheckBox_5.setOnCheckedChangeListener(getCheckedChangeListener());
		mRepairCheckBox_6 = (CheckBox)view.findViewById(R.id.register_repair_repair_6);
		mRepairCheckBox_6.setOnCheckedChangeListener(getCheckedChangeListener());
		mRepairCheckBox_7 = (CheckBox)view.findViewById(R.id.register_repair_repair_7);
		mRepairCheckBox_7.setOnCheckedChangeListener(getCheckedChangeListener());
		mRepairCheckBox_8 = (CheckBox)view.findViewById(R.id.register_repair_repair_8);
		mRepairCheckBox_8.setOnCheckedChangeListener(getCheckedChangeListener());
		mRepairCheckBox_9 = (CheckBox)view.findViewById(R.id.register_repair_repair_9);
		mRepairCheckBox_9.setOnCheckedChangeListener(getCheckedChangeListener());
		mRepairCheckBox_10 = (CheckBox)view.findViewById(R.id.register_repair_repair_10);
		mRepairCheckBox_10.setOnCheckedChangeListener(getCheckedChangeListener());
		
		mSpecialtyCheckBox_1 = (CheckBox)view.findViewById(R.id.register_repair_specialty_1);
		mSpecialtyCheckBox_1.setOnCheckedChangeListener(getCheckedChangeListener());
		mSpecialtyCheckBox_2 = (CheckBox)view.findViewById(R.id.register_repair_specialty_2);
		mSpecialtyCheckBox_2.setOnCheckedChangeListener(getCheckedChangeListener());
		mSpecialtyCheckBox_3 = (CheckBox)view.findViewById(R.id.register_repair_specialty_3);
		mSpecialtyCheckBox_3.setOnCheckedChangeListener(getCheckedChangeListener());
		mSpecialtyCheckBox_4 = (CheckBox)view.findViewById(R.id.register_repair_specialty_4);
		mSpecialtyCheckBox_4.setOnCheckedChangeListener(getCheckedChangeListener());
		mSpecialtyCheckBox_5 = (CheckBox)view.findViewById(R.id.register_repair_specialty_5);
		mSpecialtyCheckBox_5.setOnCheckedChangeListener(getCheckedChangeListener());
		mSpecialtyCheckBox_6 = (CheckBox)view.findViewById(R.id.register_repair_specialty_6);
		mSpecialtyCheckBox_6.setOnCheckedChangeListener(getCheckedChangeListener());
		mSpecialtyCheckBox_7 = (CheckBox)view.findViewById(R.id.register_repair_specialty_7);
		mSpecialtyCheckBox_7.setOnCheckedChangeListener(getCheckedChangeListener());
		
		mYears = (EditText)view.findViewById(R.id.register_repair_years);
		mType = (EditText)view.findViewById(R.id.register_repair_type);
		mSkill = (EditText)view.findViewById(R.id.register_repair_skill);
		mElse = (EditText)view.findViewById(R.id.register_repair_else);
		
		mUpload = (RelativeLayout)view.findViewById(R.id.register_repair_upload);
		mUpload.setOnClickListener(getClickListener());
		mSave = (TextView)view.findViewById(R.id.register_repair_save);
		mSave.setOnClickListener(getClickListener());
		
		mImage = (ImageView)view.findViewById(R.id.register_repair_upload_image);
		uploadProgressBar = (UIRoundProgressBar)view.findViewById(R.id.uploadProgressBar);
	}
	

	/**
	 * One listener serves both clickable views; it branches on the id. The upload area opens a
	 * two-item chooser, where item 0 means camera and item 1 means gallery.
	 */
	private View.OnClickListener getClickListener() {
		View.OnClickListener mListener = new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.register_repair_upload:
					AlertDialog.Builder d = new AlertDialog.Builder(getActivity());
					d.setItems(new String[]{getString(R.string.take_photo),getString(R.string.choose_photo)}, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(which == 0){
								toCamera();
							}else if(which == 1){
								toAlbum();
							}

						}						
					}).show();
				break;
				case R.id.register_repair_save:
					save();
				break;
				}
				
			}		
		};
		return mListener;
	}
	/**
	 * Both results display the image and then upload it. The camera branch reads mPhotoPath as set
	 * by toCamera, because the capture result intent is not consulted. A cancelled or failed
	 * result (anything other than RESULT_OK) does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_CHOOSE_FILE:
			if(resultCode == Activity.RESULT_OK){
				// The gallery returns the chosen image as a URI in the result intent, which
				// replaces any earlier camera path.
				mPhotoPath = data.getData();
				ImageLoader.getInstance().displayImage(mPhotoPath.toString(), mImage);
				startUpload();
			}			
		break;
		case REQUEST_CODE_IMAGE_CAPTURE:
			if(resultCode == Activity.RESULT_OK){
				ImageLoader.getInstance().displayImage(mPhotoPath.toString(), mImage);
				startUpload();
			}
		break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Validates in a fixed order and stops at the first failure, showing a toast: repair list,
	 * then specialty list, then the four text fields. The two skill strings are reset first so
	 * that a second save does not append to the previous result.
	 */
	protected void save() {	
		mRepairSkill = "";
		mSpecialtySkill = "";
		if(mRepairList == null||mRepairList.size() == 0){
			SmartToast.makeText_2(getActivity(), "未选择会修的机械", Toast.LENGTH_SHORT).show();
			return;
		}else{
			// The separator goes after every item except the last. For example, ["A","B","C"]
			// becomes "A;B;C" and ["A"] becomes "A".
			for(int i=0;i<mRepairList.size();i++){
				if(i!=mRepairList.size()-1){
					mRepairSkill += mRepairList.get(i)+";";
				}else{
					mRepairSkill += mRepairList.get(i);
				}
			}
		}
		if(mSpecialtyList == null||mSpecialtyList.size() == 0){
			SmartToast.makeText_2(getActivity(), "未选择技术", Toast.LENGTH_SHORT).show();
			return;
		}else{
			for(int i=0;i<mSpecialtyList.size();i++){
				if(i!=mSpecialtyList.size()-1){
					mSpecialtySkill += mSpecialtyList.get(i)+";";
				}else{
					mSpecialtySkill += mSpecialtyList.get(i);
				}
			}
		}
		years = mYears.getText().toString().trim();
		type = mType.getText().toString().trim();
		skill = mSkill.getText().toString().trim();
		melse = mElse.getText().toString().trim();
		
		// Each field is already trimmed, so input that is only spaces counts as empty and blocks
		// the save.
		if(TextUtils.isEmpty(melse)||TextUtils.isEmpty(skill)||TextUtils.isEmpty(type)||TextUtils.isEmpty(years)){
			SmartToast.makeText_2(getActivity(), "请完善信息", Toast.LENGTH_SHORT).show();
			return;
		}
		startReqTask(this);
	}
	/**
	 * Each repair id maps to its own label string and sets isRepair to true. Each specialty id
	 * maps to its label and sets it to false. The label text itself is what ends up in the lists
	 * and in the request.
	 */
	private CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
		CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				CheckBox cb = (CheckBox)buttonView; 
				switch(cb.getId()){
				case R.id.register_repair_repair_1:
					AppLog.Logd("Shi", "register_repair_repair_1");
					setList(getString(R.string.register_person_type2_can_1),isChecked,true);
					break;
				case R.id.register_repair_repair_2:
					AppLog.Logd("Shi", "register_repair_repair_2");
					setList(getString(R.string.register_person_type2_can_2),isChecked,true);
					break;
				case R.id.register_repair_repair_3:
					AppLog.Logd("Shi", "register_repair_repair_3");
					setList(getString(R.string.register_person_type2_can_3),isChecked,true);
					break;
				case R.id.register_repair_repair_4:
					AppLog.Logd("Shi", "register_repair_repair_4");
					setList(getString(R.string.register_person_type2_can_4),isChecked,true);
					break;
				case R.id.register_repair_repair_5:
					AppLog.Logd("Shi", "register_repair_repair_5");
					setList(getString(R.string.register_person_type2_can_5),isChecked,true);
					break;
				case R.id.register_repair_repair_6:
					AppLog.Logd("Shi", "register_repair_repair_6");
					setList(getString(R.string.register_person_type2_can_6),isChecked,true);
					break;
				case R.id.register_repair_repair_7:
					AppLog.Logd("Shi", "register_repair_repair_7");
					setList(getString(R.string.register_person_type2_can_7),isChecked,true);
					break;
				case R.id.register_repair_repair_8:
					AppLog.Logd("Shi", "register_repair_repair_8");
					setList(getString(R.string.register_person_type2_can_8),isChecked,true);
					break;
				case R.id.register_repair_repair_9:
					AppLog.Logd("Shi", "register_repair_repair_9");
					setList(getString(R.string.register_person_type2_can_9),isChecked,true);
					break;
				case R.id.register_repair_repair_10:
					AppLog.Logd("Shi", "register_repair_repair_10");
					setList(getString(R.string.register_person_type2_can_10),isChecked,true);
					break;
					
				case R.id.register_repair_specialty_1:
					setList(getString(R.string.register_person_type2_specialty_1),isChecked,false);
					break;
				case R.id.register_repair_specialty_2:
					setList(getString(R.string.register_person_type2_specialty_2),isChecked,false);
					break;
				case R.id.register_repair_specialty_3:
					setList(getString(R.string.register_person_type2_specialty_3),isChecked,false);
					break;
				case R.id.register_repair_specialty_4:
					setList(getString(R.string.register_person_type2_specialty_4),isChecked,false);
					break;
				case R.id.register_repair_specialty_5:
					setList(getString(R.string.register_person_type2_specialty_5),isChecked,false);
					break;
				case R.id.register_repair_specialty_6:
					setList(getString(R.string.register_person_type2_specialty_6),isChecked,false);
					break;
				case R.id.register_repair_specialty_7:
					setList(getString(R.string.register_person_type2_specialty_7),isChecked,false);
					break;
				}
				
			}		
		};
		return mListener;
	}
	/**
	 * Checking adds the name at the end if absent, and unchecking removes it if present. For
	 * example, checking A, then B, then unchecking A and checking it again gives [B, A], which
	 * saves as "B;A".
	 */
	protected void setList(String name, boolean isChecked, boolean isRepair) {
		if(isRepair){
			if(mRepairList == null){
				mRepairList = new ArrayList<String>();
			}
			if(isChecked){
				if(!mRepairList.contains(name)){
					mRepairList.add(name);
				}
			}else{
				if(mRepairList.contains(name)){
					mRepairList.remove(name);
				}
			}
		}else{
			if(mSpecialtyList == null){
				mSpecialtyList = new ArrayList<String>();
			}
			if(isChecked){
				if(!mSpecialtyList.contains(name)){
					mSpecialtyList.add(name);
				}
			}else{
				if(mSpecialtyList.contains(name)){
					mSpecialtyList.remove(name);
				}
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	/**
	 * SaveInstanceState 问题 19917 的规避处理
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}	

	/*
	 * 重写此方法以完成请求数据
	 */
	@Override
	public void requestData() {
		if(SharePreferenceUtils.getInstance(getActivity()).getUser() == null){
			SmartToast.makeText_2(getActivity(), "获取用户信息失败了", Toast.LENGTH_SHORT).show();
			// Removing any queued message of the same kind first means only one such message is
			// pending in the handler.
			mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
			mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
			return ;
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://service.example/app/index.php?m=Home&c=Member&a=mender");
		// The member id comes from the stored user, and each following prefix/value pair carries
		// one saved form value under its parameter name.
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + ""); 
		url.setmGetParamPrefix("machines").setmGetParamValus(mRepairSkill); 
		url.setmGetParamPrefix("skill").setmGetParamValus(mSpecialtySkill); 
		url.setmGetParamPrefix("experience").setmGetParamValus(years); 
		url.setmGetParamPrefix("adept").setmGetParamValus(type); 
		url.setmGetParamPrefix("claim").setmGetParamValus(skill); 
		url.setmGetParamPrefix("explain").setmGetParamValus(melse); 
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createReqSuccessListener(), createReqErrorListener(), param);
	}
	
	/**
	 * 做事件的监听
	 */
	private Response.Listener<Object> createReqSuccessListener() {
		// Handler messages and the result check run only while the fragment is still attached. A
		// code of 0 counts as success and anything else gets a failure toast.
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				ResultInfo info= (ResultInfo)object;
				if(info.getmCode() == 0){
					// On success, a service is started with the "login" action and the user's id,
					// limited to this app's package, and the hosting activity is closed.
					Intent intent = new Intent("login");
					intent.putExtra("id", SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
					intent.setPackage(getActivity().getPackageName());
					getActivity().startService(intent); 
					SmartToast.makeText_2(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
					getActivity().finish();
				}else{
					SmartToast.makeText_2(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
				}
				}
			}
		};
	}

	private Response.ErrorListener createReqErrorListener() {
		// The load handler is told about the failure only while attached, but the failure toast is
		// shown in every case.
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
					mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
				}
				SmartToast.makeText_2(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
			}
		};
	}

	/**
	 * Checks that external storage is mounted before creating the temp file, because the camera
	 * app writes the photo to the URI passed in EXTRA_OUTPUT. Any exception on the way, including
	 * a failed launch, falls back to a toast.
	 */
	private void toCamera() {
		try {
			String sdState = Environment.getExternalStorageState();
			if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(getActivity(), "检测到您的设备上没有SD卡", Toast.LENGTH_LONG)
						.show();
			} else {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The file name comes from the current time, so each capture gets a new file.
				mPhotoPath = Uri.fromFile(FileTool.createTempFile(
						getNowTimeWithNoSeparator(), ".jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoPath);
				startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);
			}
		} catch (Exception e) {
			Toast.makeText(getActivity(), "检测到您的设备上没有安装拍照应用",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Opens the system picker over external images. The picked URI comes back under
	 * REQUEST_CODE_CHOOSE_FILE.
	 */
	private void toAlbum() {
		try {
			String sdState = Environment.getExternalStorageState();
			if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(getActivity(), "检测到您的设备上没有SD卡", Toast.LENGTH_LONG)
						.show();
			} else {
				final Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_FILE);
			}
		} catch (Exception e) {
			Toast.makeText(getActivity(), "检测到您的设备上没有安装拍照应用",
					Toast.LENGTH_LONG).show();
		}

	}
 
    /**
     * Produces 14 digits with no separators: a 4-digit year, then two digits each for month, day,
     * 24-hour hour, minute and second.
     */
    public String getNowTimeWithNoSeparator(){    
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA);   
        Date date = new Date();   
        return format.format(date);
	}  
    
	/**
	 * Uploads the image at mPhotoPath to the licence endpoint for the stored member id. The save
	 * button is not clickable from upload start until completion, and the round progress bar shows
	 * the progress value cast to an int.
	 */
	public void startUpload(){	
		 UploadAsyncTask.UploadListener listener = new  UploadAsyncTask.UploadListener() {

				@Override
				public void onUploading(float progress) {
					uploadProgressBar.setProgress((int)progress);
					
				}

				@Override
				public void onUploadStart() {
					uploadProgressBar.setVisibility(View.VISIBLE);
					mSave.setClickable(false);
				}

				@Override
				public void onUploadComplete(final String respData) {
					Log.d("TAG", respData);
					// If the fragment has lost its activity by the time the upload finishes, the
					// result is dropped without touching any views.
					final Activity activity = getActivity();
					if (activity == null) {
						return;
					}
					// The view updates and toasts are posted to the UI thread, whichever thread
					// delivers the completion callback.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							uploadProgressBar.setVisibility(View.GONE);
							mSave.setClickable(true);
							try {
								// A response counts as successful when its "code" is 0. Because
								// optInt returns 0 for a missing key, a JSON object without "code"
								// also counts as success. Text that is not valid JSON is reported
								// as a failure.
								JSONObject json = new JSONObject(respData);
								if(json.optInt("code") == 0){
									Toast.makeText(activity, R.string.upload_success,Toast.LENGTH_SHORT).show();
								}else{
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
			String imagePth = mPhotoPath.getPath();
			
			// 相册返回的 content:// 地址需先转成文件路径
			if (mPhotoPath.getScheme().equals("content")) {
				  imagePth = getPathByUri(mPhotoPath);
				} 
			
			UploadAsyncTask task = new UploadAsyncTask("http://upload.example/index.php?m=Home&c=Member&a=licence&member_id="+SharePreferenceUtils.getInstance(getActivity()).getUser().getId(),listener);
			task.execute(new String[]{imagePth});
	}
	   /**
	    * Looks up the DATA column for the URI and returns the first row's value, or null when the
	    * query yields no rows. The cursor is closed in finally on both paths.
	    */
	   public String getPathByUri(Uri uri){    
	        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);    
	        try {
	            if(cursor.moveToNext()){    
	                return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));    
	            }else{    
	                return null;   
	            }    
	        } finally {
	            cursor.close();
	        }
	}    
	

}
