/*
 * Draws a fixed-size popup frame as one background bitmap and turns touches in its top corners
 * into back and close callbacks. Each redraw layers the stretched background image with the back
 * and close icons, choosing the normal or pressed icon from two flags, and sets the result as the
 * view background. onTouchEvent sends each pointer's down or up to handleTouch, which sets a flag
 * and redraws on down, then clears the flag, redraws and calls the listener on up. Both
 * constructors are private and go through init, which must set the context before the first
 * drawBackground reads resources.
 */
package com.solnorio.sdk.account;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

public final class PopWindowLarge extends RelativeLayout implements View.OnTouchListener
{
    /**
     * Source of resources for every redraw; assigned in init before drawBackground first runs.
     */
    private Context context;
    /**
     * Multiplies the 100 and 510 hit-test bounds in handleTouch only; drawing uses raw pixel
     * offsets and is not scaled by it.
     */
    private float scale;
    /**
     * Pressed flags pick the _click icon variants on redraw; each is set by a down in its corner
     * and cleared by an up or a cancel.
     */
    private boolean backPressed = false, closePressed = false;
    /**
     * When a flag is false its button is neither drawn nor hit-tested.
     */
    private boolean backEnabled = true, closeEnabled = true;
    private PopWindowInterface listener;
    /**
     * Pixel size of the composed background; the explicit-size constructor replaces both values,
     * and init sets height to 550 when isPhone is true.
     */
    private int width = 748, height = 580;

    /**
     * Stretches the bitmap to exactly targetWidth by targetHeight through a filtered scale matrix;
     * a 374 by 290 image aimed at 748 by 580 gets scaleX = 748 / 374 = 2.0 and scaleY = 580 / 290
     * = 2.0. A null bitmap gives null, which drawBackground treats as no background layer.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight)
    {
        if (bitmap != null)
        {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (targetWidth == 0)
            {
                targetHeight = (int) (bitmapHeight * 0.0f);
            }
            float scaleX = (float) (targetHeight == 0 ? (int) (bitmapWidth * 0.0f) : targetWidth) / bitmapWidth;
            float scaleY = (float) targetHeight / bitmapHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        } else
        {
            return null;
        }
    }

    private void onBackButton()
    {
        this.listener.backbuttonclick();
    }
    /**
     * A down event only sets a pressed flag and redraws. The listener fires on the next up, and
     * the release position is not checked. The listener must be non-null whenever a
     * button is enabled.
     */
    private void handleTouch(float x, float y, boolean isDown)
    {
        if (isDown)
        {
            if (this.backEnabled)
            {
                // The back zone is the top-left square up to scale * 100 on each axis; with scale
                // 1.5 a down at (120, 80) is inside, since both values are at most 150.
                if (x <= this.scale * 100.0F && y <= this.scale * 100.0F) {
                    this.backPressed = true;
                    drawBackground();
                }
            }

            if (this.closeEnabled)
            {
                // The close zone starts at x = scale * 510 and extends to the right edge, sharing
                // the same top band; with scale 1.0 a down at (600, 40) sets closePressed.
                if (x >= this.scale * 510.0F  && y <= this.scale * 100.0F) {
                    this.closePressed = true;
                    drawBackground();
                }
            }

        } else {
            // The flag is cleared before the redraw so the normal icon is painted, and so a later
            // up cannot fire this button again without a new down.
            if (this.backEnabled && this.backPressed)
            {
                this.backPressed = false;
                drawBackground();
                this.listener.backbuttonclick();
            }

            if (this.closeEnabled && this.closePressed)
            {
                this.closePressed = false;
                drawBackground();
                this.listener.closewindow();
            }

        }
    }

