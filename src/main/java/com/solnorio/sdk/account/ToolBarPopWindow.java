/*
 * Builds and shows a floating toolbar: a square popup with four icon tiles in a two-by-two grid
 * and a close button in the middle, with every size scaled by the factor from
 * ImageUtils.getScaleFactor640. initToolBar must run first; it sets the activity, the shared
 * GMcenter, the factor and the icon views, then stores the finished layout in toolBarView.
 * getOrCreatePopupWindow wraps that view in one PopupWindow and shows it centred. Each tile's
 * listener reads activity, gmCenter and popupWindow from this object, and the account tile reaches
 * openAccountManager.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.listener.OnAccountManagerListener;
import com.solnorio.sdk.listener.OnLoginListener;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.Utils;

public final class ToolBarPopWindow implements PopupWindow.OnDismissListener {
    /**
     * Set by initToolBar. AccountClickListener and MoreGamesClickListener use it as the context
     * for toasts and the connectivity service, and openAccountManager passes it to the popup.
     */
    Activity activity;
    /**
     * Shared instance from GMcenter.getInstance; AccountClickListener reads its login flag from it
     * at click time.
     */
    GMcenter gmCenter;

    /**
     * Null until getOrCreatePopupWindow first runs, then kept for reuse. AccountClickListener and
     * PopupDismissListener check it for null before dismissing, while ClosePopupClickListener
     * calls dismiss directly because its button only shows inside this popup.
     */
    PopupWindow popupWindow;
    /**
     * Set from ImageUtils.getScaleFactor640. Every size and margin below is a design value times
     * density, truncated to int. For example, 120 * 1.5 = 180 px.
     */
    private float density;

    /**
     * Stays null until initToolBar completes every step; getOrCreatePopupWindow hands this value
     * to the PopupWindow as its content.
     */
    private View toolBarView = null;
    /**
     * These are created in initToolBar before any layout code, since both layout builders set
     * params and backgrounds on these existing views. A view can have only one parent, so each
     * instance can sit in only one built layout at a time.
     */
    private ImageView bbsIcon;
    private ImageView moreAppIcon;
    private ImageView payOrderIcon;
    private ImageView userIcon;
    private boolean dismissed;

    private PopupWindow.OnDismissListener dismissListener;
    /**
     * The body is empty, so a dismissal reported to this object changes no state.
     */
    @Override
    public final void onDismiss() {
    }

    /**
     * Builds the same tile layout as initToolBar and returns it instead of storing it, with no
     * exception handling. It reads density and the four icon fields, so initToolBar must have set
     * them first.
     */
    private View createToolBarView() {
        RelativeLayout layoutAll = new RelativeLayout(activity);
        layoutAll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
//设置资源
        layoutAll.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_background_toolbar"));
//游戏专区
        RelativeLayout.LayoutParams lptc = new RelativeLayout.LayoutParams((int) (120 * density), (int) (150 * density));
        LinearLayout layout1 = new LinearLayout(activity);
        layout1.setLayoutParams(lptc);
        layout1.setOrientation(LinearLayout.VERTICAL);
        layout1.setGravity(Gravity.CENTER_HORIZONTAL);
        // Margins set after setLayoutParams still apply, because the view keeps this same params
        // object and reads it at layout time.
        lptc.leftMargin = (int) (75 * density);
        lptc.topMargin = (int) (70 * density);

        // One params object serves both bbsIcon and moreAppIcon, so a change to it resizes both.
        LinearLayout.LayoutParams lpic = new LinearLayout.LayoutParams((int) (103 * density), (int) (99 * density));
        bbsIcon.setLayoutParams(lpic);
        bbsIcon.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_bbs"));
        // The listener sits on the whole tile, so a tap on the label under the icon counts too.
        layout1.setOnClickListener(new BbsClickListener(this));
        TextView bbsText = new TextView(activity);
        bbsText.setPadding(0, 0, 0, 0);
        bbsText.setTextColor(Color.WHITE);
        // The text size is raw pixels times density so it scales with the layout: 26 * 1.5 = 39
        // px.
        bbsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * density);
        bbsText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        bbsText.setText("游戏专区");
        layout1.addView(bbsIcon);
        layout1.addView(bbsText);
