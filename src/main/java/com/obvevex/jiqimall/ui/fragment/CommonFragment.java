/*
 * Base class for the app's fragments that supplies a shared header bar, a loading dialog and a
 * Handler that opens and closes that dialog. onAttach keeps the activity. onViewCreated creates
 * the dialog and looks up the header views, so subclasses must call super.onViewCreated before
 * using a header setter or posting to mLoadHandler. Subclasses implement requestData: startReqTask
 * shows the loading dialog and then calls it, and onDataRefresh, the dialog's listener callback,
 * repeats that call. The dialog is dismissed on pause, on view destruction and on destroy.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SmartToast;

public abstract class CommonFragment extends Fragment implements 
	LoadingDialog.LoadingDialogListener
{
	
	/**
	 * A layout may lack any of these header views; every setter checks for null and does nothing
	 * in that case.
	 */
	private ImageView headerLeftIcon;
	private ImageView headerRightIcon;
	private ImageView heederRightMore;
	private TextView  headerRightText;
	private TextView headerTitle;

	protected LinearLayout mLinearLayout;
	protected TextView mNoDataNetTitle;
	
	private LoadingDialog mLoadingDialog;
	protected LinearLayout mDataLoadLinearLayout;
	protected LinearLayout mNoDataLinearLayout;
	
	/**
	 * Set in onAttach. It serves as the dialog's context and as the activity that the default back
	 * click finishes.
	 */
	private Activity mActivity;
	/**
	 * Stays null until startReqTask first runs; onDataRefresh passes it back into startReqTask.
	 */
	private CommonFragment mCommonFragment;
	@Override
	public void onAttach(Activity activity) {		
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

   
    @Override
    public void onDestroy()  {       
        super.onDestroy();
        // The dialog exists only after onViewCreated, which is why the null check is needed. Both
        // dismiss forms are called here, as at the other teardown points.
        if (mLoadingDialog !=null) {
            mLoadingDialog.dismiss();            
            mLoadingDialog.dismiss(true);
        }
    }

   
    @Override
    public void onDestroyView() {
        if (mLoadingDialog !=null) {
            mLoadingDialog.dismiss();            
            mLoadingDialog.dismiss(true);
        }
        super.onDestroyView();
    }

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitTitleView(view);
	}

    @Override
    public void onPause() {  
        super.onPause();
        if (mLoadingDialog !=null) {
            mLoadingDialog.dismiss();            
            mLoadingDialog.dismiss(true);
        }
    }
    
    
    private void onInitTitleView(View view) {
    	// A new dialog is built on each view creation but is not shown until NET_LOAD or
    	// NET_REFRESHING arrives. Both cancel flags are off, so it closes only through the handler
    	// or the teardown methods.
    	mLoadingDialog = new LoadingDialog(mActivity);   
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
    
        headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerLeftIcon = (ImageView) view.findViewById(R.id.header_left_icon);
        headerRightIcon = (ImageView) view.findViewById(R.id.header_right_icon);
        heederRightMore = (ImageView) view.findViewById(R.id.header_right_more);
        // Ids missing from the subclass layout leave their field null.
        headerRightText = (TextView) view.findViewById(R.id.header_rignt_text);
    }

    protected void setTitleText(int resId) {
        if (headerTitle != null) {
            headerTitle.setText(resId);
        }
    }

    protected void setTitleText(String title) {
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }
    
    protected void setTitleText(String title,int displayFlagId) {
        if (headerTitle != null) {
            headerTitle.setText(title);
            // Puts the head_down drawable to the right of the title text, with 5 pixels of padding
            // between them.
            headerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,  
                    getResources().getDrawable(R.drawable.head_down), null);
            headerTitle.setCompoundDrawablePadding(5); 
        }
    }
    protected void setTitleOnClickListener(android.view.View.OnClickListener onclickListener) {
        
        if (headerTitle!=null) {
        	headerTitle.setClickable(true);
        	headerTitle.setOnClickListener(onclickListener);
        }
        
    }
    
    protected void setLeftHeadIcon(int resId) {
        if (headerLeftIcon != null) { 
        	headerLeftIcon.setVisibility(View.VISIBLE);
            // Passing HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG shows the icon but keeps its current
            // image.
            if (resId != Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG )
            {
            	headerLeftIcon.setImageResource(resId);
            }
            
            // The default click finishes the hosting activity.
            headerLeftIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mActivity.finish();
				}
			});
        }
    }
    public View getRightHeadView()
    {
    	// Returns the right icon, or null when the layout has none or the views are not yet bound.
    	return (headerRightIcon != null?headerRightIcon:null);
    }
    protected void setLeftHeadIcon(int resId, android.view.View.OnClickListener onclickListener) {
        if (headerLeftIcon != null) {
        	headerLeftIcon.setVisibility(View.VISIBLE);
            if (resId != Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG )
            {
            	headerLeftIcon.setImageResource(resId);
            }
            
            // Here the caller's listener takes the place of the default finish-on-click.
            headerLeftIcon.setOnClickListener(onclickListener);
        }
    }
    
    protected void setRightHeadIcon(int resId,
            android.view.View.OnClickListener onclickListener) {
        if (headerRightIcon!=null) {
        	headerRightIcon.setVisibility(View.VISIBLE);
        	headerRightIcon.setImageResource(resId);
        	headerRightIcon.setOnClickListener(onclickListener);
        }
    }

    public void setRightHeadIcon(int resId) {
        if (headerRightIcon != null) {
        	headerRightIcon.setVisibility(View.VISIBLE);
        	headerRightIcon.setImageResource(resId);
        	// The icon is made clickable, but no listener is attached here.
        	headerRightIcon.setClickable(true);
        }
    }
    
    protected void setRightMoreIcon(int resId,
            android.view.View.OnClickListener onclickListener) {
        if (heederRightMore!=null) {
        	heederRightMore.setVisibility(View.VISIBLE);
        	heederRightMore.setImageResource(resId);
        	heederRightMore.setOnClickListener(onclickListener);
        }
    }

    public void setRightMoreIcon(int resId) {
        if (heederRightMore != null) {
        	heederRightMore.setVisibility(View.VISIBLE);
        	heederRightMore.setImageResource(resId);
        	heederRightMore.setClickable(true);
        
        }
    }
    
    protected void setRightText(String text) {
        if (headerRightText!=null) {
        	headerRightText.setText(text);      	
        }
    }
    protected void setRightText(int resId) {
        if (headerRightText != null) {
        	headerRightText.setText(resId);
        
        }
    }
    
    protected void setRightText(int resId,
            android.view.View.OnClickListener onclickListener) {
        if (headerRightText!=null) {
        	headerRightText.setVisibility(View.VISIBLE);
        	headerRightText.setText(resId);
        	headerRightText.setOnClickListener(onclickListener);
        }
    }
    
    protected void setRightText(String text,
            android.view.View.OnClickListener onclickListener) {
        if (headerRightText!=null) {
        	headerRightText.setVisibility(View.VISIBLE);
        	headerRightText.setText(text);
        	headerRightText.setOnClickListener(onclickListener);
        }
    } 
    
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// A fixed key-value pair is added before the superclass saves its state, so the bundle is
		// never empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	/**
	 * Called on the UI thread from startReqTask and onDataRefresh. The subclasses here end each
	 * request by posting NET_SUCCESS or NET_FAILURE so that the dialog opened for the request
	 * closes.
	 */
	public abstract void requestData();
	
	/**
	 * Message codes: NET_LOAD shows a "loading" dialog and NET_REFRESHING a "refreshing" one.
	 * NET_STATUS_NODATA, NET_SUCCESS and NET_REFRESH close it, and NET_FAILURE closes it and shows
	 * a server-failure toast. The handler binds to the thread that builds the fragment, so these
	 * run on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler mLoadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every dialog case dereferences mLoadingDialog, so these messages must be handled
            // only after onViewCreated has run.
            int what = msg.what;
            switch (what) {            
            case Constant.NET_STATUS_NODATA:
                mLoadingDialog.dismiss(true);
                break;
            case Constant.NET_LOAD:
                // Passing this fragment as the LoadingDialogListener links the dialog's refresh
                // action to onDataRefresh.
                mLoadingDialog.createLoadingDialog(mActivity, "正在加载...",CommonFragment.this, null);
                break;
            case Constant.NET_SUCCESS:
                mLoadingDialog.dismiss(true);
                break;
            case Constant.NET_FAILURE:  
                mLoadingDialog.dismiss(true);
                // Unlike the other closing codes, NET_FAILURE also shows the loading_fail_server
                // toast.
                showSmartToast(R.string.loading_fail_server,2000);
                break;
            case Constant.NET_REFRESHING:
                mLoadingDialog.createLoadingDialog(mActivity, "正在刷新...",CommonFragment.this, null);
                break;
            case Constant.NET_REFRESH:
                 mLoadingDialog.dismiss(true);
                 break;
            default:
                break;
            }
        };
    };
    protected void startReqTask(CommonFragment fragment){
    	// Records this fragment so that onDataRefresh can repeat its request later.
    	mCommonFragment = this;
        // Removing before sending keeps at most one NET_LOAD pending.
        mLoadHandler.removeMessages(Constant.NET_LOAD);
        mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
        
        mCommonFragment.requestData();
    }
	
	
    @Override
    public void onDataRefresh() {        
        // The handler runs messages in order, so NET_REFRESH closes the current dialog before the
        // NET_LOAD posted by startReqTask opens a new one; requestData then runs again.
        mLoadHandler.removeMessages(Constant.NET_REFRESH);
        mLoadHandler.sendEmptyMessage(Constant.NET_REFRESH);
        startReqTask(mCommonFragment);
    }
      
    public void showSmartToast(String msg, int time) {
        // A null message is ignored and no toast is shown.
        if (msg != null) {
            SmartToast.makeText_2(getActivity(), msg, time).show();
        }
    }
    
    public void showSmartToast(int resId, int time) throws Resources.NotFoundException {
        // A zero resource id is ignored. Any other id that does not exist can raise
        // Resources.NotFoundException, as the signature declares.
        if (resId != 0) {
            SmartToast.makeText(getActivity(), resId, time).show();
        }
    }
}
