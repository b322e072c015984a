/*
 * Shows a phone-number registration popup and runs the two network requests behind it: sending a
 * verification code and submitting the registration. The constructor creates the shared input
 * widgets and loads the country name and code lists. It preselects index 0, builds the view tree
 * and shows the PopupWindow centred on the screen, unless the activity is finishing. requestCode
 * and validateAndRegister validate the input, show a LoadingDialog, encode a JSON payload and call
 * SdkApiClient with this object as the callback. Replies come back through onSuccess and onError
 * under request codes 10 and 15, which clear the matching pending flag and turn the server's
 * integer code into Handler messages. Two flags and a timestamp in seconds limit requests to one
 * of each kind in flight, and to one code request per 60 seconds unless the server reports a
 * failure.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.listener.LoginListener;
import com.solnorio.sdk.util.InputValidator;
import com.solnorio.sdk.util.LoadingDialog;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ResultCallback for both requests it starts, so SdkApiClient replies return to the
 * same instance that owns the popup, the shared widgets and the pending flags.
 */
public final class PhoneRegisterDialog implements ResultCallback {
    private Button confirmButton;
    /**
     * Converts design units to device pixels: every size below is (int)(designValue * scale). With
     * scale 1.5 the 660-unit row width becomes 990 px. The cast truncates fractions, so 748 * 1.33
     * = 994.84 gives 994.
     */
    private float scale;
    /**
     * Built by whichever builder runs first while it is null; later show calls reuse it and only
     * reapply the window settings.
     */
    PopupWindow popup;
    /**
     * Popup size in design units, 748 x 580. It is multiplied by scale both for the root
     * RelativeLayout and for the PopupWindow, so the window and its content always get the same
     * pixel size.
     */
    private int designWidth = 748;
    private int designHeight = 580;
    
    // 倒计时变量
    long lastCodeSentTime = -1L;
    
    // 核心组件
    Activity activity;
    /**
     * Passed unchanged to Utils.getPhoneJsonInfo when the registration payload is built; nothing
     * else here reads it.
     */
    ConfigInfo sdkConfig;
    GMcenter gmCenter;
    LoginListener loginListener;
    
    // UI控件
    EditText phoneInput;           // 手机号输入框
    EditText codeInput;            // 验证码输入框
    EditText passwordInput;        // 密码输入框
    /**
     * countryText and countryCodeText are not added to any layout built in this class. They hold
     * the current selection written by selectCountry, and the text of countryCodeText is the
     * country code that both requests send.
     */
    EditText countryText;          // 国家名称显示
    EditText countryCodeText;      // 国家代码显示
    private Button getCodeButton;  // 获取验证码按钮
    private Button registerButton; // 注册按钮
    
    // 状态标志
    boolean registerPending;       // 注册请求进行中标志
    /**
     * Set after SdkApiClient.sendCheckCode is called and cleared only when onSuccess or onError
     * receives request code 10. A callback that never arrives leaves code requests blocked for
     * this dialog's lifetime.
     */
    private boolean codeRequestPending;    // 验证码请求进行中标志
    
    /**
     * Gets an adapter in the constructor and again in refreshCountryList; item clicks go to
     * PhoneRegisterItemClickListener, built with this dialog.
     */
    private ListView countryList;  // 国家选择列表
    /**
     * Added as the second child of the root RelativeLayout so that it is drawn above the form. It
     * starts GONE and is positioned only through the margins of dropdownParams.
     */
    private LinearLayout countryDropdown; // 国家选择下拉框
    /**
     * Replaced in the constructor by the ConfigInfo lists. selectCountry reads both lists at the
     * same index, so the names and codes must keep the same length and order.
     */
    ArrayList countryNames;      // 国家名称列表
    ArrayList countryCodes;         // 国家代码列表
    
    /**
     * Kept as a field so that showCountryDropdown can change the margins of the same params object
     * already attached to countryDropdown. Each builder replaces it with a new instance 160 units
     * wide.
     */
    private RelativeLayout.LayoutParams dropdownParams;   // 下拉框布局参数
    
    // 消息处理器
    Handler handler = new PhoneRegisterHandler(this);