//更多游戏
        RelativeLayout.LayoutParams lpmg = new RelativeLayout.LayoutParams((int) (120 * density), (int) (150 * density));
        LinearLayout layout2 = new LinearLayout(activity);
        layout2.setLayoutParams(lpmg);
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout2.setGravity(Gravity.CENTER_HORIZONTAL);
        lpmg.leftMargin = (int) (75 * density);
        // The second tile sits in the left column below the first; 270 - (70 + 150) leaves a
        // 50-unit gap.
        lpmg.topMargin = (int) (270 * density);

        moreAppIcon.setLayoutParams(lpic);
        moreAppIcon.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_moreapp"));
        layout2.setOnClickListener(new MoreGamesClickListener(this));
        TextView moreappText = new TextView(activity);
        moreappText.setPadding(0, 0, 0, 0);
        moreappText.setTextColor(Color.WHITE);
        moreappText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * density);
        moreappText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        moreappText.setText("更多游戏");
        layout2.addView(moreAppIcon);
        layout2.addView(moreappText);
//账号管理
        RelativeLayout.LayoutParams lpum = new RelativeLayout.LayoutParams((int) (120 * density), (int) (150 * density));
        LinearLayout layout3 = new LinearLayout(activity);
        layout3.setLayoutParams(lpum);
        layout3.setOrientation(LinearLayout.VERTICAL);
        layout3.setGravity(Gravity.CENTER_HORIZONTAL);
        // The right column starts at 322, which leaves 322 - (75 + 120) = 127 units between the
        // columns.
        lpum.leftMargin = (int) (322 * density);
        lpum.topMargin = (int) (70 * density);

        // Width and height are swapped against lpic, giving 99 by 103; userIcon and payOrderIcon
        // share this object.
        LinearLayout.LayoutParams lpiu = new LinearLayout.LayoutParams((int) (99 * density), (int) (103 * density));
        userIcon.setLayoutParams(lpiu);
        userIcon.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_user"));
        layout3.setOnClickListener(new AccountClickListener(this));
        TextView userText = new TextView(activity);
        userText.setPadding(0, 0, 0, 0);
        userText.setTextColor(Color.WHITE);
        userText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * density);
        userText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        userText.setText("帐号管理");
        layout3.addView(userIcon);
        layout3.addView(userText);
//充值查询
        RelativeLayout.LayoutParams lppos = new RelativeLayout.LayoutParams((int) (120 * density), (int) (150 * density));
        LinearLayout layout4 = new LinearLayout(activity);
        layout4.setLayoutParams(lppos);
        layout4.setOrientation(LinearLayout.VERTICAL);
        layout4.setGravity(Gravity.CENTER_HORIZONTAL);
        lppos.leftMargin = (int) (322 * density);
        lppos.topMargin = (int) (270 * density);

        payOrderIcon.setLayoutParams(lpiu);
        payOrderIcon.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_payorder"));
        layout4.setOnClickListener(new PayOrderClickListener(this));
        TextView posText = new TextView(activity);
        posText.setPadding(0, 0, 0, 0);
        posText.setTextColor(Color.WHITE);
        posText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * density);
        posText.setGravity(Gravity.CENTER_HORIZONTAL);
        posText.setText("充值查询");
        layout4.addView(payOrderIcon);
        layout4.addView(posText);
