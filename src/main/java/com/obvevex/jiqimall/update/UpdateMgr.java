/*
 * Checks the server for a newer build of the running app and, depending on the update mode
 * returned, shows a dialog, offers or forces a download, or downloads silently, then installs the
 * APK. checkUpdateInfo sends the installed versionName through RequestManager. Its success
 * listener turns a code-0 JSON reply into an UpdateInfo and hands it to update. update sets
 * mApkPath and mInfo, which startDownload, the per-mode callbacks and installApk all read later,
 * so it must run before any download or install. Download outcomes go to a caller-supplied
 * UpdateEventCallback if one is set, otherwise to a default chosen from the update mode.
 */
package com.obvevex.jiqimall.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bizz.parser.UpdateParser;
import com.obvevex.jiqimall.dialog.AskDialog;
import com.obvevex.jiqimall.dialog.AskDialogActivity;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.AlertDialogUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

public class UpdateMgr {
    /**
     * Dialog shown for the latest update decision; it is replaced on each update call.
     */
    private Dialog mDialog;
    /**
     * Downloader of the running update. The default cancel handlers call into it, so they rely on
     * startDownload having run first.
     */
    private DownloadMgr mgr;
    /**
     * Target file of the download and source of the install; update rewrites it from the app name
     * and new version before any download.
     */
    private String mApkPath = Environment.getExternalStorageDirectory()
            .getPath() + File.separator + "teddybear.apk";
    private static UpdateMgr mUpdateMgr = null;
    /**
     * Last info passed to update; the silent-update completion reads its description from here.
     */
    private UpdateInfo mInfo;
    private Activity mContext;
    /**
     * When non-null, receives every download outcome instead of the per-mode defaults.
     */
    private UpdateEventCallback mUpdateCallback;

    private UpdateMgr(Activity context) {
        mContext = context;
    }
    //用户自定义更新事件
    public void setUpdateEventCallback(UpdateEventCallback callback) {
        mUpdateCallback = callback;
    }

