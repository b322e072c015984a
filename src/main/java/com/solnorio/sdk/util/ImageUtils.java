package com.solnorio.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.solnorio.sdk.account.AccountManagerPopup;
import com.solnorio.sdk.data.AccountRecord;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers for loading assets and bitmaps, measuring the screen and checking the network.
 */
public final class ImageUtils {

	/**
	 * 获取系统 SDK 版本号，解析失败时返回 19
	 * @return 版本号
	 */
	public static int getSdkVersion() {
		int sdk;
		try {
			sdk = Integer.parseInt(Build.VERSION.SDK_INT + "");
		} catch (Exception ignore) {
			sdk = 19;
		}
		return sdk;
	}

	/**
	 * 加载本地资源 文件
	 * @param cont
	 * @param filename
	 * @return
	 */
	public static Bitmap loadAssetBitmap(Context cont, String filename) {
	    // A missing asset or undecodable data yields null after logging. The stream is closed in
	    // both cases.
	    AssetManager assetManager = cont.getAssets();
	    InputStream inputStream = null;
	    Bitmap bitmap = null;
	    try {
	      inputStream = assetManager.open(filename);
	      //InputStream对象转换成bitmap
	      bitmap = BitmapFactory.decodeStream(inputStream);
	    } catch (Exception ex) {
	      ex.printStackTrace();
	      Utils.E("getMyBitmap = " + ex.getMessage());
	    } finally {
	      try {
	        if (inputStream != null) {
	          inputStream.close();
	        }
	        inputStream = null;
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	    }
	    return bitmap;
	  }
	
	/**
	* 加载缩放 位图 尺寸 未引用
	* @param activity
	* @param imagePath
	* @param scaleX
	* @param scaleY
	* @return
	*/
	private static Bitmap loadScaledBitmap(Context activity, String imagePath, float scaleX, float scaleY) {
		return AccountManagerPopup.loadBitmapScaled(activity, imagePath, scaleX, scaleY, 0, 0);
	}

	/**
	 * 加载缩放 位图 尺寸 未引用
	 * @param activity
	 * @param imagePath
	 * @param scaleX
	 * @param scaleY
	 * @param width 目标宽 0 时按 scaleX 计算
	 * @param height 目标高 0 时按 scaleY 计算
	 * @return
	 */
	private static Bitmap loadScaledBitmapSized(Context activity, String imagePath, float scaleX, float scaleY, // 未引用
			int width, int height) {
		Bitmap bm = AccountManagerPopup.loadBitmap(activity, imagePath);
		if (bm != null) {
			int oldWidth = bm.getWidth();
			int oldHeight = bm.getHeight();
			// 计算缩放比例
			int newWidth = width == 0 ? (int) (oldWidth * scaleX) : width;
			int newHeight = height == 0 ? (int) (oldHeight * scaleY) : height;
			float scaleWidth = (float) newWidth / oldWidth;
			float scaleHeight = (float) newHeight / oldHeight;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);// 接下来我们要用刚才缩放比例参数生成新的缩放过的图片了
			// The true flag filters the result while scaling.
			return Bitmap.createBitmap(bm, 0, 0, oldWidth, oldHeight, matrix, true);
		} else {
			return null;
		}
	}

	/**
	 * 加载 位图尺寸
	 * @param cont
	 * @param filename
	 * @param width
	 * @param height
	 * @return
	 */
	private static Bitmap loadBitmapSized(Context cont, String filename, int width, int height) {
		return AccountManagerPopup.loadBitmapScaled(cont, filename, 0, 0, width, height);
	}