//关闭窗口
        RelativeLayout.LayoutParams lpclose = new RelativeLayout.LayoutParams((int) (100 * density), (int) (103 * density));
        Button closeBtn = new Button(activity);
        closeBtn.setLayoutParams(lpclose);
        lpclose.leftMargin = (int) (203 * density);
        lpclose.topMargin = (int) (203 * density);
        closeBtn.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_bg"));
        closeBtn.setOnClickListener(new ClosePopupClickListener(this));

        layoutAll.addView(layout1);
        layoutAll.addView(layout2);
        layoutAll.addView(layout3);
        layoutAll.addView(layout4);
        layoutAll.addView(closeBtn);
        return layoutAll;
    }

    /**
     * Must run before getOrCreatePopupWindow or createToolBarView. It fills activity, gmCenter,
     * density and the four icons, then builds the layout inline and stores it in toolBarView.
     */
    private void initToolBar(Activity activity) {
        this.activity = activity;
        // These two fields are set outside the try, so they hold even when building the layout
        // fails.
        this.gmCenter = GMcenter.getInstance(this.activity);
        // Any exception from here on is logged and swallowed, and toolBarView keeps its earlier
        // value, which is null on the first call.
        try {
            // The factor is read first because every size below is multiplied by it; a factor of 0
            // would make every width, height and margin 0.
            this.density = ImageUtils.getScaleFactor640(this.activity);
            // The icon views must exist before the code below sets their params and backgrounds.
            userIcon = new ImageView(activity);
            moreAppIcon = new ImageView(activity);
            bbsIcon = new ImageView(activity);
            payOrderIcon = new ImageView(activity);
            RelativeLayout layoutAll = new RelativeLayout(activity);
            layoutAll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
//设置资源
            layoutAll.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_background_toolbar"));
//游戏专区
            RelativeLayout.LayoutParams lptc = new RelativeLayout.LayoutParams((int) (120 * density), (int) (150 * density));
            LinearLayout layout1 = new LinearLayout(activity);
            layout1.setLayoutParams(lptc);
            layout1.setOrientation(LinearLayout.VERTICAL);
            layout1.setGravity(Gravity.CENTER_HORIZONTAL);
            lptc.leftMargin = (int) (75 * density);
            lptc.topMargin = (int) (70 * density);

            LinearLayout.LayoutParams lpic = new LinearLayout.LayoutParams((int) (103 * density), (int) (99 * density));
            bbsIcon.setLayoutParams(lpic);
            bbsIcon.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_bbs"));
            layout1.setOnClickListener(new BbsClickListener(this));
            TextView bbsText = new TextView(activity);
            bbsText.setPadding(0, 0, 0, 0);
            bbsText.setTextColor(Color.WHITE);
            bbsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * density);
            bbsText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            bbsText.setText("游戏专区");
            layout1.addView(bbsIcon);
            layout1.addView(bbsText);
//更多游戏
            RelativeLayout.LayoutParams lpmg = new RelativeLayout.LayoutParams((int) (120 * density), (int) (150 * density));
            LinearLayout layout2 = new LinearLayout(activity);
            layout2.setLayoutParams(lpmg);
            layout2.setOrientation(LinearLayout.VERTICAL);
            layout2.setGravity(Gravity.CENTER_HORIZONTAL);
            lpmg.leftMargin = (int) (75 * density);
            lpmg.topMargin = (int) (270 * density);

            moreAppIcon.setLayoutParams(lpic);
            moreAppIcon.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_moreapp"));
            layout2.setOnClickListener(new MoreGamesClickListener(this));
            TextView moreappText = new TextView(activity);
            moreappText.setPadding(0, 0, 0, 0);
            moreappText.setTextColor(Color.WHITE);
            moreappText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * density);
            moreappText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            moreappText.setText("更多游戏");
            layout2.addView(moreAppIcon);
            layout2.addView(moreappText);
//账号管理
            RelativeLayout.LayoutParams lpum = new RelativeLayout.LayoutParams((int) (120 * density), (int) (150 * density));
            LinearLayout layout3 = new LinearLayout(activity);
            layout3.setLayoutParams(lpum);
            layout3.setOrientation(LinearLayout.VERTICAL);
            layout3.setGravity(Gravity.CENTER_HORIZONTAL);
            lpum.leftMargin = (int) (322 * density);
            lpum.topMargin = (int) (70 * density);

            LinearLayout.LayoutParams lpiu = new LinearLayout.LayoutParams((int) (99 * density), (int) (103 * density));
            userIcon.setLayoutParams(lpiu);
            userIcon.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_user"));
            // AccountClickListener reads gmCenter and popupWindow from this object at click time,
            // so it sees a popup that is created later.
            layout3.setOnClickListener(new AccountClickListener(this));
            TextView userText = new TextView(activity);
            userText.setPadding(0, 0, 0, 0);
            userText.setTextColor(Color.WHITE);
            userText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * density);
            userText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            userText.setText("帐号管理");
            layout3.addView(userIcon);
            layout3.addView(userText);
