/*
 * Draws a fixed-size popup frame as its own background bitmap, with optional back and close icons
 * in the top corners, and turns touches on those corners into PopWindowInterface callbacks. init
 * stores the settings and paints the first background. onTouchEvent passes pointer positions to
 * handleTouch, which sets a pressed flag on a down inside a corner zone and, on release, clears it
 * and calls the callback. Every pressed-state change repaints the whole background through
 * renderBackground, which picks the normal or click icon from the two flags.
 */
package com.solnorio.sdk.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.listener.PopWindowInterface;

import java.io.IOException;
import java.io.InputStream;

public final class PopWindowLayout extends RelativeLayout implements View.OnTouchListener {
	/**
	 * Multiplies only the touch-zone limits in handleTouch; the painted bitmap keeps its fixed
	 * pixel size.
	 */
	private float scale;
	private Context context = null;
	private PopWindowInterface callback;
	/**
	 * Pressed flags are set on a down inside a zone and select the click icon; a release fires the
	 * callback only while its flag is set.
	 */
	private boolean backPressed = false;
	private boolean closePressed = false;
	private boolean showBack = true;
	private boolean showClose = true;
	/**
	 * 748 pixels wide (1122 * 2 / 3 = 2244 / 3); height drops from 580 to 550 when init gets
	 * showTab.
	 */
	private int width = 1122 * 2 / 3;
	private int height = 580;

	public PopWindowLayout(Context context, float scale, boolean showTab,
                           boolean showBack, boolean showClose, PopWindowInterface callback) {
		super(context);
		init(context, scale, showTab, showBack, showClose, callback);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// Pointer index packed into the action bits; for a plain down or up it is 0, so only the
		// first pointer is handled.
		int upIndex = ((event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT) & 0xff);
		int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			// Move events pass for every pointer but do nothing below; other actions handle only
			// the pointer at upIndex.
			if (event.getAction() == MotionEvent.ACTION_MOVE || i == upIndex) {
				event.getPointerId(i);
				int x = (int) event.getX(i);
				int y = (int) event.getY(i);

				switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					handleTouch(x, y, true);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_OUTSIDE:
					handleTouch(x, y, false);
					break;
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture only lets the buttons go; neither fires.
					this.backPressed = this.closePressed = false;
					this.setBackgroundDrawable(renderBackground());
					break;
				default:

					break;
				}
			}
		}
		// Consuming every event keeps the matching up events coming to this view after a down.
		return true;
	}

	/**
	 * Stretches to exactly the given size with separate x and y factors, e.g. 1122x870 to 748x580
	 * uses 0.667 for both; a null input gives null.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, int ScaleWidth,
			int ScaleHeight) {
		Bitmap resizeBmp = null;
		if (bitmap != null) {
			int bmpWidth = bitmap.getWidth();
			int bmpHeight = bitmap.getHeight();
			Matrix matrix = new Matrix();
			float scaleWidth = (float) ScaleWidth / (float) bmpWidth;
			float scaleHeight = (float) ScaleHeight / (float) bmpHeight;
			matrix.postScale(scaleWidth, scaleHeight);
			resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight,
					matrix, true);
		}
		return resizeBmp;
	}

	private Drawable renderBackground() {
		Drawable drawable = null;
		Bitmap bitmapOrg = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapOrg);
		Paint paint = new Paint();
		Bitmap bitmap = null;
		InputStream is = context.getResources().openRawResource(ConfigInfo.getIdByName(context,"drawable","game_sdk_background"));
		bitmap = new BitmapDrawable(is).getBitmap();
		try { is.close(); } catch (IOException e) { }
		bitmap = scaleBitmap(bitmap, this.width, this.height);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}

		if (this.showBack) {
			if (!backPressed) {
				is = context.getResources().openRawResource(ConfigInfo.getIdByName(context,"drawable","game_sdk_back"));
				bitmap = new BitmapDrawable(is).getBitmap();
				try { is.close(); } catch (IOException e) { }
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, 20, 15, paint);
				}
			} else {
				is = context.getResources().openRawResource(ConfigInfo.getIdByName(context,"drawable","game_sdk_back_click"));
				bitmap = new BitmapDrawable(is).getBitmap();
				try { is.close(); } catch (IOException e) { }
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, 20, 15, paint);
				}
			}
		}

		if (this.showClose) {
			if (!closePressed){
				is = context.getResources().openRawResource(ConfigInfo.getIdByName(context,"drawable","game_sdk_close"));
				bitmap = new BitmapDrawable(is).getBitmap();
				try { is.close(); } catch (IOException e) { }
				if (bitmap != null) {
					// Right-aligns the icon 15 px from the edge; a 60 px icon at width 748 lands
					// at x = 748 - 60 - 15 = 673.
					canvas.drawBitmap(bitmap, this.width - bitmap.getWidth() - 15, 15, paint);
				}
			}
			else {
				is = context.getResources().openRawResource(ConfigInfo.getIdByName(context,"drawable","game_sdk_close_click"));
				bitmap = new BitmapDrawable(is).getBitmap();
				try { is.close(); } catch (IOException e) { }
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, this.width - bitmap.getWidth() - 15, 15, paint);
				}
			}
		}
		if (bitmapOrg != null) {
			drawable = new BitmapDrawable(bitmapOrg);
		}
		return drawable;
	}

	private void handleTouch(float x, float y, boolean down) {
		if (down) {
			// Back zone is the top-left square up to 100 * scale; with scale 1.5 a down at (120,
			// 40) misses it.
			if (this.showBack && x <= 100 * scale && y <= 100 * scale) {
				this.backPressed = true;
				this.setBackgroundDrawable(renderBackground());
			}

			// Close zone is x from 510 * scale rightward, with y up to 100 * scale.
			if (this.showClose && x >= 510 * scale && y <= 100 * scale) {
				this.closePressed = true;
				this.setBackgroundDrawable(renderBackground());
			}
		} else {
			// The release position is not tested; any up after a press on the button clears it,
			// repaints and fires.
			if (this.showBack && this.backPressed) {
				this.backPressed = false;
				this.setBackgroundDrawable(renderBackground());
				this.callback.backbuttonclick();
			}
			if (this.showClose && this.closePressed) {
				this.closePressed = false;
				this.setBackgroundDrawable(renderBackground());
				this.callback.closewindow();
			}
		}
	}

	/**
	 * 初始化
	 * */
	private void init(Context context, float scale, boolean showTab,
			boolean showBack, boolean showClose, PopWindowInterface callback) {
		this.context = context;
		this.callback = callback;
		this.scale = scale;
		this.showBack = showBack;
		this.showClose = showClose;
		this.setOnTouchListener(this);
		if (showTab) {
			this.height = 550;
		}
		// Runs last because renderBackground reads context, the show flags and the final height
		// set above.
		this.setBackgroundDrawable(renderBackground());
	}
}