	/**
	 * 缩放位图
	 * @param bm
	 * @param scaleX
	 * @param scaleY
	 * @param width
	 * @param height
	 * @return
	 */
	private static Bitmap scaleBitmap(Bitmap bm, float scaleX, float scaleY, int width, int height) {
		if (bm != null) {
			int oldWidth = bm.getWidth();
			int oldHeight = bm.getHeight();
			// Same sizing rule as loadScaledBitmapSized. Here, any exception from createBitmap,
			// such as a size that rounds to zero, returns null instead of propagating.
			int newWidth = width == 0 ? (int) (oldWidth * scaleX) : width; // 计算缩放比例
			int newHeight = height == 0 ? (int) (oldHeight * scaleY) : height;
			float scaleWidth = (float) newWidth / oldWidth;
			float scaleHeight = (float) newHeight / oldHeight;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);// 接下来我们要用刚才缩放比例参数生成新的缩放过的图片了
			try {
				return Bitmap.createBitmap(bm, 0, 0, oldWidth, oldHeight, matrix, true);
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 将位图包装为 Drawable，位图为 null 时返回 null
	 * @param bitmap
	 * @return 位图可绘制
	 */
	public static Drawable toDrawable(Bitmap bitmap) {
		// A null bitmap gives null rather than an empty drawable.
		Drawable drawable = null;
		if (bitmap != null) {
			drawable = new BitmapDrawable(bitmap);
		}
		return drawable;
	}

	/**
	 * 返回当前活动网络是否可用
	 * @param context 上下文
	 * @return true 可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// No active network gives false; otherwise the result is that network's isAvailable().
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null ? activeNetwork.isAvailable() : false;
	}

	/**
	 * 获取缩放系数 640
	 * @param cont
	 * @return
	 */
	public static float getScaleFactor640(Context cont) {
		// Divides the shorter screen side by 640, e.g. 1080x1920 gives 1080 / 640 = 1.6875.
		float scale;
		int screenwidth = AccountManagerPopup.getScreenWidth(cont);
		int screenheight = AccountManagerPopup.getScreenHeight(cont);
		if (screenwidth < screenheight)
			scale = (float) screenwidth / 640;
		else
			scale = (float) screenheight / 640;
		return scale;
	}

	/**
	 * 加载本地资源 文件
	 * @param cont
	 * @param filename
	 * @return
	 */
	private static Drawable loadAssetDrawable(Context cont, String filename) {
	    AssetManager assetManager = cont.getAssets();
	    InputStream inputStream = null;
	    Drawable drawable = null;
	    try {
	      inputStream = assetManager.open(filename);
	      drawable = Drawable.createFromStream(inputStream, null);
	    } catch (Exception e) {
	      e.printStackTrace();
	    } finally {
	      try {
	        if (inputStream != null) inputStream.close();
	        inputStream = null;
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	    }
	    return drawable;
	  }
	
	/**
	 * 加载图元 尺寸
	 * @param cont
	 * @param filename
	 * @param width
	 * @param height
	 * @return
	 */
	private static Drawable loadDrawableSized(Context cont, String filename, int width, int height) {
		Bitmap bitmap = AccountManagerPopup.loadBitmapScaled(cont, filename, 0, 0, width, height);
		if (bitmap != null) {
			return new BitmapDrawable(bitmap);
		} else {
			return null;
		}
	}

	/**
	 * 获取 屏幕宽
	 * @param ctx
	 * @return
	 */
	public static int getScreenWidth(Context ctx) {
		// Reads pixel size from the application context's resources.
		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取 屏幕高
	 * @param ctx
	 * @return
	 */
	public static int getScreenHeight(Context ctx) {
		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	// 未使用
	private static int getAppMode(Context cont) {
		// When guestFlag is "1", the mode is 2 for userType "2" and 1 otherwise. When it is not,
		// the mode is 0 for phoneFlag "0" and 2 otherwise.
		int mode = 2;
		AccountRecord ar = new AccountRecord();
		if ("1".endsWith(ar.guestFlag)) {
			mode = ar.userType.equals("2") ? 2 : 1;
		} else {
			mode = "0".endsWith(ar.phoneFlag) ? 0 : 2;
		}
		return mode;
	}

	// 未使用
	private static float getScaleFactor960(Context cont) {
		// Unlike getScaleFactor640, this divides the longer side by 960, e.g. 1920x1080 gives 2.0.
		float scale;
		int screenwidth = AccountManagerPopup.getScreenWidth(cont);
		int screenheight = AccountManagerPopup.getScreenHeight(cont);
		if (screenwidth > screenheight)
			scale = (float) screenwidth / 960;
		else
			scale = (float) screenheight / 960;
		return scale;
	}

}
