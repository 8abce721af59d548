/*
 * Collects the fields of a new exchange item, uploads its two picture sets one picture at a time
 * as they are chosen, and then submits the whole item in one request. Most fields are filled by a
 * sub-screen started for a result (request codes 20 to 25); the type is the exception and arrives
 * by broadcast. onActivityResult writes each returned value into a field and replaces the row's
 * label with a marker. A picture travels from the popup to the gallery or camera (codes 1 to 4),
 * then to Clippic (codes 5 or 6), is shrunk to at most 800 pixels wide, and is uploaded by
 * upImageSP or upImageCN; the names the server returns collect in pic_List and pic_List2.
 * requestDataList joins those names and sends them with the fields, and the add button stays
 * unclickable from submission until a failing reply or an error.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.PicInfo;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.gold_miner.Ad_sort;
import com.obvevex.jiqimall.ui.activity.gold_miner.Clippic;
import com.obvevex.jiqimall.ui.adapter.UpGridAdapter;
import com.obvevex.jiqimall.ui.view.MyGridView;
import com.obvevex.jiqimall.ui.view.SelectPicPopupWindow;
import com.obvevex.jiqimall.utility.BitmapHelp;
import com.obvevex.jiqimall.utility.HeaderHttp;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDHSP_Activity extends Activity implements OnClickListener {
	/**
	 * Grid contents for the two picture sets. Index 0 holds a placeholder cell (isPic false) that
	 * opens the picture popup, and each picture is appended after it, so grid position p matches
	 * name list index p - 1.
	 */
	public static List<PicInfo> myUpInfos;
	public static List<PicInfo> myDownInfos;
	private Intent intent;
	private Context context;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.btn_add)
	private Button btn_add;

	/**
	 * Set to the live instance in onCreate, and cleared in onDestroy only while it still points to
	 * that same instance.
	 */
	public static AddDHSP_Activity ac;
	@ViewInject(R.id.up_grid)
	private MyGridView upGrid;
	@ViewInject(R.id.down_grid)
	private MyGridView downGrid;
	@ViewInject(R.id.name)
	private TextView name;
	@ViewInject(R.id.type)
	private TextView type;
	@ViewInject(R.id.content)
	private TextView content;
	@ViewInject(R.id.price)
	private EditText price;
	@ViewInject(R.id.limit)
	private TextView limit;
	@ViewInject(R.id.expressage)
	private TextView expressage;
	@ViewInject(R.id.ck_xcdh)
	private CheckBox rbXCDH;
	@ViewInject(R.id.ck_yjdh)
	private CheckBox rbYJDH;
	@ViewInject(R.id.exc)
	private TextView exc;
	@ViewInject(R.id.silver)
	private TextView silver;
	private Activity activity;
	/**
	 * Filled from the result extras sp, dhxz, xzdhd, mz and kd, and from the broadcast's splb. All
	 * but nameinfo are sent as g_count, g_xz, g_dd, g_post and g_class; the name is sent from its
	 * label instead.
	 */
	private String miaoshu, xianzhi, dhdian, nameinfo, leixin, youji;
	/**
	 * Sent as g_type and g_type1. Each is "1" while its checkbox is ticked and "0" otherwise, and
	 * the checkbox listeners keep them in step.
	 */
	private String xcStr = "1";
	private String yjStr = "0";
	private StringBuffer buffer;
	private StringBuffer buffer2;
	/**
	 * Camera output file, recreated on every popup tap so that result cases 2 and 4 can pass its
	 * path on to Clippic.
	 */
	private File tempFile;
	// 上下架图片的list
	private UpGridAdapter adapter;
	private UpGridAdapter adapter2;
	/**
	 * Names the server returned for successful uploads, in the order the replies arrived.
	 * Submission is refused while either list is empty.
	 */
	private ArrayList<String> pic_List = new ArrayList<String>();
	private ArrayList<String> pic_List2 = new ArrayList<String>();
	/**
	 * Local paths of the latest cropped picture for each set, read by upImageSP and upImageCN
	 * respectively.
	 */
	private String str_url = "";
	private String str_url1 = "";

	@ViewInject(R.id.rl_xzdhd)
	private LinearLayout rl_xzdhd;
	@ViewInject(R.id.rl_xzkdgs)
	private LinearLayout rl_xzkdgs;
	@ViewInject(R.id.property)
	private TextView property;
	@ViewInject(R.id.sc)
	private ScrollView scrollView;
	
	// 属性的id 
	private int sort_num;
	//店铺id
	private String storeid;	

	/**
	 * The no-title feature must be requested before setContentView. After that the method injects
	 * the views, seeds each grid list with its placeholder cell and builds the listeners in
	 * initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置软键盘的现象（压缩，平移），防止界面的压缩影响布局
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		storeid = SharePreferenceUtils.getInstance(getApplicationContext()).getUser().getStoreid()+"";
		super.onCreate(savedInstanceState);

		// 注册广播
		registerBoradcastReceiver();
		// ViewUtils.inject needs the layout set first so that the @ViewInject fields can be
		// resolved.
		setContentView(R.layout.activity_add_dhsp);
		// 注解工具
		ViewUtils.inject(this);
		ac = this;
		activity = this;
		// Placeholder cell with isPic false; tapping it opens the picture popup.
		myUpInfos = new ArrayList<PicInfo>();
		PicInfo picInfo = new PicInfo();
		picInfo.isPic = false;
		myUpInfos.add(picInfo);

		myDownInfos = new ArrayList<PicInfo>();
		PicInfo picInfoDown = new PicInfo();
		picInfoDown.isPic = false;
		myDownInfos.add(picInfoDown);
		this.context = AddDHSP_Activity.this;
		BitmapHelp.getBitmapUtils(context);
		ToolsUtils.getScreenSize(this);
		initView();
	}

	

	/**
	 * Hides the express row until its checkbox is ticked, then wires up the price preview, both
	 * checkboxes and both grids.
	 */
	private void initView() {
		rl_xzkdgs.setVisibility(View.GONE);
		txtTitle.setText("新增兑换商品");
		imgRight.setVisibility(View.INVISIBLE);
		price.addTextChangedListener(new TextWatcher() {
			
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
				// Shows the price times 100 in the silver label, switching to units of 万 above
				// 10000. A price of 250 gives 25000, shown as 2.5 formatted by ToolsUtils and
				// followed by 万. A price of 50 gives 5000, shown as is. An empty field shows 0.
				if(!price.getText().toString().equals("") && price.getText().toString() != null){
				double yb_num = ToolsUtils.doubleNum(price
						.getText().toString())*100;
				if(yb_num > 10000){
					double wanValue = yb_num / 10000;
					silver.setText(ToolsUtils.formatFloatNumber(wanValue)+"万");
				}else{					
					silver.setText(ToolsUtils.formatFloatNumber(yb_num)+"");
				}}
				else{
					silver.setText("0");
				}
			}
		});
		rbYJDH.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Ticking shows rl_xzkdgs and sets yjStr to "1"; unticking hides the row and
				// resets the flag to "0".
				if (isChecked) {
					rl_xzkdgs.setVisibility(View.VISIBLE);
					yjStr = "1";
				} else {
					rl_xzkdgs.setVisibility(View.GONE);
					yjStr = "0";
				}
				// The scroll is posted so that it runs after the visibility change has been laid
				// out, letting the view reach the newly shown row.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}
		});
		rbXCDH.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Same pattern for rbXCDH: rl_xzdhd and xcStr follow the state of the box.
				if (isChecked) {
					rl_xzdhd.setVisibility(View.VISIBLE);
					xcStr = "1";
				} else {
					rl_xzdhd.setVisibility(View.GONE);
					xcStr = "0";
				}
				new Handler().post(new Runnable() {
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}
		});

		// 上架gridView
		upGrid.setNumColumns(4);
		// The adapter reads myUpInfos directly; each added picture later replaces it with a new
		// adapter over the same list.
		adapter = new UpGridAdapter(context, myUpInfos);
        upGrid.setAdapter(adapter);
        upGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Adapter adapter = (Adapter) parent.getAdapter();
                PicInfo picInfo = (PicInfo) adapter.getItem(position);
                // Only the placeholder opens the popup. Because the placeholder is counted, a size
                // of 6 means five pictures are already there. At size 5 (four pictures) the popup
                // still opens; at size 6 the limit message appears. Tapping a picture only shows
                // that message when the set is full.
                if (!picInfo.isPic) {
                    if(myUpInfos.size() > 5){
                       ToolsUtils. showMsg(context, "您最多只可选择5张图片！");
                    }else{
                        // oneOnClick sends the choice to request codes 1 and 2, which lead to the
                        // upper set.
                        menuWindow = new SelectPicPopupWindow(activity, oneOnClick);
                        menuWindow.showAtLocation(AddDHSP_Activity.this.findViewById(R.id.main),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else if(myUpInfos.size() > 5){
                    ToolsUtils.showMsg(context, "您最多只可选择5张图片！");
                }
            }
        });

        // 下架gridView
        downGrid.setNumColumns(4);
        adapter2 = new UpGridAdapter(context, myDownInfos);
        downGrid.setAdapter(adapter2);
        downGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Adapter adapter = (Adapter) parent.getAdapter();
                PicInfo picInfo = (PicInfo) adapter.getItem(position);
                // Same rules as the upper grid, but twoOnClick uses codes 3 and 4 so the picture
                // lands in myDownInfos.
                if (!picInfo.isPic) {
                    if(myDownInfos.size() > 5){
                       ToolsUtils. showMsg(context, "您最多只可选择5张图片！");
                    }else{               
                        menuWindow = new SelectPicPopupWindow(activity, twoOnClick);
                        menuWindow.showAtLocation(AddDHSP_Activity.this.findViewById(R.id.main),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else if(myDownInfos.size() > 5){
                    ToolsUtils.showMsg(context, "您最多只可选择5张图片！");
                }
            }
        });
	}

	
	/**
	 * Each listed row either toggles a checkbox or opens a sub-screen whose request code selects
	 * the branch in onActivityResult.
	 */
	@OnClick({ R.id.img_btn_left, R.id.btn_add, R.id.rl_name, R.id.rl_type, R.id.rl_property,
			R.id.rl_content, R.id.rl_limit, R.id.rl_exc, R.id.rl_expressage, R.id.rl_xcdh,
			R.id.rl_yjdh, R.id.ck_xcdh, R.id.ck_yjdh })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_btn_left:
			back();
			break;
		case R.id.btn_add:
			// Checks run in order: the text labels, then both picture lists, then the
			// exchange-mode rules. Only the first failing rule is reported.
			if(name.getText().toString().equals("") || property.getText().toString().equals("") || type.getText().toString().equals("") || content.getText().toString().equals("") ||
					price.getText().toString().equals("") || limit.getText().toString().equals("")){
				SmartToast.showText(getApplicationContext(), "请填写完整");
			}else if(pic_List.size() == 0 || pic_List2.size() == 0){
				SmartToast.showText(getApplicationContext(), "请上传图片");
			}else{
				// A ticked box requires its matching setting to be filled, and the final branch
				// requires at least one box to be ticked.
				if(rbXCDH.isChecked() && exc.getText().toString().equals("")){
					SmartToast.showText(getApplicationContext(), "请选择现场兑换点");
				}else if(expressage.getText().toString().equals("") && rbYJDH.isChecked()){
					SmartToast.showText(getApplicationContext(), "请设置快递方式");
				}else if(!rbYJDH.isChecked() && !rbXCDH.isChecked()){
					SmartToast.showText(getApplicationContext(), "请至少选择一种兑换方式");
				}else{
					btn_add.setClickable(false);
					// 回复或出错后才可再点，免得同一商品提交两次
					requestDataList("http://api.example/jqm/index.php?m=Home&c=Goods&a=svgoods");
				}
			}
		
			break;
		case R.id.rl_name:
			// The add extra tells the sub-screen whether a value already exists. Here it comes
			// from a non-empty name label; the other rows compare their label with the marker text
			// written by onActivityResult.
			intent = new Intent(context, AddNAME_Activity.class);
			if ("".equals(name.getText().toString())) {
				intent.putExtra("add", false);
			} else {
				intent.putExtra("add", true);
			}
			startActivityForResult(intent, 24);
			break;
		case R.id.rl_type:
			 
				// Started without a result; the choice comes back through the SPLB broadcast
				// handled by mBroadcastReceiver.
				intent = new Intent (context,SPLB_Activity.class);
				startActivity(intent);
             break;
		case R.id.rl_property:
			// Result code 25 carries SORT, which is shown, and SORTNUM, which is kept in sort_num.
			Intent linkOperIntent2 = new Intent(this,Ad_sort.class);
			startActivityForResult(linkOperIntent2, 25);
			break;
		case R.id.rl_content:
			intent = new Intent(context, AddSPMS_Activity.class);
			if ("已添加".equals(content.getText().toString())) {
				intent.putExtra("add", true);
			} else {
				intent.putExtra("add", false);
			}
			startActivityForResult(intent, 21);
			break;
		case R.id.rl_limit:
			intent = new Intent(context, DHXZ_Activity.class);
			if ("已设置".equals(limit.getText().toString())) {
				intent.putExtra("add", true);
			} else {
				intent.putExtra("add", false);
			}
			startActivityForResult(intent, 22);
			break;
		case R.id.rl_xcdh:
			// Toggling the box from its row fires the box's change listener, so the visibility and
			// the flag update as well.
			rbXCDH.setChecked(!rbXCDH.isChecked());
			break;
		case R.id.rl_yjdh:
			rbYJDH.setChecked(!rbYJDH.isChecked());
			break;
		case R.id.rl_exc:
			intent = new Intent(context, XZDHD_Activity.class);
			if ("已设置".equals(exc.getText().toString())) {
				intent.putExtra("add", true);
			} else {
				intent.putExtra("add", false);
			}
			startActivityForResult(intent, 23);
			break;
		case R.id.rl_expressage:
			intent = new Intent(context, AddKD_Activity.class);
			if ("已添加".equals(expressage.getText().toString())) {
				intent.putExtra("add", true);
			} else {
				intent.putExtra("add", false);
			}
			startActivityForResult(intent, 20);
			break;
		}
	}

	/**
	 * Ignores every result other than RESULT_OK. Codes 1 to 4 come from the gallery or camera and
	 * forward the picture path to Clippic, whose result returns as code 5 (upper set) or 6 (lower
	 * set). Codes 20 to 25 come from the field sub-screens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Built up front but used only by codes 1 to 4.
		Intent picIntent = new Intent(this, Clippic.class);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 5:
				if (data != null) {
					str_url = data.getExtras().getString("PICPATH");
					// Pictures wider than 800 pixels are scaled on both axes by 800 / width and
					// handed with the same file to ImgUtils.toFile before the upload starts. A
					// width of 1600, for example, gives a factor of 0.5.
					Bitmap bmp = BitmapFactory.decodeFile(str_url);
					int wid = bmp.getWidth();
					if (wid > 800) {
						float scf = 800f / wid;
						Bitmap dst = ImgUtils.scale(bmp, scf, scf);
						File file = new File(str_url);
						ImgUtils.toFile(dst, file);
					}
				
					// The upload starts before the grid cell is added; if it fails, upImageSP
					// removes the cell again by its path.
					upImageSP();
					PicInfo picInfo = new PicInfo();
					picInfo.isPic = true;
					picInfo.setPicPath("file:///"
							+ new File(str_url).getPath());
					myUpInfos.add(picInfo);
					// A fresh adapter is set over the same list, and the long-click listener is
					// attached again each time.
					adapter = new UpGridAdapter(context, myUpInfos);
					upGrid.setAdapter(adapter);
					upGrid.setOnItemLongClickListener(new OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(
								AdapterView<?> adapterView, View view,
								int position, long id) {
							// A long press removes a picture, but never the placeholder at
							// position 0 or the only remaining cell. Position p also drops name
							// index p - 1 of pic_List, so position 1 drops the first name.
							if (myUpInfos.size() != 1 && position != 0) {
								myUpInfos.remove(position);
								if(pic_List.size() != 0){
									if ((position - 1) >= 0) {
									pic_List.remove(position - 1);
								}
								}
								adapter.notifyDataSetChanged();
							}
							return false;
						}
					});
				}
				break;
			case 6:
				if (data != null) {
					// Same steps as code 5, applied to the lower set with str_url1, upImageCN,
					// myDownInfos, adapter2 and pic_List2.
					str_url1 = data.getExtras().getString("PICPATH");
					Bitmap bmp = BitmapFactory.decodeFile(str_url1);
					int wid = bmp.getWidth();
					if (wid > 800) {
						float scf = 800f / wid;
						Bitmap dst = ImgUtils.scale(bmp, scf, scf);
						File file = new File(str_url1);
						ImgUtils.toFile(dst, file);
					}
					upImageCN();
					PicInfo picInfo = new PicInfo();
					picInfo.isPic = true;
					picInfo.setPicPath("file:///"
							+ new File(str_url1).getPath());
					myDownInfos.add(picInfo);
					adapter2 = new UpGridAdapter(context, myDownInfos);
					downGrid.setAdapter(adapter2);
					downGrid.setOnItemLongClickListener(new OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(
								AdapterView<?> adapterView, View view,
								int position, long id) {
							if (myDownInfos.size() != 1 && position != 0) {
								myDownInfos.remove(position);
								if(pic_List2.size() != 0){
									if ((position - 1) >= 0) {
										pic_List2.remove(position - 1);
									}
								}
								adapter2.notifyDataSetChanged();
							}

							return false;
						}
					});
				}
				break;
			case 20: 
				// Codes 20 to 23 store the returned extra and replace the row label with a marker;
				// onClick compares that marker to choose the add extra next time.
				youji = data.getStringExtra("kd");
				expressage.setText("已添加");
				break;
			case 21:
				miaoshu = data.getStringExtra("sp");
				
				content.setText("已添加");
				break;
			case 22:
				xianzhi = data.getStringExtra("dhxz");
				
				limit.setText("已设置");
				break;
			case 23:
				dhdian = data.getStringExtra("xzdhd");
				exc.setText("已设置");
				break;
			case 24:
				// The name is the one field whose label shows the returned value itself rather
				// than a marker.
				nameinfo = data.getStringExtra("mz");
				name.setText(nameinfo);
				break;
			case 1:
				if (data != null) {
					// Resolves the gallery Uri to a file path through the MediaStore DATA column,
					// then forwards it to Clippic under PIC with result code 5.
					Uri selectedImage = data.getData();
					String[] filePathColumns = { MediaStore.Images.Media.DATA };
					Cursor c = getContentResolver().query(selectedImage,
							filePathColumns, null, null, null);
					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					String picturePath = c.getString(columnIndex);
					c.close();
					picIntent.putExtra("PIC", picturePath);
					startActivityForResult(picIntent, 5);
				}
				break;
			case 2:
					// The camera wrote to tempFile, so its path is forwarded to Clippic rather
					// than anything from the returned data.
					picIntent.putExtra("PIC", tempFile.toString());
					startActivityForResult(picIntent, 5);
				break;

			case 3:
				if (data != null) {
					// As code 1, but forwards with code 6 so the picture joins the lower set.
					Uri selectedImage = data.getData();
					String[] filePathColumns = { MediaStore.Images.Media.DATA };
					Cursor c = getContentResolver().query(selectedImage,
							filePathColumns, null, null, null);
					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					String picturePath = c.getString(columnIndex);
					c.close();
					picIntent.putExtra("PIC", picturePath);
					startActivityForResult(picIntent, 6);
				}
				break;

			case 4:
				picIntent.putExtra("PIC", tempFile.toString());
				startActivityForResult(picIntent, 6);
				break;
			case 25:
	        	  String sort = data.getExtras().getString("SORT");
	        	  sort_num = data.getExtras().getInt("SORTNUM");
	        	  property.setText(sort);
	        	  break;
			}
		}
	}

	/*
	 * 生成拍照图片的文件名
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// Yields IMG_ followed by the current local date and time to the second, with .jpg
		// appended.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Shared by both grids; each placeholder tap creates a new one, and the popup listeners
	 * dismiss the current one.
	 */
	private SelectPicPopupWindow menuWindow; // 自定义的弹出框类

	/**
	 * Handles the popup for the upper set. Pick goes to code 1; camera goes to code 2 with
	 * tempFile as its output and requires mounted external storage.
	 */
	private OnClickListener oneOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			tempFile = new File(Environment.getExternalStorageDirectory(),
					getPhotoFileName());
			// 隐藏弹出窗口
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_pick_photo:
				intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_take_photo:
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intent, 2);
				} else {
					ToolsUtils.showMsg(context, "请先安装好sd卡!");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Same as oneOnClick but for the lower set, using codes 3 and 4.
	 */
	private OnClickListener twoOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 隐藏弹出窗口
			menuWindow.dismiss();
			tempFile = new File(Environment.getExternalStorageDirectory(),
					getPhotoFileName());
			switch (v.getId()) {
			case R.id.btn_pick_photo:
				intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 3);
				break;
			case R.id.btn_take_photo:
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intent, 4);
				} else {
					ToolsUtils.showMsg(context, "请先安装好sd卡!");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Receives the type choice: splb is kept in leixin and sent as g_class, while splbstr is shown
	 * in the type label.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.SPLB")) {
				leixin = intent.getStringExtra("splb");
				type.setText(intent.getStringExtra("splbstr"));
			}
		}
	};
 
	/**
	 * Called from onCreate and undone in onDestroy.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("android.intent.action.SPLB");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * Posts one upper-set picture as multipart form data with type 1. A reply with code 1 appends
	 * its info to pic_List; any other code, an unparsable reply or a network failure removes the
	 * grid cell by path.
	 */
	public void upImageSP() {
		RequestParams params = new RequestParams();
		                                         // 店铺id
		params.addBodyParameter("storeid", storeid);
		params.addBodyParameter("type", "1");
		params.addBodyParameter("goods_image", new File(str_url));
		// 网格里这张图的路径（格子在上传开始后才加上），上传失败时按它移出网格
		final String picPath = "file:///" + new File(str_url).getPath();
		params.setHeaders(HeaderHttp.setHeader());
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST,
				"http://api.example/jqm/index.php?m=Home&c=Upload&a=uploadImage",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						SmartToast.makeText_2(getApplicationContext(),
								"图片上传失败", Toast.LENGTH_LONG).show();
						adapter.removePic(picPath);
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						JSONObject json;
						try {
							json = new JSONObject(info.result);
							Log.e("ZHANG", json.toString());
							if (json != null) {
								// Only code 1 counts as success; for any other code the reply's
								// message field is shown.
								if (json.optInt("code") == 1) {
									SmartToast
											.makeText_2(
													getApplicationContext(),
													"图片上传成功",
													Toast.LENGTH_LONG)
											.show();
									pic_List.add(json.optString("info"));
								} else {
									SmartToast.makeText_2(
											getApplicationContext(),
											json.optString("message"),
											Toast.LENGTH_LONG).show();
									adapter.removePic(picPath);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							adapter.removePic(picPath);
						}

					}
				});

	}

	/**
	 * Same as upImageSP but with type 2, feeding pic_List2 and adapter2.
	 */
	public void upImageCN() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeid", storeid);
		params.addBodyParameter("type", "2");
		params.addBodyParameter("goods_image", new File(str_url1));
		// 网格里这张图的路径（格子在上传开始后才加上），上传失败时按它移出网格
		final String picPath = "file:///" + new File(str_url1).getPath();
		params.setHeaders(HeaderHttp.setHeader());
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST,
				"http://api.example/jqm/index.php?m=Home&c=Upload&a=uploadImage",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						SmartToast.makeText_2(getApplicationContext(),
								"图片上传失败", Toast.LENGTH_LONG).show();
						adapter2.removePic(picPath);
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						JSONObject json;
						try {
							json = new JSONObject(info.result);
							if (json != null) {
								if (json.optInt("code") == 1) {
									SmartToast
											.makeText_2(
													getApplicationContext(),
													"图片上传成功",
													Toast.LENGTH_LONG)
											.show();
									pic_List2.add(json.optString("info"));
								} else {
									SmartToast.makeText_2(
											getApplicationContext(),
											json.optString("message"),
											Toast.LENGTH_LONG).show();
									adapter2.removePic(picPath);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							adapter2.removePic(picPath);
						}

					}
				});

	}

	/**
	 * 提交兑换商品信息
	 */
	public void requestDataList(String strURL) {
		// Joins the names with commas and no trailing comma, so ["a", "b"] becomes "a,b". onClick
		// calls this only once both lists are non-empty.
		buffer = new StringBuffer();
		for (int i = 0; i < pic_List.size(); i++) {
			if (i == pic_List.size() - 1) {
				buffer.append(pic_List.get(i));
			} else {
				buffer.append(pic_List.get(i) + ",");
			}
		}

		buffer2 = new StringBuffer();
		for (int i = 0; i < pic_List2.size(); i++) {
			if (i == pic_List2.size() - 1) {
				buffer2.append(pic_List2.get(i));
			} else {
				buffer2.append(pic_List2.get(i) + ",");
			}
		}
		// Each prefix and value pair becomes one request parameter. The request is then switched
		// to POST, and SetAddParser parses the reply before it reaches the listeners below.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(strURL);
									// 店铺id
		url.setmGetParamPrefix("store_id").setmGetParamValus(storeid);
		url.setmGetParamPrefix("g_attr").setmGetParamValus(sort_num+"");
		url.setmGetParamPrefix("g_name").setmGetParamValus(
				name.getText().toString());
		url.setmGetParamPrefix("g_class").setmGetParamValus(leixin.toString());
		url.setmGetParamPrefix("gc_name").setmGetParamValus(
				type.getText().toString());
		url.setmGetParamPrefix("g_img").setmGetParamValus(buffer.toString());
		url.setmGetParamPrefix("g_img2").setmGetParamValus(buffer2.toString());
		url.setmGetParamPrefix("g_count").setmGetParamValus(miaoshu);
		url.setmGetParamPrefix("g_price").setmGetParamValus(
				price.getText().toString());
		url.setmGetParamPrefix("g_xz").setmGetParamValus(xianzhi.toString());
		url.setmGetParamPrefix("g_dd").setmGetParamValus(dhdian);
		url.setmGetParamPrefix("g_type").setmGetParamValus(xcStr);
		url.setmGetParamPrefix("g_type1").setmGetParamValus(yjStr);
		url.setmGetParamPrefix("g_post").setmGetParamValus(youji);
		param.setmHttpURL(url);
		param.setPostRequestMethod();

		param.setmParserClassName(SetAddParser.class.getName());
		RequestManager.getRequestData(this, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);

	}

	/**
	 * 请求成功返回数据回调接口
	 */
	private Response.Listener<Object> createMyReqSuccessListener() {
		// A reply with code 1 clears the saved DHD data, opens TJSH_Activity and closes this
		// screen. Any other code re-enables the add button for another try.
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {

				ResultInfo resultInfo = (ResultInfo) object;
				if(resultInfo.getmCode() == 1){
					SharePreferenceUtils.getInstance(AddDHSP_Activity.this).clearDHD();
					intent = new Intent(context, TJSH_Activity.class);
					startActivity(intent);
				finish();
				}else{
					btn_add.setClickable(true);
				}

			}
		};
	}

	/**
	 * 请求失败返回信息回调接口
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		// Any request error re-enables the add button so the item can be submitted again.
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				btn_add.setClickable(true);
			}
		};
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static reference only if no newer instance has replaced it. It also
		// unregisters the receiver and clears the saved DHD data, as a successful submission does.
		if (ac == this) {
			ac = null;
		}
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		SharePreferenceUtils.getInstance(this).clearDHD();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press asks for confirmation instead of closing the screen; repeats while the
		// key is held go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void back(){
		// Only the positive button finishes the screen; the negative button's handler is empty.
		new MyAlertDialog(AddDHSP_Activity.this).builder().setTitle("提示")
		.setMsg("是否放弃编辑")
		.setPositiveButton("确定", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		}).setNegativeButton("取消", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		}).show();
	}
}