//充值查询
            RelativeLayout.LayoutParams lppos = new RelativeLayout.LayoutParams((int) (120 * density), (int) (150 * density));
            LinearLayout layout4 = new LinearLayout(activity);
            layout4.setLayoutParams(lppos);
            layout4.setOrientation(LinearLayout.VERTICAL);
            layout4.setGravity(Gravity.CENTER_HORIZONTAL);
            lppos.leftMargin = (int) (322 * density);
            // The bottom-right tile's far corner lands at 322 + 120 = 442 and 270 + 150 = 420,
            // inside the 508 square.
            lppos.topMargin = (int) (270 * density);

            payOrderIcon.setLayoutParams(lpiu);
            payOrderIcon.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_payorder"));
            layout4.setOnClickListener(new PayOrderClickListener(this));
            TextView posText = new TextView(activity);
            posText.setPadding(0, 0, 0, 0);
            posText.setTextColor(Color.WHITE);
            posText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * density);
            posText.setGravity(Gravity.CENTER_HORIZONTAL);
            posText.setText("充值查询");
            layout4.addView(payOrderIcon);
            layout4.addView(posText);
//关闭窗口
            RelativeLayout.LayoutParams lpclose = new RelativeLayout.LayoutParams((int) (100 * density), (int) (103 * density));
            Button closeBtn = new Button(activity);
            closeBtn.setLayoutParams(lpclose);
            lpclose.leftMargin = (int) (203 * density);
            lpclose.topMargin = (int) (203 * density);
            closeBtn.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_bg"));
            // The close button only dismisses the popup and leaves popupWindow set, so a later
            // getOrCreatePopupWindow returns that same window.
            closeBtn.setOnClickListener(new ClosePopupClickListener(this));

            layoutAll.addView(layout1);
            layoutAll.addView(layout2);
            layoutAll.addView(layout3);
            layoutAll.addView(layout4);
            layoutAll.addView(closeBtn);

            // This is assigned only after every child is added, so a failure midway leaves no
            // half-built layout here.
            toolBarView = layoutAll;
        } catch (Exception e) {
            // The exception is logged through Utils.E and not rethrown, so the caller sees a
            // failure only as toolBarView staying null.
            Utils.E("ToolBarPopWindow =" + e.toString());
        }
    }

    // Only the account manager listener is handed on to the popup.
    static void openAccountManager(ToolBarPopWindow toolBar, OnAccountManagerListener listener,
            OnLoginListener loginListener, PopupWindow.OnDismissListener dismissListener) {
        // Needs toolBar.activity, which initToolBar sets; the new popup is not stored, so this
        // class keeps no handle to it.
        new AccountManagerPopup(toolBar.activity, listener);
    }

    /**
     * Creates, configures and shows the popup only on the first call. Later calls return the
     * stored window as it is, without showing it again, even after it has been dismissed.
     */
    private PopupWindow getOrCreatePopupWindow() {
        if (null == this.popupWindow) {
            // A square of 508 design units; density 1.5 gives 762 by 762 px.
            PopupWindow popupWindow = new PopupWindow(this.toolBarView, (int) (508 * density), (int) (508 * density));
            this.popupWindow = popupWindow;
            popupWindow.setFocusable(true);
            // The popup is focusable so it takes key input. With outside touch enabled and the
            // background set below, taps outside and the back key dismiss it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // An empty BitmapDrawable shows nothing, but older Android versions need some
            // background on a PopupWindow before outside-touch and back-key dismissal work.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(com.solnorio.sdk.center.ConfigInfo.getIdByName(this.activity, "style", "game_sdk_MyAnim"));
            popupWindow.update();
            // The instanceof test is false for a null activity, and a finishing activity is
            // skipped; in both cases the window is still created and stored but not shown.
            if (this.activity instanceof Activity && !this.activity.isFinishing()) {
                popupWindow.showAtLocation(new TextView(this.activity), Gravity.CENTER, 0, 0);
            }
        }

        return this.popupWindow;
    }

    /**
     * Instance form of openAccountManager: it opens the account manager popup for this toolbar's
     * activity with the given listener.
     */
    private void showAccountManager(OnAccountManagerListener listener, PopupWindow.OnDismissListener l) {
        new AccountManagerPopup(activity, listener);
    }
}
