/*
 * Shows a two-button question dialog whose buttons all report through one onClick to an optional
 * OnAskDialogClickListener. The constructors differ only in button labels and in whether a cancel
 * button exists. A listener set with setListener before the user acts gets a confirm for the
 * positive button, and a cancel for the negative button or for any cancel() of the dialog, such as
 * from the back key.
 */
package com.obvevex.jiqimall.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.obvevex.jiqimall.R;

public class AskDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private OnAskDialogClickListener mListener;
    
    public interface OnAskDialogClickListener {
        public void onAskDialogConfirm();
        
        public void onAskDialogCancel();
    }
    
    public void setListener(OnAskDialogClickListener clickListener) {
        mListener = clickListener;
    }

    public AskDialog(Context context, String title, String msg) {
        super(context);
        setTitle(title);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), this);
    }

    public AskDialog(Context context, String title, String msg, String okStr, String cancelStr) {
        super(context);
        setTitle(title);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, okStr, this);
        setButton(BUTTON_NEGATIVE, cancelStr, this);
    }

    /**
     * With hideCancel true only the positive button is added, so the user can answer only by
     * confirming or by cancelling the dialog itself.
     */
    public AskDialog(Context context, String title, String msg, boolean hideCancel) {
        super(context);
        setTitle(title);
        setMessage(msg);
        if (!hideCancel) {
            setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), this);
        }
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
    }
    /**
     * Uses the caller's label for the positive button and the give-up string for the negative one.
     */
    public AskDialog(Context context, String title, String msg, String okName) {
        super(context);
        setTitle(title);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, okName, this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.giveup), this);
    }
	public AskDialog(Context context, String title, String msg, int id) {
        super(context);
        setTitle(title);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, context.getString(R.string.save), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.giveup), this);
    }
    
    @Override
    public void cancel() {
        // With no listener set, cancelling just closes the dialog.
        if (null != mListener) {
            mListener.onAskDialogCancel();
        }
        super.cancel();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Buttons other than positive and negative fall through with no callback.
        switch (which) {
            case BUTTON_POSITIVE:
                if (null != mListener) {
                    mListener.onAskDialogConfirm();
                }
                break;
            case BUTTON_NEGATIVE:
                if (null != mListener) {
                    mListener.onAskDialogCancel();
                }
                break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the search key keeps it from reaching default handling while the dialog is
        // shown.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
