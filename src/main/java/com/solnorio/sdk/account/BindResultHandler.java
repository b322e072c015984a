/*
 * Applies the outcome of a bind request to BindAccountPopup: message.what selects success (1) or
 * failure (-1), and message.obj is the toast text.
 */
package com.solnorio.sdk.account;

import android.os.Handler;
import android.os.Message;

import com.solnorio.sdk.toast.GameToast;

final class BindResultHandler extends Handler
{
    /**
     * dialog supplies the activity for GameToast and, on success, the popupWindow to close.
     */
    private BindAccountPopup dialog;

    BindResultHandler(BindAccountPopup bindAccountPopup)
    {
        dialog = bindAccountPopup;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // obj must be a String or null, or the cast throws.
        String text = (String) message.obj;
        switch (message.what)
        {
            // On success the toast is shown at the top and the popup is closed. On failure (-1)
            // the popup stays open.
            case 1:
                GameToast.getInstance(this.dialog.activity).showTop(text);
                dialog.popupWindow.dismiss();
                break;
            case -1:
                GameToast.getInstance(this.dialog.activity).showCenter(text);
                break;
                // Any other what is dropped, with no toast.
                default:
                    break;
        }
    }
}
