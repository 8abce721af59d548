/*
 * Collects a truck's details for registration: the car-type check boxes, six text fields, a yes/no
 * ladder choice made in a dialog, and a licence photo. The photo is uploaded on its own as soon as
 * it is taken or picked, with a progress bar, while save validates the form. saved() copies the
 * inputs into fields and the selected types into a joined string, then hands off to startReqTask;
 * requestData reads those fields, so it relies on saved() having run first. The check-box listener
 * keeps mCarTypeList up to date. mPhotoPath is set before the camera opens or when the picker
 * returns, and is kept in the saved-state bundle.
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
import android.widget.LinearLayout;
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

public class RegisterTruckInfoFragment extends CommonFragment {

    /**
     * Request codes for startActivityForResult; onActivityResult tells camera and album results
     * apart by these two values.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CODE_CHOOSE_FILE = 0;
    private CheckBox mCarTypeCheckBox_1, mCarTypeCheckBox_2, mCarTypeCheckBox_3;
    private EditText mBrand, mLength, mWidth, mPanelLength, mCarry, mElse;
    private RelativeLayout mUpload;
    private TextView mLadderText;

    private TextView mSave;
    private String mCartype;
    private UIRoundProgressBar uploadProgressBar;

    /**
     * Display labels of the checked car types, in the order they were checked, with no duplicates;
     * it is maintained by setList and read by saved().
     */
    private ArrayList<String> mCarTypeList = new ArrayList<String>();
    private LinearLayout mLadder;
    private String brand;
    private String length;
    private String width;
    private String panelLength;
    private String carry;
    private String melse;
    private ImageView mImage;
    /**
     * The photo to upload. For the camera it is a file URI chosen before capture; for the album it
     * is the content URI the picker returns.
     */
    private Uri mPhotoPath;
    /**
     * Stays null until the ladder dialog is answered, and saved() refuses to continue while it is
     * empty; it then holds the localized yes or no text, which is sent as is.
     */
    private String ladder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Brings back the camera target URI if the fragment was recreated while the camera app
            // was in front; without it the capture branch of onActivityResult would have no path.
            mPhotoPath = savedInstanceState.getParcelable("photo_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attach leaves adding the view to the container to the fragment
        // framework.
        View view = inflater.inflate(R.layout.fragment_register_info_truck, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initHeader();

        onInitView(view);
    }

    private void initHeader() {
        setTitleText(R.string.register_person_type3);

        setLeftHeadIcon(R.drawable.head_back_normal);
    }

    private void onInitView(View view) {

        mCarTypeCheckBox_1 = (CheckBox) view.findViewById(R.id.register_truck_car_type_1);
        mCarTypeCheckBox_1.setOnCheckedChangeListener(getCheckChangeListener());

        mCarTypeCheckBox_2 = (CheckBox) view.findViewById(R.id.register_truck_car_type_2);
        mCarTypeCheckBox_2.setOnCheckedChangeListener(getCheckChangeListener());

        mCarTypeCheckBox_3 = (CheckBox) view.findViewById(R.id.register_truck_car_type_3);
        mCarTypeCheckBox_3.setOnCheckedChangeListener(getCheckChangeListener());

        mBrand = (EditText) view.findViewById(R.id.register_truck_brand);
        mLength = (EditText) view.findViewById(R.id.register_truck_length);
        mWidth = (EditText) view.findViewById(R.id.register_truck_width);
        mPanelLength = (EditText) view.findViewById(R.id.register_truck_panel);
        mCarry = (EditText) view.findViewById(R.id.register_truck_carry);
        mElse = (EditText) view.findViewById(R.id.register_truck_else);

        mUpload = (RelativeLayout) view.findViewById(R.id.register_truck_upload);
        mUpload.setOnClickListener(getClickListener());

        mImage = (ImageView) view.findViewById(R.id.register_truck_upload_image);

        mSave = (TextView) view.findViewById(R.id.register_truck_save);
        mSave.setOnClickListener(getClickListener());

        mLadder = (LinearLayout) view.findViewById(R.id.register_truck_ladder);
        mLadder.setOnClickListener(getClickListener());
        mLadderText = (TextView) view.findViewById(R.id.register_truck_ladder_text);

        uploadProgressBar = (UIRoundProgressBar) view.findViewById(R.id.uploadProgressBar);
    }

    /**
     * Each call builds a new listener; one switch on the view id serves the ladder row, the upload
     * area and the save button.
     */
    private View.OnClickListener getClickListener() {
        View.OnClickListener mListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.register_truck_ladder:
                        AlertDialog.Builder dailogBuilder = new AlertDialog.Builder(getActivity());
                        dailogBuilder.setTitle(R.string.ladder);
                        dailogBuilder.setMessage(R.string.ladder_select);
                        dailogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The yes/no handlers store the label text itself and show it in
                                // mLadderText, so the value sent later is the localized string.
                                ladder = getString(R.string.yes);
                                mLadderText.setText(ladder);
                            }
                        });
                        dailogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ladder = getString(R.string.no);
                                mLadderText.setText(ladder);

                            }
                        });
                        dailogBuilder.show();
                        break;

                    case R.id.register_truck_upload:
                        AlertDialog.Builder d = new AlertDialog.Builder(getActivity());
                        // The item index maps to the order of this array: 0 opens the camera and 1
                        // opens the album; any other index does nothing.
                        d.setItems(new String[] { getString(R.string.take_photo), getString(R.string.choose_photo) },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            toCamera();
                                        } else if (which == 1) {
                                            toAlbum();
                                        }
                                    }
                                }).show();
                        break;

                    case R.id.register_truck_save:
                        saved();
                        break;

                    default:
                        break;
                }
            }
        };
        return mListener;
    }

    /**
     * Fails fast with a toast and no request when no car type is checked or when any text field or
     * the ladder choice is empty. Fields are trimmed first, so input made only of spaces counts as
     * empty.
     */
    protected void saved() {

        // Reset first so that a repeated save does not append to the previous join.
        mCartype = "";
        if (mCarTypeList == null || mCarTypeList.size() == 0) {
            SmartToast.makeText_2(getActivity(), "请选择车型", Toast.LENGTH_SHORT).show();
            return;
        }
        // Join the selected car types with ';'
        for (int i = 0; i < mCarTypeList.size(); i++) {
            if (i != mCarTypeList.size() - 1) {
                mCartype += mCarTypeList.get(i) + ";";
            } else {
                mCartype += mCarTypeList.get(i);
            }
        }

        brand = mBrand.getText().toString().trim();
        length = mLength.getText().toString().trim();
        width = mWidth.getText().toString().trim();
        panelLength = mPanelLength.getText().toString().trim();
        carry = mCarry.getText().toString().trim();
        melse = mElse.getText().toString().trim();

        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(length) || TextUtils.isEmpty(width)
                || TextUtils.isEmpty(panelLength) || TextUtils.isEmpty(carry) || TextUtils.isEmpty(melse)
                || TextUtils.isEmpty(ladder)) {
            SmartToast.makeText_2(getActivity(), "请完善信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only reached once every check has passed; the values above stay in fields for
        // requestData to read.
        startReqTask(this);
    }

    /**
     * Maps each check box id to its string resource, so the list holds display labels rather than
     * ids; ids not listed are ignored.
     */
    private CompoundButton.OnCheckedChangeListener getCheckChangeListener() {
        CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                CheckBox cb = (CheckBox) buttonView;
                if (cb != null) {
                    String type = "";
                    switch (cb.getId()) {
                        case R.id.register_truck_car_type_1:
                            type = getString(R.string.register_person_type3_car_type_1);
                            setList(type, isChecked);
                            break;
                        case R.id.register_truck_car_type_2:
                            type = getString(R.string.register_person_type3_car_type_2);
                            setList(type, isChecked);
                            break;
                        case R.id.register_truck_car_type_3:
                            type = getString(R.string.register_person_type3_car_type_3);
                            setList(type, isChecked);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        return mListener;
    }

    /**
     * Checking adds the label only if it is absent and unchecking removes it only if present, so
     * repeated events do not create duplicates. E.g. checking type 2 and then type 1 gives [type2,
     * type1], which saved() turns into "type2;type1".
     */
    protected void setList(String carType, boolean isChecked) {
        if (mCarTypeList == null) {
            mCarTypeList = new ArrayList<String>();
        }
        if (isChecked) {
            if (!mCarTypeList.contains(carType)) {
                mCarTypeList.add(carType);
            }
        } else {
            if (mCarTypeList.contains(carType)) {
                mCarTypeList.remove(carType);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the chosen image's content URI in the result intent, and
                    // it becomes the upload source.
                    mPhotoPath = data.getData();
                    ImageLoader.getInstance().displayImage(mPhotoPath.toString(), mImage);
                    startUpload();
                }
                break;
            case REQUEST_CODE_IMAGE_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // With EXTRA_OUTPUT the camera writes to the URI chosen in toCamera, so
                    // mPhotoPath is used here instead of the result data.
                    ImageLoader.getInstance().displayImage(mPhotoPath.toString(), mImage);
                    startUpload();
                }
                break;
            default:
                break;
        }

        // Cancelled or other results fall through to this call with no display and no upload.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        // Stored under the key that onCreate reads, so a pending capture survives the fragment
        // being recreated.
        outState.putParcelable("photo_path", mPhotoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void requestData() {
        // Without a stored user there is no member id to send, so the load handler is told there
        // is no data and no request is made.
        if (SharePreferenceUtils.getInstance(getActivity()).getUser() == null) {
            SmartToast.makeText_2(getActivity(), "获取用户信息错误", Toast.LENGTH_SHORT).show();
            // Dropping any queued message of the same kind leaves just one pending status message;
            // the other callbacks use the same pattern.
            mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
            mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
        } else {
            RequestParam param = new RequestParam();
            HttpURL url = new HttpURL();
            url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=transport");
            url.setmGetParamPrefix("member_id").setmGetParamValus(
                    SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
            // mCartype is the ';'-joined label string built in saved().
            url.setmGetParamPrefix("machines").setmGetParamValus(mCartype);
            url.setmGetParamPrefix("brand").setmGetParamValus(brand);
            url.setmGetParamPrefix("mlength").setmGetParamValus(length);
            url.setmGetParamPrefix("mwidth").setmGetParamValus(width);
            url.setmGetParamPrefix("length").setmGetParamValus(panelLength);
            url.setmGetParamPrefix("load").setmGetParamValus(carry);
            url.setmGetParamPrefix("ladder").setmGetParamValus(ladder);
            url.setmGetParamPrefix("explain").setmGetParamValus(melse);
            url.setmGetParamPrefix("machines").setmGetParamValus(mCartype);
            // The values go in through the URL's parameter setters even though the request method
            // is set to POST; CollectParser turns the response into the object cast to ResultInfo
            // in the success listener.
            param.setmHttpURL(url);
            param.setPostRequestMethod();
            param.setmParserClassName(CollectParser.class.getName());
            RequestManager.getRequestData(getActivity(), createReqSuccessListener(), createReqErrorListener(), param);

        }

    }

    private Response.Listener<Object> createReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                // Work is skipped once the fragment is detached, because the code below needs
                // getActivity().
                if (!isDetached()) {
                    mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                    mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);

                    ResultInfo info = (ResultInfo) object;
                    // A code of 0 means success: a service is started with the "login" action and
                    // the user id, a toast is shown and the host activity is closed; any other
                    // code shows only a failure toast.
                    if (info.getmCode() == 0) {
                        Intent intent = new Intent("login");
                        intent.putExtra("id", SharePreferenceUtils.getInstance(
                                getActivity()).getUser().getId());
                        // Setting the package makes the intent explicit to this app, which recent
                        // Android versions require when starting a service.
                        intent.setPackage(getActivity().getPackageName());
                        getActivity().startService(intent);
                        SmartToast.makeText_2(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();

                    } else {
                        SmartToast.makeText_2(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    private Response.ErrorListener createReqErrorListener() {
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

    private void toCamera() {

        try {
            // The camera path needs mounted external storage for the temp file; if it is missing,
            // a toast explains and nothing starts.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name is the current time to the second, and the URI is stored before
                // launch so onActivityResult can find the image.
                mPhotoPath = Uri.fromFile(FileTool.createTempFile(getNowTimeWithNoSeparator(), ".jpg"));
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoPath);
                startActivityForResult(intent2, REQUEST_CODE_IMAGE_CAPTURE);

            } else {
                Toast.makeText(getActivity(), "检测到您的设备上没有SD卡", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "检测到您的设备上没有安装拍照应用", Toast.LENGTH_LONG).show();
        }
    }

    private void toAlbum() {

        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Picks from the shared image store; the result arrives as a content URI under
                // REQUEST_CODE_CHOOSE_FILE.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CODE_CHOOSE_FILE);
            } else {
                Toast.makeText(getActivity(), "检测到您的设备上没有SD卡", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "检测到您的设备上没有安装拍照应用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gives 14 digits: a four-digit year, then month, day, hour, minute and second, each two
     * digits. Two calls within the same second return the same string.
     */
    public String getNowTimeWithNoSeparator() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Sends the file at mPhotoPath to the licence endpoint for the current member, reporting
     * progress on uploadProgressBar. It assumes mPhotoPath and the stored user are both set.
     */
    public void startUpload() {
        UploadAsyncTask.UploadListener listener = new UploadAsyncTask.UploadListener() {

            @Override
            public void onUploading(float progress) {
                uploadProgressBar.setProgress((int) progress);
            }

            @Override
            public void onUploadStart() {
                uploadProgressBar.setVisibility(View.VISIBLE);
                // Save stays disabled while the upload runs and is enabled again in
                // onUploadComplete.
                mSave.setClickable(false);
            }

            @Override
            public void onUploadComplete(final String respData) {
                Log.d("TAG", respData);
                final Activity activity = getActivity();
                // If the fragment no longer has an activity the result is dropped, so no views are
                // touched after detaching.
                if (activity == null) {
                    return;
                }
                // View updates go through runOnUiThread, so they run on the main thread whichever
                // thread called this listener.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadProgressBar.setVisibility(View.GONE);
                        mSave.setClickable(true);
                        try {
                            final JSONObject json = new JSONObject(respData);
                            // A toast appears only when the JSON code is 0; other codes and
                            // unparsable replies leave just the progress bar hidden and save
                            // enabled again.
                            if (json.optInt("code") == 0) {
                                Toast.makeText(activity, R.string.upload_success, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        Log.d("TAG", mPhotoPath.toString());
        // A file URI from the camera already carries a path, while a picker content URI must be
        // resolved to a file path through the content resolver.
        String imagePth = mPhotoPath.getPath();
        if (mPhotoPath.getScheme().equals("content"))
            imagePth = getPathByUri(mPhotoPath);
        new UploadAsyncTask("http://upload.example/index.php?m=Home&c=Member&a=licence&member_id="
                + SharePreferenceUtils.getInstance(getActivity()).getUser().getId(), listener).execute(imagePth);
    }

    /**
     * Reads the "_data" column for the URI. It returns null when the query gives no cursor, when
     * the column is absent or when there is no row. The cursor is closed in finally on every path
     * once it exists.
     */
    public String getPathByUri(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[] { "_data" }, null, null,
                null);
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex("_data");
            if (index >= 0 && cursor.moveToNext()) {
                return cursor.getString(index);
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
