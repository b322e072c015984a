/*
 * Click handler for the positive button of the overlay prompt: it closes the dialog and, when the
 * permission is missing on API 23 or later, opens the overlay settings page for this package;
 * otherwise the click only closes the dialog.
 */
package com.solnorio.sdk.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Positive-button handler for the overlay dialog. The result comes back with request code 4096.
 */
final class OverlayRequestClickListener implements DialogInterface.OnClickListener {

    /**
     * Set once by the constructor; onClick reaches its settings request only when this is an
     * Activity and throws otherwise.
     */
    private Context context;

    OverlayRequestClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface di, int i) {

        // Dismissing first closes the dialog even when the branch below throws.
        di.dismiss();
        if (this.context instanceof Activity) {
            Activity activity = (Activity)this.context;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity.getBaseContext())){
                //若没有权限，提示获取
                Utils.E("Setting not permission");
                //回调
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 4096);
            }
        }else if(((Object) this.context) instanceof Fragment){
            Fragment fragment = (Fragment) (Object) this.context;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(fragment.getActivity())){
                //若没有权限，提示获取
                Utils.E("Setting not permission");
                //回调
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + fragment.getActivity().getPackageName()));
                fragment.startActivityForResult(intent, 4096);
            }
        }  else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }

    }
}