    /**
     * Stores the collaborators, creates every shared widget, loads the country lists, then builds
     * and shows the popup inline. The widgets must exist before selectCountry and the layout steps
     * below write to them.
     */
    public PhoneRegisterDialog(Activity activity, LoginListener loginListener, ConfigInfo sdkConfig) {
        this.activity = activity;
        this.sdkConfig = sdkConfig;
        this.gmCenter = GMcenter.getInstance(this.activity);
        this.loginListener = loginListener;
        // Computed once here and read by every builder and by showCountryDropdown.
        this.scale = ImageUtils.getScaleFactor640(this.activity);
        phoneInput = new EditText(this.activity);
        countryText = new EditText(this.activity);
        countryCodeText = new EditText(this.activity);
        countryNames = new ArrayList();
        countryCodes = new ArrayList();
        countryList = new ListView(this.activity);
        codeInput = new EditText(this.activity);
        getCodeButton = new Button(this.activity);
        new Button(this.activity);
        passwordInput = new EditText(this.activity);
        new EditText(this.activity);
        registerButton = new Button(this.activity);
        countryDropdown = new LinearLayout(this.activity);

        // ConfigInfo may return null or an empty list. The check below then skips both the adapter
        // and the preselection, leaving countryCodeText empty, so validateAndRegister stops with
        // the choose-country toast.
        countryNames = ConfigInfo.getCountryNames();
        countryCodes = ConfigInfo.getCountryCodes();
        if ((countryNames != null) && (countryNames.size() > 0)) {
            // TextItemAdapter gets the item text size already in pixels: 36 design units scaled,
            // for example 54 px at scale 1.5.
            countryList.setAdapter(new TextItemAdapter(this.activity, 36.0F * this.scale, countryNames));
            // Nothing opens the country list, so the first country (大陆, 86) is the one sent.
            selectCountry("0");
        }
        // On a finishing activity the constructor builds no views and shows nothing, and popup
        // stays null.
        if (!this.activity.isFinishing()) {
            // A new TextView that belongs to no layout. It serves only as the parent argument of
            // showAtLocation.
            TextView anchorView = new TextView(this.activity);
            // Always true on this path, because the field has not been assigned yet in the
            // constructor.
            if (this.popup == null) {
                PopWindowLayout viewPop = new PopWindowLayout(this.activity, this.scale, true, true, false, new PhoneRegisterPopupListener(this));

                // 580 units equals designHeight, so the inner panel fills the root's height; -1
                // (MATCH_PARENT) makes it span the full width.
                int popLayoutHeight = (int) (580.0F * this.scale);
                viewPop.setLayoutParams(new RelativeLayout.LayoutParams(-1, popLayoutHeight));

                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The 48-unit top margin is set after
                // the params are attached, which still applies at layout because the view holds
                // this same object.
                RelativeLayout.LayoutParams popTitleLinearLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
                LinearLayout popTitleLinearLayout = new LinearLayout(this.activity);
                popTitleLinearLayout.setLayoutParams(popTitleLinearLayoutParams);
                // Orientation 0 is horizontal; gravity 1 centres the title horizontally.
                popTitleLinearLayout.setOrientation(0);
                popTitleLinearLayoutParams.topMargin = ((int) (48.0F * this.scale));
                popTitleLinearLayout.setGravity(1);

                TextView popTitleText = new TextView(this.activity);
                // #ffffff is opaque white, the same colour as the -1 used for the button text.
                popTitleText.setTextColor(Color.parseColor("#ffffff"));
                popTitleText.setText("手机号注册");
                // Fake bold thickens the stroke on the TextView's Paint without needing a bold
                // typeface.
                popTitleText.getPaint().setFakeBoldText(true);
                
                // Unit 0 is pixels, so the scaled value is used as is instead of being scaled
                // again as sp.
                popTitleText.setTextSize(0, 42.0F * this.scale);
                popTitleLinearLayout.addView(popTitleText);
                
                // The root is a RelativeLayout so that the country dropdown can be laid over the
                // form and placed by margins.
                RelativeLayout popupInputWrapper = new RelativeLayout(this.activity);
                // At scale 0.5 the root is 374 x 290 px, and the PopupWindow is created with the
                // same two numbers.
                int devicePopupWidth = (int) (this.designWidth * this.scale);
                int devicePopupHeight = (int) (this.designHeight * this.scale);
                popupInputWrapper.setLayoutParams(new RelativeLayout.LayoutParams(devicePopupWidth, devicePopupHeight));


                // The form starts 144 units from the top, below the title row and its 48-unit
                // margin.
                RelativeLayout.LayoutParams fourthLayoutParamsWrapper = new RelativeLayout.LayoutParams(-1, -2);
                fourthLayoutParamsWrapper.topMargin = ((int) (144.0F * this.scale));
                LinearLayout layoutFormContainer = new LinearLayout(this.activity);
                layoutFormContainer.setLayoutParams(fourthLayoutParamsWrapper);
                layoutFormContainer.setOrientation(0);
                // Gravity 17 is CENTER, so the form column is centred horizontally in this
                // full-width row.
                layoutFormContainer.setGravity(17);
                // Phone row, 660 x 72 units. Every full-width row uses the same 660 width, so the
                // fields and the register button line up.
                LinearLayout.LayoutParams layoutPhoneRowParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));

                LinearLayout layoutPhoneRow = new LinearLayout(this.activity);
                layoutPhoneRow.setLayoutParams(layoutPhoneRowParams);
                layoutPhoneRow.setOrientation(0);
                layoutPhoneRow.setGravity(17);
                // The field gets its own params object. One LayoutParams instance attached to two
                // views would be shared, and later edits would move both views. Gravity 16 is
                // CENTER_VERTICAL.
                LinearLayout.LayoutParams phoneInputParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                phoneInputParams.bottomMargin = 0;
                phoneInputParams.topMargin = 0;
                phoneInputParams.gravity = 16;
                LinearLayout layoutPhoneWrapper = new LinearLayout(this.activity);
                LinearLayout.LayoutParams fourthLayoutParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                fourthLayoutParams.leftMargin = 0;
                layoutPhoneWrapper.setLayoutParams(fourthLayoutParams);
                layoutPhoneWrapper.setOrientation(0);
                layoutPhoneWrapper.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));

                phoneInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                phoneInput.setLayoutParams(phoneInputParams);
                phoneInput.setHint("请输入手机号");
                // 36 design units in pixels, the text size shared by all three inputs and both
                // buttons.
                phoneInput.setTextSize(0, 36.0F * this.scale);
                phoneInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
                // A single-line field keeps Enter from adding a newline and keeps the text to the
                // 72-unit row height.
                phoneInput.setSingleLine(true);
                // Only the left side gets padding (24 units), so the text starts clear of the box
                // edge; vertical centring comes from gravity 16.
                phoneInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
                phoneInput.setGravity(16);
                phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));

                layoutPhoneWrapper.addView(phoneInput);
                layoutPhoneRow.addView(layoutPhoneWrapper);


                 // The code row splits 660 units into 412 for the field, a 16-unit margin and 232
                 // for the button: 412 + 16 + 232 = 660.
                 LinearLayout.LayoutParams layoutCodeRowParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                 LinearLayout layoutCodeRow = new LinearLayout(this.activity);
                 // A 36-unit gap below the phone row. With both rows 72 tall the stack is 72 + 36
                 // + 72 = 180, the height given to layoutFormFields.
                 layoutCodeRowParams.topMargin = ((int) (36.0F * this.scale));
                 layoutCodeRow.setLayoutParams(layoutCodeRowParams);
                 layoutCodeRow.setOrientation(0);
                 layoutCodeRow.setPadding(0, 0, 0, 0);
                 layoutCodeRow.setGravity(17);

                 LinearLayout layoutCodeWrapper = new LinearLayout(this.activity);
                 // The wrapper and the field are both 412 x 72; gravity 17 on the wrapper centres
                 // the field in both directions.
                 LinearLayout.LayoutParams layoutCodeWrapperParams = new LinearLayout.LayoutParams((int) (412.0F * this.scale), (int) (72.0F * this.scale));
                 layoutCodeWrapperParams.gravity = 17;
                 layoutCodeWrapper.setLayoutParams(layoutCodeWrapperParams);
                 layoutCodeWrapper.setOrientation(0);
                 layoutCodeWrapper.setGravity(17);
                 // The earlier params object is already attached to the wrapper, so a new one is
                 // built for codeInput instead of editing the old one.
                 layoutCodeWrapperParams = new LinearLayout.LayoutParams((int) (412.0F * this.scale), (int) (72.0F * this.scale));
                 layoutCodeWrapperParams.bottomMargin = 0;
                 layoutCodeWrapperParams.topMargin = 0;
                 layoutCodeWrapperParams.gravity = 17;
                 codeInput.setLayoutParams(layoutCodeWrapperParams);
                 codeInput.setSingleLine(true);
                 codeInput.setHint("请输入验证码");
                 codeInput.setTextSize(0, 36.0F * this.scale);
                 codeInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
                 codeInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
                 codeInput.setSingleLine(true);
                 codeInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                 codeInput.setGravity(16);
                 codeInput.addTextChangedListener(new CodeHintWatcher(this));

                 layoutCodeWrapper.addView(codeInput);
                 layoutCodeRow.addView(layoutCodeWrapper);

                 // The button column is 232 units wide, and its 16-unit left margin is the gap
                 // between the code field and the button.
                 LinearLayout.LayoutParams layoutCodeBtnParams = new LinearLayout.LayoutParams((int) (232.0F * this.scale), (int) (72.0F * this.scale));
                 layoutCodeBtnParams.gravity = 17;
                 layoutCodeBtnParams.leftMargin = ((int) (16.0F * this.scale));
                 LinearLayout layoutCodeBtnRow = new LinearLayout(this.activity);
                 layoutCodeBtnRow.setLayoutParams(layoutCodeBtnParams);
                 layoutCodeBtnRow.setOrientation(0);
                 layoutCodeBtnRow.setGravity(17);

                 // Reassigned so that the button has its own params. At 232 x 72 it is the same
                 // size as its column, leaving no space around it.
                 layoutCodeBtnParams = new LinearLayout.LayoutParams((int) (232.0F * this.scale), (int) (72.0F * this.scale));
                 getCodeButton.setLayoutParams(layoutCodeBtnParams);
                 getCodeButton.setText("获取验证码");
                 // -1 as a colour int is 0xFFFFFFFF, opaque white.
                 getCodeButton.setTextColor(-1);
                 getCodeButton.setPadding(0, 0, 0, 0);
                 getCodeButton.getPaint().setFakeBoldText(true);
                 getCodeButton.setTextSize(0, 36.0F * this.scale);

                 // game_sdk_inputbox2 is the drawable used by both action buttons; the input
                 // fields use game_sdk_inputbox.
                 getCodeButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
                 getCodeButton.setOnClickListener(new PhoneRegisterCodeListener(this));

                 layoutCodeBtnRow.addView(getCodeButton);
                 layoutCodeRow.addView(layoutCodeBtnRow);


                 // 180 units holds two 72-unit rows and the 36-unit gap between them; orientation
                 // 1 stacks them vertically.
                 LinearLayout.LayoutParams layoutFormParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (180.0F * this.scale));
                 LinearLayout layoutFormFields = new LinearLayout(this.activity);
                 layoutFormParams.gravity = 17;
                 layoutFormFields.setLayoutParams(layoutFormParams);
                 layoutFormFields.setOrientation(1);
                 layoutFormFields.addView(layoutPhoneRow);
                 layoutFormFields.addView(layoutCodeRow);

                 // A wrap-content column that stacks the password row above the register button.
                 LinearLayout.LayoutParams layoutBottomParams = new LinearLayout.LayoutParams(-2, -2);
                 LinearLayout layoutBottom = new LinearLayout(this.activity);
                 layoutBottom.setLayoutParams(layoutBottomParams);
                 layoutBottom.setOrientation(1);

                 // Reassigned for the password row itself: 660 x 72 with a 36-unit top gap,
                 // centred vertically within the column.
                 layoutBottomParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                 layoutBottomParams.bottomMargin = 0;
                 layoutBottomParams.topMargin = ((int) (36.0F * this.scale));
                 layoutBottomParams.gravity = 16;
                 LinearLayout layoutPasswordRow = new LinearLayout(this.activity);
                 layoutPasswordRow.setLayoutParams(layoutBottomParams);
                 layoutPasswordRow.setOrientation(0);
                 // The row has the input-box background, and passwordInput has it again inside at
                 // the same size.
                 layoutPasswordRow.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                 layoutPasswordRow.setGravity(16);

                 layoutBottomParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                 layoutBottomParams.gravity = 16;
                 passwordInput.setLayoutParams(layoutBottomParams);
                 passwordInput.setHint("请输入密码");
                 passwordInput.setSingleLine(true);
                 passwordInput.setTextSize(0, 36.0F * this.scale);
                 passwordInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
                 passwordInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
                 passwordInput.setSingleLine(true);
                 passwordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                 passwordInput.setGravity(16);
                 passwordInput.addTextChangedListener(new PasswordHintWatcher(this));

                 // The register button spans the full 660 units; its 20-unit top gap is smaller
                 // than the 36 used between the fields.
                 LinearLayout.LayoutParams layoutConfirmBtnParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                 layoutConfirmBtnParams.topMargin = ((int) (20.0F * this.scale));
                registerButton.setLayoutParams(layoutConfirmBtnParams);
                registerButton.setGravity(17);
                registerButton.setPadding(0, 0, 0, 0);
                registerButton.setTextSize(0, 36.0F * this.scale);
                // White text on the button drawable, the same colour value as the code button.
                registerButton.setTextColor(-1);
                registerButton.setText("注册");
                registerButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
                registerButton.setOnClickListener(new PhoneRegisterSubmitListener(this));


                 // Children go in top-to-bottom order: the password row first, then the register
                 // button.
                 layoutPasswordRow.addView(passwordInput);
                 layoutBottom.addView(layoutPasswordRow);
                 layoutBottom.addView(registerButton);

                 // layoutInner2 wraps both stacks, so the centre gravity of layoutFormContainer
                 // centres the whole 660-unit column.
                 LinearLayout.LayoutParams layoutInner2Params = new LinearLayout.LayoutParams(-2, -2);
                 LinearLayout layoutInner2 = new LinearLayout(this.activity);
                 layoutInner2.setLayoutParams(layoutInner2Params);
                 layoutInner2.setOrientation(1);
                 layoutInner2.addView(layoutFormFields);
                 layoutInner2.addView(layoutBottom);

                 // Horizontal container, column centred, placed 144 units down in the panel.
                 layoutFormContainer.addView(layoutInner2);

                 // 160 units wide and as tall as the list. Its margins start at 0 and are changed
                 // only by showCountryDropdown.
                 this.dropdownParams = new RelativeLayout.LayoutParams((int) (160.0F * this.scale), -2);
                countryDropdown.setLayoutParams(dropdownParams);
                countryDropdown.setOrientation(0);
                countryDropdown.setGravity(17);
                countryDropdown.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_downwindow"));
                // When the list was non-empty, selectCountry above already hid the dropdown.
                // Setting GONE here also covers the empty-list case, so the dropdown always starts
                // hidden.
                countryDropdown.setVisibility(View.GONE);
                LinearLayout.LayoutParams countryListParams = new LinearLayout.LayoutParams(-1, -2);
                // A 15-unit left inset for the list inside the 160-unit dropdown.
                countryListParams.leftMargin = ((int) (15.0F * this.scale));
                countryList.setLayoutParams(countryListParams);
                // A colour hint of 0 turns off the list's cached solid background while scrolling,
                // so the dropdown drawable stays visible behind the rows.
                countryList.setCacheColorHint(0);
                countryDropdown.addView(countryList);
                this.countryList.setOnItemClickListener(new PhoneRegisterItemClickListener(this));
                viewPop.addView(popTitleLinearLayout);
                viewPop.addView(layoutFormContainer);
                // In a RelativeLayout, later children are drawn on top. The dropdown is added
                // after the panel so that it covers the form when shown.
                popupInputWrapper.addView(viewPop);
                popupInputWrapper.addView(countryDropdown);
                viewPop.setOnTouchListener(new PhoneRegisterTouchListener(this));
                // The window size equals the root's layout size, so the window neither clips nor
                // pads the content.
                popup = new PopupWindow(popupInputWrapper, devicePopupWidth, devicePopupHeight);
            }

            // Focusable lets the EditTexts take keyboard input. Outside touchable set to false
            // means touches outside the popup do not dismiss it.
            popup.setFocusable(true);
            popup.setOutsideTouchable(false);
            // 0x20 is SOFT_INPUT_ADJUST_PAN: the window pans to keep the focused field visible
            // instead of being resized.
            popup.setSoftInputMode(0x20);
            // The animation style must be set before showAtLocation for the show animation to use
            // it.
            popup.setAnimationStyle(ConfigInfo.getIdByName(activity, "style","game_sdk_MyAnim"));
            // update() only acts on a window that is already showing. Before the first show it
            // does nothing, and showAtLocation applies the settings.
            popup.update();
            // A new dismiss listener replaces any earlier one on this window.
            popup.setOnDismissListener(new PhoneRegisterDismissListener(this));
            // Gravity 17 (CENTER) with offsets 0,0 centres the popup. The anchor only supplies the
            // window token to attach to.
            popup.showAtLocation(anchorView, 17, 0, 0);
        }
    }

    /**
     * Returns a Button with the given params and click listener and the game_sdk_clear background.
     * It is GONE, so it takes no space until a caller makes it visible.
     */
    private Button createButton(LinearLayout.LayoutParams layoutParams, View.OnClickListener listener) {
        Button bttn = new Button(this.activity);
        bttn.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_clear"));
        bttn.setLayoutParams(layoutParams);
        bttn.setVisibility(View.GONE);
        bttn.setOnClickListener(listener);
        return bttn;
    }

    /**
     * Builds the same view tree as the constructor, with its locals declared first, but only when
     * popup is null. When popup exists it only reapplies the window settings and shows the window.
     */
    private void showRegisterPopup() {
        PopWindowLayout layoutPopupRoot;
        int popupHeight;
        LinearLayout layoutTitle;
        RelativeLayout layoutMainContent;
        RelativeLayout.LayoutParams layoutMainParams;
        int popupWidth;
        LinearLayout layoutFormContainer;
        LinearLayout.LayoutParams layoutFormParams;
        RelativeLayout.LayoutParams layoutParamsVertical;
        LinearLayout.LayoutParams layoutPhoneRowParams;
        LinearLayout layoutCodeRow;
        LinearLayout.LayoutParams layoutCodeRowParams;
        LinearLayout layoutCodeWrapper;
        LinearLayout.LayoutParams layoutCodeWrapperParams;
        LinearLayout layoutCodeBtnRow;
        LinearLayout.LayoutParams layoutCodeBtnParams;
        LinearLayout.LayoutParams layoutFormFieldsParams;
        LinearLayout layoutFormFields;
        LinearLayout.LayoutParams layoutPasswordRowParams;
        LinearLayout.LayoutParams layoutConfirmBtnParams;
        LinearLayout.LayoutParams layoutBottomParams;
        LinearLayout layoutBottom;
        TextView anchorView;
        // Nothing is built or shown on a finishing activity.
        if (!this.activity.isFinishing()){
            anchorView = new TextView(this.activity);
            // The widgets are fields, and a View can have only one parent. Building a second tree
            // around them would make addView throw IllegalStateException, so the tree is built
            // once.
            if (popup == null) {
                PhoneRegisterPopupListener popupListener = new PhoneRegisterPopupListener(this);
                layoutPopupRoot = new PopWindowLayout(this.activity, this.scale, true, true, false, popupListener);
                // popupHeight first holds the inner panel's 580-unit height and is reused later
                // for the window height; both values match because designHeight is also 580.
                popupHeight = (int) (580.0F * this.scale);
                layoutPopupRoot.setLayoutParams(new RelativeLayout.LayoutParams(-1, popupHeight));
                layoutMainParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutTitle = new LinearLayout(this.activity);
                layoutTitle.setLayoutParams(layoutMainParams);
                layoutTitle.setOrientation(0);
                // topMargin is set after setLayoutParams; the view keeps this same object, so the
                // 48-unit margin still applies.
                layoutMainParams.topMargin = ((int) (48.0F * this.scale));
                layoutTitle.setGravity(1);
                TextView textView1 = new TextView(this.activity);
                textView1.setTextColor(Color.parseColor("#ffffff"));
                textView1.setText("手机号注册");
                textView1.getPaint().setFakeBoldText(true);
                textView1.setTextSize(0, 42.0F * this.scale);
                layoutTitle.addView(textView1);
                layoutMainContent = new RelativeLayout(this.activity);
                // At scale 0.75 this gives 561 px wide and, on the next line, 435 px tall.
                popupWidth = (int) (this.designWidth * this.scale);
                int popupHeightCalculated = (int) (this.designHeight * this.scale);
                layoutMainContent.setLayoutParams(new RelativeLayout.LayoutParams(popupWidth, popupHeightCalculated));
                layoutParamsVertical = new RelativeLayout.LayoutParams(-1, -2);
                // The same 144-unit offset that places the form below the title.
                layoutParamsVertical.topMargin = ((int) (144.0F * this.scale));
                layoutFormContainer = new LinearLayout(this.activity);
                layoutFormContainer.setLayoutParams(layoutParamsVertical);
                layoutFormContainer.setOrientation(0);
                layoutFormContainer.setGravity(17);
                // layoutFormParams sizes the phone row first and is then reassigned for the phone
                // field itself.
                layoutFormParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                LinearLayout layoutFormInputs = new LinearLayout(this.activity);
                layoutFormInputs.setLayoutParams(layoutFormParams);
                layoutFormInputs.setOrientation(0);
                layoutFormInputs.setGravity(17);
                layoutFormParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                layoutFormParams.bottomMargin = 0;
                layoutFormParams.topMargin = 0;
                layoutFormParams.gravity = 16;
                LinearLayout layoutPhoneContainer = new LinearLayout(this.activity);
                layoutPhoneRowParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                layoutPhoneRowParams.leftMargin = 0;
                layoutPhoneContainer.setLayoutParams(layoutPhoneRowParams);
                layoutPhoneContainer.setOrientation(0);
                layoutPhoneContainer.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                phoneInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                phoneInput.setLayoutParams(layoutFormParams);
                phoneInput.setHint("请输入手机号");
                phoneInput.setTextSize(0, 36.0F * this.scale);
                phoneInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
                phoneInput.setSingleLine(true);
                phoneInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
                phoneInput.setGravity(16);
                phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
                layoutPhoneContainer.addView(phoneInput);
                layoutFormInputs.addView(layoutPhoneContainer);
                // The code row, 660 x 72 with a 36-unit gap above it.
                layoutCodeRowParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                layoutCodeRow = new LinearLayout(this.activity);
                layoutCodeRowParams.topMargin = ((int) (36.0F * this.scale));
                layoutCodeRow.setLayoutParams(layoutCodeRowParams);
                layoutCodeRow.setOrientation(0);
                layoutCodeRow.setPadding(0, 0, 0, 0);
                layoutCodeRow.setGravity(17);
                layoutCodeWrapper = new LinearLayout(this.activity);
                // The 412-unit field leaves 248 of the row's 660 units: a 16-unit margin plus the
                // 232-unit button.
                layoutCodeWrapperParams = new LinearLayout.LayoutParams((int) (412.0F * this.scale), (int) (72.0F * this.scale));
                layoutCodeWrapperParams.gravity = 17;
                layoutCodeWrapper.setLayoutParams(layoutCodeWrapperParams);
                layoutCodeWrapper.setOrientation(0);
                layoutCodeWrapper.setGravity(17);
                // A new object, because the previous one now belongs to layoutCodeWrapper.
                layoutCodeWrapperParams = new LinearLayout.LayoutParams((int) (412.0F * this.scale), (int) (72.0F * this.scale));
                layoutCodeWrapperParams.bottomMargin = 0;
                layoutCodeWrapperParams.topMargin = 0;
                layoutCodeWrapperParams.gravity = 17;
                codeInput.setLayoutParams(layoutCodeWrapperParams);
                codeInput.setSingleLine(true);
                codeInput.setHint("请输入验证码");
                codeInput.setTextSize(0, 36.0F * this.scale);
                codeInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
                codeInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
                codeInput.setSingleLine(true);
                codeInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                codeInput.setGravity(16);
                codeInput.addTextChangedListener(new CodeHintWatcher(this));
                layoutCodeWrapper.addView(codeInput);
                layoutCodeRow.addView(layoutCodeWrapper);
                // The button column params; the 16-unit left margin separates it from the code
                // field.
                layoutCodeBtnParams = new LinearLayout.LayoutParams((int) (232.0F * this.scale), (int) (72.0F * this.scale));
                layoutCodeBtnParams.gravity = 17;
                layoutCodeBtnParams.leftMargin = ((int) (16.0F * this.scale));
                layoutCodeBtnRow = new LinearLayout(this.activity);
                layoutCodeBtnRow.setLayoutParams(layoutCodeBtnParams);
                layoutCodeBtnRow.setOrientation(0);
                layoutCodeBtnRow.setGravity(17);
                // The button's own 232 x 72 params, separate from the column's.
                layoutCodeBtnParams = new LinearLayout.LayoutParams((int) (232.0F * this.scale), (int) (72.0F * this.scale));
                getCodeButton.setLayoutParams(layoutCodeBtnParams);
                getCodeButton.setText("获取验证码");
                getCodeButton.setTextColor(-1);
                getCodeButton.setPadding(0, 0, 0, 0);
                getCodeButton.getPaint().setFakeBoldText(true);
                getCodeButton.setTextSize(0, 36.0F * this.scale);
                getCodeButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));

                getCodeButton.setOnClickListener(new PhoneRegisterCodeListener(this));
                layoutCodeBtnRow.addView(getCodeButton);
                layoutCodeRow.addView(layoutCodeBtnRow);
                // Stack of phone row and code row: 72 + 36 + 72 = 180 units tall.
                layoutFormFieldsParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (180.0F * this.scale));
                layoutFormFields = new LinearLayout(this.activity);
                layoutFormFieldsParams.gravity = 17;
                layoutFormFields.setLayoutParams(layoutFormFieldsParams);
                layoutFormFields.setOrientation(1);
                layoutFormFields.addView(layoutFormInputs);
                layoutFormFields.addView(layoutCodeRow);
                // Wrap-content params for the vertical container that holds the password row and
                // the register button.
                layoutPasswordRowParams = new LinearLayout.LayoutParams(-2, -2);
                LinearLayout layoutPasswordContainer = new LinearLayout(this.activity);
                layoutPasswordContainer.setLayoutParams(layoutPasswordRowParams);
                layoutPasswordContainer.setOrientation(1);
                // Password row params: the same 660 x 72 size and 36-unit gap as the code row.
                layoutBottomParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                layoutBottomParams.bottomMargin = 0;
                layoutBottomParams.topMargin = ((int) (36.0F * this.scale));
                layoutBottomParams.gravity = 16;
                // In this method layoutBottom is the password row itself; the column that holds it
                // and the button is layoutPasswordContainer.
                layoutBottom = new LinearLayout(this.activity);
                layoutBottom.setLayoutParams(layoutBottomParams);
                layoutBottom.setOrientation(0);
                layoutBottom.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                layoutBottom.setGravity(16);
                // A local LinearLayout params object that sizes passwordInput; it is separate from
                // the dropdownParams field.
                LinearLayout.LayoutParams dropdownParams1 = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                dropdownParams1.gravity = 16;
                passwordInput.setLayoutParams(dropdownParams1);
                passwordInput.setHint("请输入密码");
                passwordInput.setSingleLine(true);
                passwordInput.setTextSize(0, 36.0F * this.scale);
                passwordInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
                passwordInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
                passwordInput.setSingleLine(true);
                passwordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                passwordInput.setGravity(16);
                passwordInput.addTextChangedListener(new PasswordHintWatcher(this));
        

                // A 20-unit gap above the full-width register button.
                layoutConfirmBtnParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
                layoutConfirmBtnParams.topMargin = ((int) (20.0F * this.scale));
                registerButton.setLayoutParams(layoutConfirmBtnParams);
                registerButton.setGravity(17);
                registerButton.setPadding(0, 0, 0, 0);
                registerButton.setTextSize(0, 36.0F * this.scale);
                registerButton.setTextColor(-1);
                registerButton.setText("注册");
                registerButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
                registerButton.setOnClickListener(new PhoneRegisterSubmitListener(this));
                // The password field goes into its row, then the row and the button go into the
                // column, in that order.
                layoutBottom.addView(passwordInput);
                layoutPasswordContainer.addView(layoutBottom);
                layoutPasswordContainer.addView(registerButton);
                // The outer wrap-content column that stacks the field group above the password
                // group.
                LinearLayout.LayoutParams layoutFormWrapperParams = new LinearLayout.LayoutParams(-2, -2);
                LinearLayout layoutFormWrapper = new LinearLayout(this.activity);
                layoutFormWrapper.setLayoutParams(layoutFormWrapperParams);
                layoutFormWrapper.setOrientation(1);
                layoutFormWrapper.addView(layoutFormFields);
                layoutFormWrapper.addView(layoutPasswordContainer);
                layoutFormContainer.addView(layoutFormWrapper);
                // Reassigning the field means showCountryDropdown always edits the params of the
                // most recently built tree.
                this.dropdownParams = new RelativeLayout.LayoutParams((int) (160.0F * this.scale), -2);
               countryDropdown.setLayoutParams(dropdownParams);
               countryDropdown.setOrientation(0);
               countryDropdown.setGravity(17);
               countryDropdown.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_downwindow"));
               countryDropdown.setVisibility(View.GONE);
               LinearLayout.LayoutParams countryListParams = new LinearLayout.LayoutParams(-1, -2);
               countryListParams.leftMargin = ((int) (15.0F * this.scale));
               countryList.setLayoutParams(countryListParams);
               countryList.setCacheColorHint(0);
               countryDropdown.addView(countryList);
               this.countryList.setOnItemClickListener(new PhoneRegisterItemClickListener(this));
                // The title goes first, then the form, inside the PopWindowLayout; the form's
                // 144-unit top margin keeps it below the title.
                layoutPopupRoot.addView(layoutTitle);
                layoutPopupRoot.addView(layoutFormContainer);
                layoutMainContent.addView(layoutPopupRoot);
                // Added last, so the dropdown is drawn over the panel.
                layoutMainContent.addView(countryDropdown);
                layoutPopupRoot.setOnTouchListener(new PhoneRegisterTouchListener(this));

                // Recomputed from the design size, giving the same values as the root's layout
                // params.
                popupWidth = (int) (this.designWidth * this.scale);
                popupHeight = (int) (this.designHeight * this.scale);
                // The window wraps the root RelativeLayout, not the inner panel, so the dropdown
                // is inside the window too.
                this.popup = new PopupWindow(layoutMainContent, popupWidth, popupHeight);
            }
            // These settings run on every call, including when popup was built earlier, so each
            // call registers a new dismiss listener.
            popup.setFocusable(true);
            popup.setOutsideTouchable(false);
            popup.setSoftInputMode(0x20);
            popup.setAnimationStyle(ConfigInfo.getIdByName(this.activity, "style", "game_sdk_MyAnim"));
            popup.update();
            // Replaces the previous dismiss listener rather than adding a second one.
            popup.setOnDismissListener(new PhoneRegisterDismissListener(this));
            // Centred on the screen with no offset, as in the constructor.
            popup.showAtLocation(anchorView, 17, 0, 0);
        }
    }

    /**
     * Wraps an int code and a String into a Message and queues it on the handler. onSuccess uses
     * it for results 2001 and 2002, where obj carries the text it built.
     */
    private void postMessage(int what, String str) {
        // obtainMessage takes a Message from the pool and sets this handler as its target.
        Message msg = this.handler.obtainMessage();
        msg.what = what;
        msg.obj = str;
        this.handler.sendMessage(msg);
    }

    /**
     * Precondition: the activity must still be running, because this method makes none of the
     * isFinishing check done by the constructor. When popup is null it builds the same tree, then
     * shows the window at the caller's anchor.
     */
    private void showPopupAt(TextView anchorView) {
        // Builds only on the first call; later calls reuse the stored window and go straight to
        // the window settings.
        if (this.popup == null) {
            PopWindowLayout viewPop = new PopWindowLayout(this.activity, this.scale, true, true, false, new PhoneRegisterPopupListener(this));

            // The inner panel's height, equal to designHeight, so it fills the root vertically.
            int popLayoutHeight = (int) (580.0F * this.scale);
            viewPop.setLayoutParams(new RelativeLayout.LayoutParams(-1, popLayoutHeight));

            RelativeLayout.LayoutParams popTitleLinearLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
            LinearLayout popTitleLinearLayout = new LinearLayout(this.activity);
            popTitleLinearLayout.setLayoutParams(popTitleLinearLayoutParams);
            popTitleLinearLayout.setOrientation(0);
            popTitleLinearLayoutParams.topMargin = ((int) (48.0F * this.scale));
            popTitleLinearLayout.setGravity(1);

            TextView popTitleText = new TextView(this.activity);
            popTitleText.setTextColor(Color.parseColor("#ffffff"));
            popTitleText.setText("手机号注册");
            popTitleText.getPaint().setFakeBoldText(true);

            popTitleText.setTextSize(0, 42.0F * this.scale);
            popTitleLinearLayout.addView(popTitleText);

            RelativeLayout popupInputWrapper = new RelativeLayout(this.activity);
            // At scale 1.25 the root is 935 x 725 px, and the window below gets the same size.
            int devicePopupWidth = (int) (this.designWidth * this.scale);
            int devicePopupHeight = (int) (this.designHeight * this.scale);
            popupInputWrapper.setLayoutParams(new RelativeLayout.LayoutParams(devicePopupWidth, devicePopupHeight));


            RelativeLayout.LayoutParams fourthLayoutParamsWrapper = new RelativeLayout.LayoutParams(-1, -2);
            fourthLayoutParamsWrapper.topMargin = ((int) (144.0F * this.scale));
            LinearLayout layoutFormContainer = new LinearLayout(this.activity);
            layoutFormContainer.setLayoutParams(fourthLayoutParamsWrapper);
            layoutFormContainer.setOrientation(0);
            layoutFormContainer.setGravity(17);
            // The phone row matches the 660-unit width shared by every full-width row.
            LinearLayout.LayoutParams layoutPhoneRowParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));

            LinearLayout layoutPhoneRow = new LinearLayout(this.activity);
            layoutPhoneRow.setLayoutParams(layoutPhoneRowParams);
            layoutPhoneRow.setOrientation(0);
            layoutPhoneRow.setGravity(17);
            LinearLayout.LayoutParams phoneInputParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
            phoneInputParams.bottomMargin = 0;
            phoneInputParams.topMargin = 0;
            // Gravity 16 on the field's params centres it vertically inside its 72-unit wrapper.
            phoneInputParams.gravity = 16;
            LinearLayout layoutPhoneWrapper = new LinearLayout(this.activity);
            LinearLayout.LayoutParams fourthLayoutParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
            fourthLayoutParams.leftMargin = 0;
            layoutPhoneWrapper.setLayoutParams(fourthLayoutParams);
            layoutPhoneWrapper.setOrientation(0);
            layoutPhoneWrapper.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));

            phoneInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
            phoneInput.setLayoutParams(phoneInputParams);
            phoneInput.setHint("请输入手机号");
            phoneInput.setTextSize(0, 36.0F * this.scale);
            phoneInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
            phoneInput.setSingleLine(true);
            phoneInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
            phoneInput.setGravity(16);
            phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));

            layoutPhoneWrapper.addView(phoneInput);
            layoutPhoneRow.addView(layoutPhoneWrapper);


            // The code row sits 36 units below the phone row.
            LinearLayout.LayoutParams layoutCodeRowParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
            LinearLayout layoutCodeRow = new LinearLayout(this.activity);
            layoutCodeRowParams.topMargin = ((int) (36.0F * this.scale));
            layoutCodeRow.setLayoutParams(layoutCodeRowParams);
            layoutCodeRow.setOrientation(0);
            layoutCodeRow.setPadding(0, 0, 0, 0);
            layoutCodeRow.setGravity(17);

            LinearLayout layoutCodeWrapper = new LinearLayout(this.activity);
            // The wrapper for the code field; its 412 units plus the button's 232 and the 16-unit
            // margin fill 660.
            LinearLayout.LayoutParams layoutCodeWrapperParams = new LinearLayout.LayoutParams((int) (412.0F * this.scale), (int) (72.0F * this.scale));
            layoutCodeWrapperParams.gravity = 17;
            layoutCodeWrapper.setLayoutParams(layoutCodeWrapperParams);
            layoutCodeWrapper.setOrientation(0);
            layoutCodeWrapper.setGravity(17);
            // Separate params for codeInput, since the earlier object is now owned by the wrapper.
            layoutCodeWrapperParams = new LinearLayout.LayoutParams((int) (412.0F * this.scale), (int) (72.0F * this.scale));
            layoutCodeWrapperParams.bottomMargin = 0;
            layoutCodeWrapperParams.topMargin = 0;
            layoutCodeWrapperParams.gravity = 17;
            codeInput.setLayoutParams(layoutCodeWrapperParams);
            codeInput.setSingleLine(true);
            codeInput.setHint("请输入验证码");
            codeInput.setTextSize(0, 36.0F * this.scale);
            codeInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
            codeInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
            codeInput.setSingleLine(true);
            codeInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
            codeInput.setGravity(16);
            codeInput.addTextChangedListener(new CodeHintWatcher(this));

            layoutCodeWrapper.addView(codeInput);
            layoutCodeRow.addView(layoutCodeWrapper);

            // The button column params, with the 16-unit gap to the field on its left.
            LinearLayout.LayoutParams layoutCodeBtnParams = new LinearLayout.LayoutParams((int) (232.0F * this.scale), (int) (72.0F * this.scale));
            layoutCodeBtnParams.gravity = 17;
            layoutCodeBtnParams.leftMargin = ((int) (16.0F * this.scale));
            LinearLayout layoutCodeBtnRow = new LinearLayout(this.activity);
            layoutCodeBtnRow.setLayoutParams(layoutCodeBtnParams);
            layoutCodeBtnRow.setOrientation(0);
            layoutCodeBtnRow.setGravity(17);

            // Separate params for the button, equal in size to its column.
            layoutCodeBtnParams = new LinearLayout.LayoutParams((int) (232.0F * this.scale), (int) (72.0F * this.scale));
            getCodeButton.setLayoutParams(layoutCodeBtnParams);
            getCodeButton.setText("获取验证码");
            getCodeButton.setTextColor(-1);
            getCodeButton.setPadding(0, 0, 0, 0);
            getCodeButton.getPaint().setFakeBoldText(true);
            getCodeButton.setTextSize(0, 36.0F * this.scale);

            getCodeButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
            getCodeButton.setOnClickListener(new PhoneRegisterCodeListener(this));

            layoutCodeBtnRow.addView(getCodeButton);
            layoutCodeRow.addView(layoutCodeBtnRow);


            // 180 units = two 72-unit rows + the 36-unit gap between them.
            LinearLayout.LayoutParams layoutFormParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (180.0F * this.scale));
            LinearLayout layoutFormFields = new LinearLayout(this.activity);
            layoutFormParams.gravity = 17;
            layoutFormFields.setLayoutParams(layoutFormParams);
            layoutFormFields.setOrientation(1);
            layoutFormFields.addView(layoutPhoneRow);
            layoutFormFields.addView(layoutCodeRow);

            // A wrap-content column for the password row and the register button.
            LinearLayout.LayoutParams layoutBottomParams = new LinearLayout.LayoutParams(-2, -2);
            LinearLayout layoutBottom = new LinearLayout(this.activity);
            layoutBottom.setLayoutParams(layoutBottomParams);
            layoutBottom.setOrientation(1);

            layoutBottomParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
            layoutBottomParams.bottomMargin = 0;
            layoutBottomParams.topMargin = ((int) (36.0F * this.scale));
            layoutBottomParams.gravity = 16;
            // The password row has the input-box background and holds passwordInput at full width.
            LinearLayout layoutPasswordRow = new LinearLayout(this.activity);
            layoutPasswordRow.setLayoutParams(layoutBottomParams);
            layoutPasswordRow.setOrientation(0);
            layoutPasswordRow.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
            layoutPasswordRow.setGravity(16);

            // Field params 660 x 72, centred vertically in the row.
            layoutBottomParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
            layoutBottomParams.gravity = 16;
            passwordInput.setLayoutParams(layoutBottomParams);
            passwordInput.setHint("请输入密码");
            passwordInput.setSingleLine(true);
            passwordInput.setTextSize(0, 36.0F * this.scale);
            passwordInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
            passwordInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
            passwordInput.setSingleLine(true);
            passwordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
            passwordInput.setGravity(16);
            passwordInput.addTextChangedListener(new PasswordHintWatcher(this));

            // The register button sits 20 units below the password row.
            LinearLayout.LayoutParams layoutConfirmBtnParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
            layoutConfirmBtnParams.topMargin = ((int) (20.0F * this.scale));
            registerButton.setLayoutParams(layoutConfirmBtnParams);
            registerButton.setGravity(17);
            registerButton.setPadding(0, 0, 0, 0);
            registerButton.setTextSize(0, 36.0F * this.scale);
            registerButton.setTextColor(-1);
            registerButton.setText("注册");
            registerButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
            registerButton.setOnClickListener(new PhoneRegisterSubmitListener(this));


            // The password row goes in first, then the button, top to bottom.
            layoutPasswordRow.addView(passwordInput);
            layoutBottom.addView(layoutPasswordRow);
            layoutBottom.addView(registerButton);

            // The outer column is centred by the gravity 17 of layoutFormContainer.
            LinearLayout.LayoutParams layoutInner2Params = new LinearLayout.LayoutParams(-2, -2);
            LinearLayout layoutInner2 = new LinearLayout(this.activity);
            layoutInner2.setLayoutParams(layoutInner2Params);
            layoutInner2.setOrientation(1);
            layoutInner2.addView(layoutFormFields);
            layoutInner2.addView(layoutBottom);

            layoutFormContainer.addView(layoutInner2);

            // A new 160-unit-wide params object replaces the field, so later dropdown positioning
            // targets this tree.
            this.dropdownParams = new RelativeLayout.LayoutParams((int) (160.0F * this.scale), -2);
            countryDropdown.setLayoutParams(dropdownParams);
            countryDropdown.setOrientation(0);
            countryDropdown.setGravity(17);
            countryDropdown.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_downwindow"));
            countryDropdown.setVisibility(View.GONE);
            LinearLayout.LayoutParams countryListParams = new LinearLayout.LayoutParams(-1, -2);
            countryListParams.leftMargin = ((int) (15.0F * this.scale));
            countryList.setLayoutParams(countryListParams);
            countryList.setCacheColorHint(0);
            // countryDropdown becomes countryList's parent here; a ListView can have only one
            // parent at a time.
            countryDropdown.addView(countryList);
            this.countryList.setOnItemClickListener(new PhoneRegisterItemClickListener(this));
            viewPop.addView(popTitleLinearLayout);
            viewPop.addView(layoutFormContainer);
            popupInputWrapper.addView(viewPop);
            // The dropdown is added after the panel, so it is drawn over the form when visible.
            popupInputWrapper.addView(countryDropdown);
            viewPop.setOnTouchListener(new PhoneRegisterTouchListener(this));
            // The window takes the root and the same scaled width and height as the root's params.
            popup = new PopupWindow(popupInputWrapper, devicePopupWidth, devicePopupHeight);
        }

        // Focus is needed for keyboard input in the three fields; touches outside the popup do not
        // close it.
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        // 0x20 is SOFT_INPUT_ADJUST_PAN, which pans the window to keep the focused field in view.
        popup.setSoftInputMode(0x20);
        popup.setAnimationStyle(ConfigInfo.getIdByName(activity, "style","game_sdk_MyAnim"));
        popup.update();
        popup.setOnDismissListener(new PhoneRegisterDismissListener(this));
        // Centred in the anchor's window with zero offsets.
        popup.showAtLocation(anchorView, 17, 0, 0);
    }


    /**
     * Parses the decoded registration reply and maps its integer "code" to a Handler message: 1
     * becomes what 0, -1 and -3 both become what 1, and -1111 and -1112 are passed through
     * unchanged.
     */
    private void handleRegisterResponse(String decodedResponse) {
        // 233 matches no case below. If parsing fails before "code" is read, no message is sent.
        int errorCode = 233;
        try {
            // decodedResponse must already be JSON text; a malformed string goes to the catch and
            // leaves the 233 value.
            JSONObject responseJson = new JSONObject(decodedResponse);
            errorCode = responseJson.getInt("code");
            // getString throws when "sessionid" is absent, but "code" has already been stored. A
            // reply such as {"code":-1} therefore still reaches the switch with -1; the session id
            // value itself is not kept.
            responseJson.getString("sessionid");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // A plain new Message works here because sendMessage sets the handler as its target.
        Message handlerMessage = new Message();
        // Codes outside the listed cases, for example 0 or -2, send no message.
        switch (errorCode) {
            case 1:
                handlerMessage.what = 0;
                handler.sendMessage(handlerMessage);
                break;
            case -3:
            case -1:
                handlerMessage.what = 1;
                handler.sendMessage(handlerMessage);
                break;
            case -1111:
                handlerMessage.what = -1111;
                handler.sendMessage(handlerMessage);
                break;
            case -1112:
                handlerMessage.what = -1112;
                handler.sendMessage(handlerMessage);
                break;
        }
    }


    /**
     * Checks run in order and stop at the first failure with a toast: phone, password, code
     * length, then country code. The pending flag is consulted only after all of them pass, so a
     * second tap during a request gets no request and no toast.
     */
    void validateAndRegister(String phoneNumber, String password, String verifyCode) {
        // Phone validity is decided by InputValidator.isValidAccount on the argument as passed;
        // requestCode trims the field text before the same check.
        if (!InputValidator.isValidAccount(phoneNumber)) {
            AccountSecurityWindow.showShortToast(this.activity, "手机号码有误");
        } else if (!InputValidator.isValidPassword(password)) {
            AccountSecurityWindow.showShortToast(this.activity, "密码长度为6-20位,不含非法字符");
        } else if (verifyCode.length() < 6) {
            AccountSecurityWindow.showShortToast(this.activity, "验证码不能为空或少于6位数");
        } else if ((this.countryCodeText.getText().toString() == null) || this.countryCodeText.getText().toString().isEmpty()) {
            AccountSecurityWindow.showShortToast(this.activity, "请选择手机号码所在国家");
        } else if (!this.registerPending) {
            // Shown before the request and hidden by onSuccess or onError for request code 15.
            LoadingDialog.show(this.activity, "");
            // The payload reads the three EditTexts directly, not the method arguments, and adds
            // the selected country code and sdkConfig under the action name reg_phone.
            String registrationData = Utils.getPhoneJsonInfo("reg_phone", this.activity, this.phoneInput.getText().toString(),
                    this.passwordInput.getText().toString(), this.codeInput.getText().toString(),
                    this.countryCodeText.getText().toString(), this.sdkConfig);
            // The Utils.toEncode output is URL-encoded with the one-argument URLEncoder.encode,
            // which uses the platform default charset. The reply arrives through this object's
            // ResultCallback methods.
            SdkApiClient.sendPhoneRegister(this.activity, this, URLEncoder.encode(Utils.toEncode(registrationData)));
            // Stays true until onSuccess or onError receives request code 15.
            this.registerPending = true;
        }
    }

    // ==================== 国家选择功能方法 ====================

    /**
     * 构建主界面的完整视图布局（包含注册表单和国家选择面板）
     * @return 构建好的根视图
     */
    private View buildRegisterView() {
        // Builds the same tree as the constructor but shows nothing and returns the root
        // RelativeLayout. It neither reads nor sets popup, so putting the result in a window is
        // left to the caller.
        PopWindowLayout layoutPopupRoot;
        int popupHeight;
        LinearLayout layoutTitle;
        RelativeLayout layoutMainContent;
        RelativeLayout.LayoutParams layoutMainParams;
        int popupWidth;
        LinearLayout layoutFormContainer;
        LinearLayout.LayoutParams layoutFormParams;
        RelativeLayout.LayoutParams layoutParamsVertical;
        LinearLayout.LayoutParams layoutPhoneRowParams;
        LinearLayout layoutCodeRow;
        LinearLayout.LayoutParams layoutCodeRowParams;
        LinearLayout layoutCodeWrapper;
        LinearLayout.LayoutParams layoutCodeWrapperParams;
        LinearLayout layoutCodeBtnRow;
        LinearLayout.LayoutParams layoutCodeBtnParams;
        LinearLayout.LayoutParams layoutFormFieldsParams;
        LinearLayout layoutFormFields;
        LinearLayout.LayoutParams layoutPasswordRowParams;
        LinearLayout.LayoutParams layoutConfirmBtnParams;
        LinearLayout.LayoutParams layoutBottomParams;
        LinearLayout layoutBottom;
        layoutPopupRoot = new PopWindowLayout(this.activity, this.scale, true, true, false,
                new PhoneRegisterPopupListener(this));
        // 580 units equals designHeight, so the panel fills the returned root vertically.
        popupHeight = (int) (580.0F * this.scale);
        layoutPopupRoot.setLayoutParams(new RelativeLayout.LayoutParams(-1, popupHeight));

        layoutMainParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutTitle = new LinearLayout(this.activity);
        layoutTitle.setLayoutParams(layoutMainParams);
        layoutTitle.setOrientation(0);
        layoutMainParams.topMargin = ((int) (48.0F * this.scale));
        layoutTitle.setGravity(1);

        TextView textView1 = new TextView(this.activity);
        textView1.setTextColor(Color.parseColor("#ffffff"));
        textView1.setText("手机号注册");
        textView1.getPaint().setFakeBoldText(true);
        textView1.setTextSize(0, 42.0F * this.scale);
        layoutTitle.addView(textView1);

        layoutMainContent = new RelativeLayout(this.activity);
        // At scale 2 the returned root is 1496 x 1160 px.
        popupWidth = (int) (this.designWidth * this.scale);
        int popupHeightCalculated = (int) (this.designHeight * this.scale);
        layoutMainContent.setLayoutParams(new RelativeLayout.LayoutParams(popupWidth, popupHeightCalculated));

        layoutParamsVertical = new RelativeLayout.LayoutParams(-1, -2);
        // The form starts 144 units from the top of the panel, below the title row and its 48-unit
        // margin.
        layoutParamsVertical.topMargin = ((int) (144.0F * this.scale));
        layoutFormContainer = new LinearLayout(this.activity);
        layoutFormContainer.setLayoutParams(layoutParamsVertical);
        layoutFormContainer.setOrientation(0);
        layoutFormContainer.setGravity(17);

        layoutFormParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
        LinearLayout layoutFormInputs = new LinearLayout(this.activity);
        layoutFormInputs.setLayoutParams(layoutFormParams);
        layoutFormInputs.setOrientation(0);
        layoutFormInputs.setGravity(17);

        // New params for the phone field itself, because the previous object now belongs to
        // layoutFormInputs.
        layoutFormParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
        layoutFormParams.bottomMargin = 0;
        layoutFormParams.topMargin = 0;
        layoutFormParams.gravity = 16;
        LinearLayout layoutPhoneContainer = new LinearLayout(this.activity);
        layoutPhoneRowParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
        layoutPhoneRowParams.leftMargin = 0;
        layoutPhoneContainer.setLayoutParams(layoutPhoneRowParams);
        layoutPhoneContainer.setOrientation(0);
        layoutPhoneContainer.setBackgroundResource(
                ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));

        phoneInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        phoneInput.setLayoutParams(layoutFormParams);
        phoneInput.setHint("请输入手机号");
        phoneInput.setTextSize(0, 36.0F * this.scale);
        phoneInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
        phoneInput.setSingleLine(true);
        phoneInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
        phoneInput.setGravity(16);
        phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
        layoutPhoneContainer.addView(phoneInput);
        layoutFormInputs.addView(layoutPhoneContainer);

        // The code row, 36 units below the phone row.
        layoutCodeRowParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
        layoutCodeRow = new LinearLayout(this.activity);
        layoutCodeRowParams.topMargin = ((int) (36.0F * this.scale));
        layoutCodeRow.setLayoutParams(layoutCodeRowParams);
        layoutCodeRow.setOrientation(0);
        layoutCodeRow.setPadding(0, 0, 0, 0);
        layoutCodeRow.setGravity(17);

        layoutCodeWrapper = new LinearLayout(this.activity);
        // 412 + 16 + 232 = 660, so the field, the gap and the button fill the row exactly.
        layoutCodeWrapperParams = new LinearLayout.LayoutParams((int) (412.0F * this.scale), (int) (72.0F * this.scale));
        layoutCodeWrapperParams.gravity = 17;
        layoutCodeWrapper.setLayoutParams(layoutCodeWrapperParams);
        layoutCodeWrapper.setOrientation(0);
        layoutCodeWrapper.setGravity(17);

        // A separate params object for codeInput, the same size as its wrapper.
        layoutCodeWrapperParams = new LinearLayout.LayoutParams((int) (412.0F * this.scale), (int) (72.0F * this.scale));
        layoutCodeWrapperParams.bottomMargin = 0;
        layoutCodeWrapperParams.topMargin = 0;
        layoutCodeWrapperParams.gravity = 17;
        codeInput.setLayoutParams(layoutCodeWrapperParams);
        codeInput.setSingleLine(true);
        codeInput.setHint("请输入验证码");
        codeInput.setTextSize(0, 36.0F * this.scale);
        codeInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
        codeInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
        codeInput.setSingleLine(true);
        codeInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        codeInput.setGravity(16);
        codeInput.addTextChangedListener(new CodeHintWatcher(this));

        layoutCodeWrapper.addView(codeInput);
        layoutCodeRow.addView(layoutCodeWrapper);

        // The button column, 232 units wide with a 16-unit left margin.
        layoutCodeBtnParams = new LinearLayout.LayoutParams((int) (232.0F * this.scale), (int) (72.0F * this.scale));
        layoutCodeBtnParams.gravity = 17;
        layoutCodeBtnParams.leftMargin = ((int) (16.0F * this.scale));
        layoutCodeBtnRow = new LinearLayout(this.activity);
        layoutCodeBtnRow.setLayoutParams(layoutCodeBtnParams);
        layoutCodeBtnRow.setOrientation(0);
        layoutCodeBtnRow.setGravity(17);

        layoutCodeBtnParams = new LinearLayout.LayoutParams((int) (232.0F * this.scale), (int) (72.0F * this.scale));
        getCodeButton.setLayoutParams(layoutCodeBtnParams);
        getCodeButton.setText("获取验证码");
        getCodeButton.setTextColor(-1);
        getCodeButton.setPadding(0, 0, 0, 0);
        getCodeButton.getPaint().setFakeBoldText(true);
        getCodeButton.setTextSize(0, 36.0F * this.scale);
        getCodeButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
        getCodeButton.setOnClickListener(new PhoneRegisterCodeListener(this));

        layoutCodeBtnRow.addView(getCodeButton);
        layoutCodeRow.addView(layoutCodeBtnRow);

        // The two-row stack: 72 + 36 + 72 = 180 units.
        layoutFormFieldsParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (180.0F * this.scale));
        layoutFormFields = new LinearLayout(this.activity);
        layoutFormFieldsParams.gravity = 17;
        layoutFormFields.setLayoutParams(layoutFormFieldsParams);
        layoutFormFields.setOrientation(1);
        layoutFormFields.addView(layoutFormInputs);
        layoutFormFields.addView(layoutCodeRow);

        // Wrap-content params for the column holding the password row and the register button.
        layoutPasswordRowParams = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout layoutPasswordContainer = new LinearLayout(this.activity);
        layoutPasswordContainer.setLayoutParams(layoutPasswordRowParams);
        layoutPasswordContainer.setOrientation(1);

        layoutBottomParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
        layoutBottomParams.bottomMargin = 0;
        layoutBottomParams.topMargin = ((int) (36.0F * this.scale));
        layoutBottomParams.gravity = 16;
        // Here too layoutBottom is the password row, and layoutPasswordContainer is the column
        // around it.
        layoutBottom = new LinearLayout(this.activity);
        layoutBottom.setLayoutParams(layoutBottomParams);
        layoutBottom.setOrientation(0);
        layoutBottom.setBackgroundResource(
                ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        layoutBottom.setGravity(16);

        // This local shadows the dropdownParams field until the end of the method. It only sizes
        // passwordInput, and the field is reached below only through this.dropdownParams.
        LinearLayout.LayoutParams dropdownParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
        dropdownParams.gravity = 16;
        passwordInput.setLayoutParams(dropdownParams);
        passwordInput.setHint("请输入密码");
        passwordInput.setSingleLine(true);
        passwordInput.setTextSize(0, 36.0F * this.scale);
        passwordInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
        passwordInput.setPadding((int) (24.0F * this.scale), 0, 0, 0);
        passwordInput.setSingleLine(true);
        passwordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        passwordInput.setGravity(16);
        passwordInput.addTextChangedListener(new PasswordHintWatcher(this));

        // The full-width register button, 20 units below the password row.
        layoutConfirmBtnParams = new LinearLayout.LayoutParams((int) (660.0F * this.scale), (int) (72.0F * this.scale));
        layoutConfirmBtnParams.topMargin = ((int) (20.0F * this.scale));
        registerButton.setLayoutParams(layoutConfirmBtnParams);
        registerButton.setGravity(17);
        registerButton.setPadding(0, 0, 0, 0);
        registerButton.setTextSize(0, 36.0F * this.scale);
        registerButton.setTextColor(-1);
        registerButton.setText("注册");
        registerButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
        registerButton.setOnClickListener(new PhoneRegisterSubmitListener(this));

        // The field goes into its row, then the row and the button go into the column, top to
        // bottom.
        layoutBottom.addView(passwordInput);
        layoutPasswordContainer.addView(layoutBottom);
        layoutPasswordContainer.addView(registerButton);

        // The outer column stacks the field group above the password group and is centred by its
        // container.
        LinearLayout.LayoutParams layoutFormWrapperParams = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout layoutFormWrapper = new LinearLayout(this.activity);
        layoutFormWrapper.setLayoutParams(layoutFormWrapperParams);
        layoutFormWrapper.setOrientation(1);
        layoutFormWrapper.addView(layoutFormFields);
        layoutFormWrapper.addView(layoutPasswordContainer);

        layoutFormContainer.addView(layoutFormWrapper);

        // Without "this." the assignment would target the local LinearLayout.LayoutParams declared
        // above and fail to compile, because the types differ.
        this.dropdownParams = new RelativeLayout.LayoutParams((int) (160.0F * this.scale), -2);
        // Uses the field explicitly; the local of the same name belongs to the password field.
        countryDropdown.setLayoutParams(this.dropdownParams);
        countryDropdown.setOrientation(0);
        countryDropdown.setGravity(17);
        countryDropdown.setBackgroundResource(
                ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_downwindow"));
        countryDropdown.setVisibility(View.GONE);

        LinearLayout.LayoutParams countryListParams = new LinearLayout.LayoutParams(-1, -2);
        countryListParams.leftMargin = ((int) (15.0F * this.scale));
        countryList.setLayoutParams(countryListParams);
        countryList.setCacheColorHint(0);
        countryDropdown.addView(countryList);
        this.countryList.setOnItemClickListener(new PhoneRegisterItemClickListener(this));

        layoutPopupRoot.addView(layoutTitle);
        layoutPopupRoot.addView(layoutFormContainer);
        // The panel is added before the dropdown, so the dropdown is drawn on top when it is
        // visible.
        layoutMainContent.addView(layoutPopupRoot);
        layoutMainContent.addView(countryDropdown);

        layoutPopupRoot.setOnTouchListener(new PhoneRegisterTouchListener(this));

        // The returned root is designWidth x designHeight scaled, ready for a PopupWindow of the
        // same size.
        return layoutMainContent;
    }

    /**
     * 选择国家方法 - 设置选中的国家名称和区号
     * @param position 选中的国家索引
     */
    void selectCountry(String position) {
        // position is a decimal index string: "2" sets the third name and the third code. A
        // non-numeric string throws NumberFormatException, and an index past the end of either
        // list throws IndexOutOfBoundsException. The list elements must be CharSequence values,
        // such as String, for the cast to succeed.
        countryText.setText((CharSequence) countryNames.get(Integer.parseInt(position)));
        countryCodeText.setText((CharSequence) countryCodes.get(Integer.parseInt(position)));
        // Hides the dropdown after every selection, including the constructor's initial one.
        hideCountryDropdown();
    }

    /**
     * 请求验证码（带60秒倒计时防重复点击）
     */
    void requestCode() {
        // The phone text is trimmed for this check, while sendCheckCode puts the untrimmed text in
        // the payload.
        boolean isInvalidPhone =
                !InputValidator.isValidAccount(this.phoneInput.getText().toString().trim());
        if (isInvalidPhone) {
            AccountSecurityWindow.showShortToast(this.activity, "手机号码有误");
        } else {
            // Timestamps are whole seconds since the epoch.
            long currentTime = System.currentTimeMillis() / 1000L;
            // -1 means there is no recent send. Example: a code sent at 1000 s means a tap at 1059
            // gives 59 and is refused, while a tap at 1060 gives 60 and sends. onSuccess resets
            // the value to -1 on any reply other than code 1, which allows an immediate retry.
            if ((this.lastCodeSentTime == -1L) || (System.currentTimeMillis() / 1000L - this.lastCodeSentTime >= 60L)) {
                // Recorded before sending, so the 60-second window starts even when sendCheckCode
                // skips the send because a request is pending, or when onError later reports a
                // failure.
                this.lastCodeSentTime = currentTime;
                sendCheckCode();
            } else {
                AccountSecurityWindow.showShortToast(this.activity, "请在60秒后重新发送");
            }
        }
    }

    /**
     * Sends at most one code request at a time. The pending flag is set after
     * SdkApiClient.sendCheckCode and cleared by onSuccess or onError for request code 10.
     */
    final void sendCheckCode() {
        if (!this.codeRequestPending) {
            LoadingDialog.show(this.activity, "");
            // The phone text fills two argument positions of the payload builder, followed by the
            // fixed "3" and the selected country code.
            String codeRequestData = Utils.getCheckCodeJsonInfo("checkcode", this.activity, this.phoneInput.getText().toString(),
                    this.phoneInput.getText().toString(), "3", this.countryCodeText.getText().toString());
            // Same encoding chain as registration: Utils.toEncode, then URLEncoder.encode with the
            // default charset, with this object as the callback.
            SdkApiClient.sendCheckCode(this.activity, this, URLEncoder.encode(Utils.toEncode(codeRequestData)));
            this.codeRequestPending = true;
        }
    }

    /**
     * 显示国家选择下拉框
     */
    private void showCountryDropdown() {
        // Places the dropdown just under countryText, using that field's window coordinates.
        // Example at scale 1: a field at y 200 with height 72 gives a top margin of 200 + 72 - 8 =
        // 264, so the list overlaps the bottom 8 px of the field.
        int[] location = new int[2];
        this.countryText.getLocationInWindow(location);
        Utils.E("location" + location.toString() + "00" + location[0]);
        location[1] = (location[1] + this.countryText.getHeight() - ((int) (8.0F * this.scale)));
        // Writes to the params object already attached to countryDropdown; changing visibility
        // from GONE to VISIBLE then triggers the layout pass that applies the new margins.
        this.dropdownParams.leftMargin = location[0];
        this.dropdownParams.topMargin = location[1];
        this.countryDropdown.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏国家选择下拉框
     */
    final void hideCountryDropdown() {
        // Acts only when the dropdown is visible; a dropdown that is GONE or INVISIBLE is left as
        // it is.
        if (this.countryDropdown.getVisibility() == View.VISIBLE) {
            this.countryDropdown.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新国家列表
     */
    private void refreshCountryList() {
        // Installs a new adapter over the current countryNames; a null or empty list leaves the
        // old adapter in place.
        if ((this.countryNames != null) && (this.countryNames.size() > 0)) {
            this.countryList.setAdapter(new TextItemAdapter(this.activity, 36.0F * this.scale, this.countryNames));
        }
    }

    // ==================== ResultCallback 实现 ====================

    @Override
    public final void onSuccess(int requestCode, Object responseObj) {
        // Request code 10 is the verification-code request and 15 is the registration, matching
        // the pending flag each case clears; other request codes are ignored.
        switch (requestCode) {
            case 10:
                // Cleared before any parsing, so even an unreadable reply allows another request.
                this.codeRequestPending = false;
                LoadingDialog.hide();
                // A null or empty reply only clears the flag and hides the loading dialog.
                // lastCodeSentTime stays set, so the 60-second wait still applies.
                if ((responseObj != null) && (responseObj.toString().length() > 0)) {
                    try {
                        // Utils.jsonDecoder turns the raw reply into JSON text; a null result is
                        // treated as a send failure.
                        String jsonResponse = Utils.jsonDecoder(responseObj.toString());
                        if (jsonResponse != null) {
                            JSONObject responseJson = new JSONObject(jsonResponse);
                            int responseCode = responseJson.getInt("code");
                            // Code 1 keeps the timestamp, so the countdown continues. The message
                            // text includes the phone number as typed.
                            if (responseCode == 1) {
                                postMessage(2001, "验证码已发送到" + this.phoneInput.getText().toString());
                            } else if (responseCode == -1) {
                                this.lastCodeSentTime = -1L;
                                postMessage(2002, "该手机号码已经绑定其他账号");
                            } else {
                                this.lastCodeSentTime = -1L;
                                postMessage(2002, "验证码发送失败");
                            }
                        } else {
                            this.lastCodeSentTime = -1L;
                            postMessage(2002, "验证码发送失败");
                        }
                    } catch (Exception exception) {
                        this.lastCodeSentTime = -1L;
                        exception.printStackTrace();
                    }
                }
                break;
            case 15:
                // Cleared before parsing, as for code requests; the loading dialog is hidden
                // whatever the reply holds.
                this.registerPending = false;
                LoadingDialog.hide();
                if ((responseObj != null) && (responseObj.toString().length() > 0)) {
                    try {
                        // The steps below repeat handleRegisterResponse: the decoded text is
                        // parsed, and its code is mapped to a message or dropped.
                        String decodedResponse = Utils.jsonDecoder(responseObj.toString());
                        int errorCode = 233;
                        try {
                            JSONObject responseJson = new JSONObject(decodedResponse);
                            errorCode = responseJson.getInt("code");
                            // A reply that has "code" but no "sessionid" still reaches the switch,
                            // because "code" is read first.
                            responseJson.getString("sessionid");
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        Message handlerMessage = new Message();
                        // Only codes 1, -1, -3, -1111 and -1112 produce a message; any other
                        // value, including the 233 left by a parse failure, sends nothing.
                        switch (errorCode) {
                            case 1:
                                handlerMessage.what = 0;
                                this.handler.sendMessage(handlerMessage);
                                break;
                            case -3:
                            case -1:
                                handlerMessage.what = 1;
                                this.handler.sendMessage(handlerMessage);
                                break;
                            case -1111:
                                handlerMessage.what = -1111;
                                this.handler.sendMessage(handlerMessage);
                                break;
                            case -1112:
                                handlerMessage.what = -1112;
                                this.handler.sendMessage(handlerMessage);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Clears only the matching pending flag and hides the loading dialog. errorCode is not
     * examined, no Handler message is posted, and for code requests lastCodeSentTime is left
     * unchanged, so the 60-second wait still applies.
     */
    @Override
    public final void onError(int requestCode, int errorCode) {
        switch (requestCode) {
            case 15:
                this.registerPending = false;
                LoadingDialog.hide();
                break;
            case 10:
                this.codeRequestPending = false;
                LoadingDialog.hide();
                break;
        }
    }
}