    /**
     * Shared constructor body; context, scale and the enabled flags must be assigned before
     * drawBackground, which reads them. The isPhone height of 550 overrides any height set
     * earlier, so the explicit-size constructor passes false to keep its own height.
     */
    private void init(Context context, float scale, boolean isPhone, boolean isBackButtonEnable, boolean isCloseButtonEnable, PopWindowInterface listener)
    {
        this.context = context;
        this.listener = listener;
        this.scale = scale;
        this.backEnabled = isBackButtonEnable;
        this.closeEnabled = isCloseButtonEnable;
        this.setOnTouchListener(this);
        if (isPhone) this.height = 550;
        drawBackground();
    }
    /**
     * Uses the caller's pixel size instead of the default 748 by 580; both must be positive, or
     * Bitmap.createBitmap throws when drawBackground runs.
     */
    private PopWindowLarge(Context context,float scale,int width,int height, boolean isBackButtonEnable,boolean isCloseButtonEnable,PopWindowInterface listener){
        super(context);
        this.width = width;
        this.height = height;
        init(context, scale, false, isBackButtonEnable, isCloseButtonEnable, listener);
    }
    /**
     * Keeps the default width of 748; the height is 580, or 550 when isPhone is true.
     */
    private PopWindowLarge(Context context, float scale, boolean isPhone, boolean isBackButtonEnable, boolean isCloseButtonEnable, PopWindowInterface listener)
    {
        super(context);
        init(context, scale, isPhone, isBackButtonEnable, isCloseButtonEnable, listener);

    }

    private void dismissWindow()
    {
        this.listener.closewindow();
    }