    public static UpdateMgr getInstance(Activity context) {
        if (mUpdateMgr == null)
            mUpdateMgr = new UpdateMgr(context);
        return new UpdateMgr(context);
    }
    //检查版本更新
    public void checkUpdateInfo(UpdateEventCallback ucCallback,boolean bSilent,int state) {
        // The callback passed here replaces any one set earlier, and a null argument brings back
        // the per-mode defaults.
        mUpdateCallback = ucCallback;
		PackageManager pm = mContext.getPackageManager(); //获得包管理器
		try {
			// Only versionName is read, and it is sent as the value of the version query
			// parameter.
			PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
		    RequestParam updateParam = new RequestParam();
		    HttpURL updateHttpURL = new HttpURL();
		    updateHttpURL.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Index&a=checkUpdate");
		    updateHttpURL.setmGetParamPrefix("version");
		    updateHttpURL.setmGetParamValus(pInfo.versionName+"");
		    updateParam.setmHttpURL(updateHttpURL);
			// The success listener casts the parsed reply to JSONObject, so this parser must
			// produce one.
			updateParam.setmParserClassName(UpdateParser.class.getName());		
			RequestManager.getRequestData(mContext, createMyReqSuccessListener(bSilent,state),
					createMyReqErrorListener(),updateParam);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}   
    }
	/**
	 * showMsg carries checkUpdateInfo's bSilent flag straight into update, and state only decides
	 * whether a non-zero code is reported. Example: code 1 with state 1 shows the
	 * setting_update_toast message, and code 1 with state 0 does nothing. Code 0 builds an
	 * UpdateInfo and dispatches it whatever state is.
	 */
	private Response.Listener<Object> createMyReqSuccessListener(final boolean showMsg,final int state) {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				//解析返回结果
				JSONObject mUpdateObj = (JSONObject) response;
				
				if(mUpdateObj!=null){
					if(mUpdateObj.optInt("code")!=0){
					    if(state==1){
							SmartToast.makeText(mContext, R.string.setting_update_toast, Toast.LENGTH_SHORT).show();
						}
					}else{					
				    	UpdateInfo info = UpdateInfo.getInfo(mUpdateObj);
				    	update(info,showMsg);			 
					}
			   }									 
			}
		};
	}
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}
    /**
     * Dispatches on the update mode. Unknown and no-need show the description in an AskDialog only
     * when showMsg is false, user-select asks before downloading, force-update shows an AskDialog,
     * and silent-update starts the download at once. Example: checkUpdateInfo(cb, false, 0) with a
     * NO_NEED reply still shows a dialog, while passing true keeps it quiet. A null info is
     * ignored.
     */
    public void update(UpdateInfo info,boolean showMsg){
    	if(info != null){
    	   mInfo = info;
           // The path must be set before any download starts, because startDownload writes to it
           // and installApk later reads the same path.
           generateApkPath(mContext.getString(R.string.app_name), mInfo
             .getUpdateVersion());
           mDialog = new Dialog(mContext, R.style.MyDialog);
           switch (mInfo.getUpdateMode()) {
           case UNKNOWN:
           case NO_NEED: {
        	   if(!showMsg){
					mDialog = new AskDialog(mContext,
							mContext.getString(R.string.update), mInfo.getUpdateDesc(),true);
		           mDialog.show();
				}
           }
               break;
           case USER_SELECT:{
        	   // Only the confirm button starts a download; the cancel button is given no listener
        	   // of its own.
        	   mDialog = AlertDialogUtils
                   .displayMyAlertChoice(mContext, mContext.getString(R.string.update),
                           mInfo.getUpdateDesc(), mContext.getString(R.string.confirm),
                           new View.OnClickListener() {
                               @Override
                               public void onClick(View arg0) {
                                   startDownload(mInfo);
                               }
                           }, mContext.getString(R.string.cancel),
                           null);
        	   mDialog.show();
           }
               break;
           case FORCE_UPDATE:
               mDialog = new AskDialog(mContext,
                       mContext.getString(R.string.update), mInfo.getUpdateDesc());
               mDialog.show();
               break;
           case SILENT_UPDATE:
               // No dialog is shown before a silent download, and startDownload also turns the
               // progress display off for this mode.
               startDownload(mInfo);
               break;
       }
       }
    }
    /**
     * Each call stores a new DownloadMgr in mgr, which the default cancel handlers use. The
     * outcome callback is looked up from the mode when each event fires, not captured once, so a
     * custom callback set before the download ends still receives the events.
     */
    private void startDownload(final UpdateInfo info) {
        mgr = new DownloadMgr(mContext, mContext.getString(R.string.app_name), null);
        mgr.setShowProgress(!UpdateMode.SILENT_UPDATE.equals(info.getUpdateMode()));
        mgr.setListener(new DownloadMgr.DownloadListener() {
            @Override
            public void onDownloadError() {
                getUpdateCallback(info.getUpdateMode()).onUpdateFailEvent();
            }

            @Override
            public void onDownloadComplete() {
                getUpdateCallback(info.getUpdateMode()).onUpdateCompleteEvent();
            }

            @Override
            public void onDownloadCancel() {
                getUpdateCallback(info.getUpdateMode()).onUpdateCancelEvent();
            }
        });
        // A refused submission is reported through the same failure path as a download error.
        if (!mgr.submitTask(info.getDownloadUrl(), mApkPath)) {
            getUpdateCallback(info.getUpdateMode()).onUpdateFailEvent();
        }

    }

    /**
     * Example: app name "Mall" and version "2.1" give <external storage root>/Mall2.1.apk. There
     * is no separator between name and version.
     */
    private void generateApkPath(String appName, String version) {

        mApkPath = Environment.getExternalStorageDirectory().getPath()
                + File.separator + appName + version + ".apk";
    }

    /**
     * A callback set by the caller wins for every mode. Otherwise USER_SELECT, FORCE_UPDATE and
     * SILENT_UPDATE each get their own default handler, and the remaining modes get null.
     */
    private UpdateEventCallback getUpdateCallback(UpdateMode mode) {
        UpdateEventCallback callback;
        if (mUpdateCallback != null) {
            callback = mUpdateCallback;
        } else {
            switch (mode) {
                case USER_SELECT:
                    callback = new onAdviceUpdateEvent();
                    break;
                case FORCE_UPDATE:
                    callback = new onForceUpdateEvent();
                    break;
                case SILENT_UPDATE:
                    callback = new onSilentUpdateEvent();
                    break;
                case UNKNOWN:
                case NO_NEED:
                default:
                    callback = null;
            }
        }
        return callback;
    }

    /**
     * Default handling for an optional update: failure only shows a toast, cancellation stops the
     * task and closes its dialog, and completion installs.
     */
    public class onAdviceUpdateEvent implements UpdateEventCallback {

        @Override
        public void onUpdateFailEvent() {
            Toast.makeText(mContext, mContext.getString(R.string.update_failed),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onUpdateCancelEvent() {
            mgr.cancelTask();
            mgr.dismissDlg();
        }

        @Override
        public void onUpdateCompleteEvent() {
            installApk();
        }

    }

    /**
     * Default handling for a forced update: failure or cancellation ends the process, so the old
     * version cannot keep running, and completion installs.
     */
    public class onForceUpdateEvent implements UpdateEventCallback {

        @Override
        public void onUpdateFailEvent() {
            Toast.makeText(mContext, mContext.getString(R.string.update_failed),
                    Toast.LENGTH_SHORT).show();
            // The wait runs on its own thread, so the UI thread stays free to show the failure
            // toast for about two seconds before the process is killed.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    exitApp();
                }
            });
            t.start();
        }

        @Override
        public void onUpdateCancelEvent() {
            // Cancelling a forced update exits the app at once.
            exitApp();
        }

        @Override
        public void onUpdateCompleteEvent() {
            installApk();
        }

    }

    /**
     * Default handling for a silent update: cancellation stops the task and closes its dialog, and
     * completion asks the user through AskDialogActivity before installing.
     */
    public class onSilentUpdateEvent implements UpdateEventCallback {

        @Override
        public void onUpdateFailEvent() {
           
        }

        @Override
        public void onUpdateCancelEvent() {
            mgr.cancelTask();
            mgr.dismissDlg();
        }

        @Override
        public void onUpdateCompleteEvent() {
            // The listener is stored statically on AskDialogActivity and must be set before the
            // activity starts, so that its confirm button can reach installApk on this manager.
            AskDialogActivity.setOnAskDialogClickListener(new AskDialog.OnAskDialogClickListener() {
                @Override
                public void onAskDialogConfirm() {
                    installApk();
                }
                @Override
                public void onAskDialogCancel() {
                    
                }
            });
            Intent i = new Intent(mContext, AskDialogActivity.class);
            // The message comes from mInfo, the info last passed to update, not from the
            // download's own info.
            i.putExtra(AskDialogActivity.TAG_MESSAGE, mInfo.getUpdateDesc());
            mContext.startActivity(i);
        }
    }

    /**
     * Installs only if the file at mApkPath exists and is signed like the running app. A
     * mismatching file is deleted rather than kept, and a missing file is a silent no-op.
     */
    private void installApk() {

        File apkfile = new File(mApkPath);
        if (!apkfile.exists()) {
            return;
        }
        if (!hasMatchingSignature(apkfile)) {
            apkfile.delete();
            return;
        }
        Intent i = new Intent();
        // NEW_TASK lets the system installer start in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(apkfile),
                "application/vnd.android.package-archive");
        mContext.startActivity(i);

    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has the same
     * package name as the running app, and has a signature set equal to the installed one. Sets
     * ignore order and duplicates: archive {A, B} matches installed {B, A}, but not installed {A}.
     */
    private boolean hasMatchingSignature(File apkfile) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Ends the process directly without finishing activities; the forced-update handlers use it
     * when the download fails or is cancelled.
     */
    private void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Receives the three outcomes of an update download. Set one through setUpdateEventCallback or
     * checkUpdateInfo to replace the per-mode defaults.
     */
    public interface UpdateEventCallback {
        public void onUpdateFailEvent();

        public void onUpdateCompleteEvent();

        public void onUpdateCancelEvent();
    }
}
