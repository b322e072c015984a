/*
 * Helpers for the overlay (draw over other apps) permission on Android. On API 23 and later the
 * permission is read with Settings.canDrawOverlays and requested by sending the user to the system
 * overlay settings page with startActivityForResult, so the answer arrives later in the caller's
 * onActivityResult; below API 23 it counts as held. A second path checks the app-ops mode through
 * reflection and, on devices whose manufacturer string matches a fixed value, opens a vendor
 * permission editor chosen by a version string read from system properties.
 * showOverlayPermissionDialog asks the user first and hands the positive button to
 * OverlayRequestClickListener, which repeats the settings request.
 */
package com.solnorio.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

public final class OverlayPermissionHelper {

    /**
     * Property keys looked up in build.prop by isMiuiRom; VERSION_NAME_PROP is also the system
     * property that getSystemProperty reads.
     */
    private final static String VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private final static String VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private final static String STORAGE_PROP = "ro.miui.internal.storage";

    /**
     * 显示系统授权页面
     * @param cxt 触发的Activity
     */
    static void openAppPermissionEditor(Context cxt){

        // The action alone does not pick the target: each branch below fixes the exact component,
        // and the extras differ by branch, one keyed by the app's uid and one by its package name.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        //应用信息
        PackageInfo info = null;
        String version = getSystemProperty();
        // Only the exact text "V5" takes the older editor, which wants the uid; any other value,
        // including the "null" text that getSystemProperty returns on other manufacturers, takes
        // the newer editor keyed by package name.
        if ("V5".equals(version)) {
            try {
                info = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Utils.E("error");
            }

            intent.setClassName("com.miui.securitycenter", "com.miui.securitycenter.permission.AppPermissionsEditor");
            intent.putExtra("extra_package_uid", info.applicationInfo.uid);
        } else {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", cxt.getPackageName());
        }
        // Resolving first keeps startActivityForResult from throwing ActivityNotFoundException
        // where the component is absent; a context that is not an Activity is skipped without a
        // log, and request code 2 is what the Activity's onActivityResult will receive.
        if (isIntentAvailable(cxt, intent)) {
            //检测到有Intent 使用Intent 启动授权界面
            if (cxt instanceof Activity){
                ((Activity)cxt).startActivityForResult(intent,2);}
        } else {
            Utils.E("Intent is not available!");
        }

    }

    /**
     * Returns true when build.prop in the system root directory defines any one of the three keys;
     * a missing or unreadable file gives false, and try-with-resources closes the stream on both
     * paths.
     */
    private static boolean isMiuiRom() {
        Properties properties = new Properties();

        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }

        return properties.getProperty(VERSION_CODE_PROP, null) != null ||
                properties.getProperty(VERSION_NAME_PROP, null) != null ||
                properties.getProperty(STORAGE_PROP, null) != null;
    }

    /**
     * 检查app是否被允许弹出悬浮窗
     */
    static boolean isOverlayOpAllowed(Context context, int requiredOpCode) {
        // AppOpsManager exists only from API 19, so older releases go straight to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOp(int, int, String) is found by reflection and called with a raw op
                // number; getDeclaredMethod sees only methods declared on the runtime class
                // itself, so a failed lookup, like any other exception here, is logged and ends in
                // false.
                Class<?> managerClass = Class.forName(manager.getClass().getName());
                Method checkOp = managerClass.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Outside an incoming binder call this returns this process's own uid.
                int callingUid = Binder.getCallingUid();
                String packageName = context.getPackageName();
                int mode = (Integer) checkOp.invoke(manager, requiredOpCode, callingUid, packageName);
                Utils.E("checkOp 0 invoke "+mode);
                // Only MODE_ALLOWED counts; every other mode, such as MODE_IGNORED or
                // MODE_DEFAULT, returns false.
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                Utils.E("checkOp catch:"+e.getMessage());
            }
        } else {
            Utils.E("Below API 19 cannot invoke!");
        }
        return false;
    }

    /**
     * 判断intent是否被系统支持
     * @param context 上下文
     * @param action 对应的intent
     * @return true/false
     */
    private static boolean isIntentAvailable(Context context, Intent action) {
        // MATCH_DEFAULT_ONLY keeps only activities in the default category, the ones an implicit
        // startActivity can reach; a null PackageManager or an empty list gives false.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            List<ResolveInfo> list = packageManager.queryIntentActivities(action,
                    PackageManager.MATCH_DEFAULT_ONLY);
            return list != null && list.size() > 0;
        }
        return false;
    }

    /**
     * Accepts only an Activity or an android.app.Fragment. Anything else, including null, throws
     * RuntimeException. Settings.canDrawOverlays is an API 23 method; below API 23 the permission
     * comes with the install, so it counts as held.
     */
    private static boolean hasOverlayPermission(Object cxt){

        if (cxt instanceof Activity){
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(((Activity)cxt).getBaseContext());
        }else if (cxt instanceof Fragment){
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(((Fragment)cxt).getActivity());
        }else{
            throw new RuntimeException("cxt is net a activity or fragment");
        }
    }

    /***
     *  设置漂浮权限
     * @param cxt ，针对 Activity，Fragment，来自的 context 为对应的 Activity,Fragment
     */
    public static boolean requestOverlayPermission(Object cxt,int code){
        // Returns true when the permission is already held (always below API 23, where it comes
        // with the install). Otherwise it opens the overlay settings page for this package via a
        // "package:" uri and returns false. The user's choice arrives later through
        // onActivityResult with the caller's code, so callers must check again there.
        if (cxt instanceof Activity){
            Activity activity = (Activity)cxt;
            //先判断有没有 权限，没有就在去设置界面去申请
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity.getBaseContext())){
                Utils.E("Setting not permission");
                //回调
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                // The same code comes back in onActivityResult, so it has to differ from the
                // Activity's other request codes for the result to be told apart.
                activity.startActivityForResult(intent,code);
                return false;
            }else{
                return true;
            }
        }else if (cxt instanceof Fragment){
            Fragment fragment = (Fragment)cxt;
            // The Fragment starts the activity itself, so the result is delivered to the
            // Fragment's onActivityResult rather than the host Activity's.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(fragment.getActivity())){
                //若没有权限，提示获取
                Utils.E("Setting not permission");
                //回调
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + fragment.getActivity().getPackageName()));
                fragment.startActivityForResult(intent,code);
                return false;
            }else{
                return true;
            }
        }
        else{
            throw new RuntimeException("cxt is net a activity or fragment");
        }
    }

    /**
     * 获取MIUI版本名
     * @return 系统版本名，非小米设备或读取失败时为 "null"
     */
    private static String getSystemProperty() {
        // Because the fallback is text rather than a null reference, openAppPermissionEditor can
        // compare it with "V5".equals without a null check.
        String value = "null";
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                // SystemProperties is a hidden platform class, so it is reached by name through
                // reflection; any failure on the way resets value to the fallback.
                Class<?> spClz = Class.forName("android.os.SystemProperties");
                Method method = spClz.getDeclaredMethod("get", String.class, String.class);
                // get is static, so the first argument to invoke is ignored; the trailing null is
                // the default handed to get.
                value = (String) method.invoke(spClz, VERSION_NAME_PROP, null);
            } catch (Exception e) {
                e.printStackTrace();
                value = "null";
            }
            Utils.E("getProperty" + value);
        }
        return value;
    }

    private static String getMiuiVersionCode() {
        Properties properties = new Properties();
        return properties.getProperty(VERSION_CODE_PROP);
    }

    private static String getMiuiVersionName() {
        Properties properties = new Properties();
        return properties.getProperty(VERSION_NAME_PROP);
    }

    /**
     * 检测当前APP有无悬浮窗权限
     * @param cxt
     * @return
     */
    private static boolean checkOverlayPermission(Context cxt) {
        // From API 19 the app-ops check with op code 24 decides; earlier releases test one bit of
        // ApplicationInfo.flags. Example: flags 0x8000044 AND 0x8000000 gives 0x8000000, so true;
        // flags 0x44 gives 0, so false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return isOverlayOpAllowed(cxt, 24);
        } else {
            return (cxt.getApplicationInfo().flags & 0x8000000) == 0x8000000;
        }
    }

    /**
     * Builds a modal prompt. The positive button wraps the same context in
     * OverlayRequestClickListener, which throws at click time unless that context is an Activity;
     * the negative button only closes the dialog.
     */
    private static void showOverlayPermissionDialog(final Context cxt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("申请悬浮窗窗口显示");
        builder.setMessage("由于系统新版本要求悬浮窗需要单独申请才能显示。如果要显示悬浮窗，请点击申请到系统那边申请");
        builder.setPositiveButton("申请",new OverlayRequestClickListener(cxt));
        builder.setNegativeButton("稍后申请", new DismissClickListener());
        Dialog dialog = builder.create();
        // Taps outside no longer close the dialog, so it ends through one of its buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