    /**
     * Rebuilds the whole frame from resources on every call, layering in this order: a transparent
     * canvas, the background stretched to width by height, the back icon at (20, 15), and the
     * close icon 15 pixels from the right edge at y = 15. Every press, release or cancel calls it,
     * so the images are decoded again each time.
     */
    private void drawBackground() {

        Bitmap bm = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint();

        Bitmap bm_background = null;
        Resources r = this.context.getResources();
        // The BitmapDrawable constructor decodes the stream at once, so the stream can be closed
        // right afterwards and the bitmap taken from the drawable later.
        InputStream isBackground = r.openRawResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_background"));
        BitmapDrawable bmpDraw = new BitmapDrawable(isBackground);
        try { isBackground.close(); } catch (IOException e) { }
        bm_background = bmpDraw.getBitmap();

        bm_background = scaleBitmap(bm_background, this.width, this.height);

        if (bm_background != null) {
            canvas.drawBitmap(bm_background, 0, 0, paint);
        }

        if (this.backEnabled) {
            Bitmap bm_back = null;
            if (!this.backPressed) {
                // The back icons come from getDrawable and are cast to BitmapDrawable, so these
                // resources must be bitmap images; any other drawable type fails the cast.
                BitmapDrawable bmpDraw1 = (BitmapDrawable) this.context.getResources().getDrawable(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_back"));
                bm_back = bmpDraw1.getBitmap();
                if (bm_back != null)
                {

                    canvas.drawBitmap(bm_back, 20, 15, paint);
                }
            } else {
                BitmapDrawable bmpDraw1 = (BitmapDrawable) this.context.getResources().getDrawable(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_back_click"));
                bm_back = bmpDraw1.getBitmap();
                if (bm_back != null)
                {

                    canvas.drawBitmap(bm_back, 20, 15, paint);
                }
            }

        }

        if (this.closeEnabled) {
            Bitmap bm_close = null;
            if (!this.closePressed) {
                Resources r1 = this.context.getResources();
                InputStream isClose = r1.openRawResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_close"));
                BitmapDrawable bmpDraw1 = new BitmapDrawable(isClose);
                try { isClose.close(); } catch (IOException e) { }
                bm_close = bmpDraw1.getBitmap();
                if (bm_close != null) {
                    // Right alignment uses the icon's own width: with width 748 and a 40-pixel
                    // icon, the left edge is 748 - 40 - 15 = 693.
                    canvas.drawBitmap(bm_close, this.width - bm_close.getWidth() - 15, 15, paint);
                }
            }
            else {
                Resources r1 = this.context.getResources();
                InputStream isClose = r1.openRawResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_close_click"));
                BitmapDrawable bmpDraw1 = new BitmapDrawable(isClose);
                try { isClose.close(); } catch (IOException e) { }
                bm_close = bmpDraw1.getBitmap();
                if (bm_close != null){
                    canvas.drawBitmap(bm_close, this.width - bm_close.getWidth() - 15, 15, paint);
                }
            }
        }

        Drawable d = null;
        if (bm != null) {
            d = new BitmapDrawable(bm);
        }
        // Setting the composite as the background is what makes a redraw visible; children of this
        // layout draw on top of it.
        this.setBackgroundDrawable(d);
    }
    /**
     * Composes the same layers as drawBackground from the current flags and size, but returns the
     * drawable instead of installing it.
     */
    private Drawable buildBackgroundDrawable(){
        Bitmap bm = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint();

        Bitmap bm_background = null;
        Resources r = this.context.getResources();
        InputStream isBackground = r.openRawResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_background"));
        BitmapDrawable bmpDraw = new BitmapDrawable(isBackground);
        try { isBackground.close(); } catch (IOException e) { }
        bm_background = bmpDraw.getBitmap();
        bm_background = scaleBitmap(bm_background, this.width, this.height);
        if (bm_background != null) {
            canvas.drawBitmap(bm_background, 0, 0, paint);
        }

        if (this.backEnabled) {
            Bitmap bm_back = null;
            if (!this.backPressed) {
                BitmapDrawable bmpDraw1 = (BitmapDrawable) this.context.getResources().getDrawable(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_back"));
                bm_back = bmpDraw1.getBitmap();
                if (bm_back != null)
                {

                    canvas.drawBitmap(bm_back, 20, 15, paint);
                }
            } else {
                BitmapDrawable bmpDraw1 = (BitmapDrawable) this.context.getResources().getDrawable(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_back_click"));
                bm_back = bmpDraw1.getBitmap();
                if (bm_back != null)
                {

                    canvas.drawBitmap(bm_back, 20, 15, paint);
                }
            }
        }

        if (this.closeEnabled) {
            Bitmap bm_close = null;
            if (!this.closePressed) {
                Resources r1 = this.context.getResources();
                InputStream isClose = r1.openRawResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_close"));
                BitmapDrawable bmpDraw1 = new BitmapDrawable(isClose);
                try { isClose.close(); } catch (IOException e) { }
                bm_close = bmpDraw1.getBitmap();
                if (bm_close != null) {
                    canvas.drawBitmap(bm_close, this.width - bm_close.getWidth() - 15, 15, paint);
                }
            }
            else {
                Resources r1 = this.context.getResources();
                InputStream isClose = r1.openRawResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_close_click"));
                BitmapDrawable bmpDraw1 = new BitmapDrawable(isClose);
                try { isClose.close(); } catch (IOException e) { }
                bm_close = bmpDraw1.getBitmap();
                if (bm_close != null){
                    canvas.drawBitmap(bm_close, this.width - bm_close.getWidth() - 15, 15, paint);
                }
            }
        }

        Drawable d = null;
        if (bm != null) {
            d = new BitmapDrawable(bm);
        }
        return d;
    }

    /**
     * Registered on this view in init; returning false passes the event on to onTouchEvent, where
     * the hit testing happens.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        return false;
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // The low byte is the action code and the next byte the pointer index; getAction() of
        // 0x0105 gives action 5 (POINTER_DOWN) and index 0xff & (0x0105 >> 8) = 1.
        int action = event.getAction() & 0xff;
        int actionIndex = 0xff & event.getAction() >> 8;
        int pointerCount = event.getPointerCount();
        for (int index = 0; index < pointerCount; index++)
        {
            // Only the pointer named by the action index is processed. A plain MOVE lets every
            // pointer through, but MOVE has no case below, so it changes nothing.
            if (event.getAction() != MotionEvent.ACTION_MOVE && index != actionIndex)
            {
                continue;
            }
            event.getPointerId(index);
            int x = (int)event.getX(index);
            int y = (int)event.getY(index);
            switch (action)
            {
                // DOWN (0) and POINTER_DOWN (5) test the touch point against the corner zones.
                case 0:
                case 5:
                    handleTouch(x, y, true);
                    break;

                // The codes are UP (1), OUTSIDE (4) and POINTER_UP (6). All of them release a
                // pressed button.
                case 1:
                case 4:
                case 6:
                    handleTouch(x, y, false);
                    break;

                // CANCEL (3) only lets the buttons go; neither fires.
                case 3:
                    this.backPressed = this.closePressed = false;
                    drawBackground();
                    break;

                default:
                    break;
            }
        }

        // Returning true claims the whole gesture, so the later up or cancel for a pressed button
        // is delivered here.
        return true;
    }
}
