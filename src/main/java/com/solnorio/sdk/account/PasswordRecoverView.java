/*
 * Runs a password-recovery flow inside a PopupWindow over the given activity. The constructor
 * builds the phone-number page and shows it at once. showResetPage and showRetrieveAccountPage
 * dismiss and drop the current window, build a new layout into contentView, and call
 * showPopupWindow, which wraps contentView only when popupWindow is null. Code, reset and
 * find-account requests go to SdkApiClient with this object as the ResultCallback, and each is
 * guarded by a boolean flag that onSuccess or onError clears for business type 10, 11 or 12.
 * onSuccess decodes the reply, checks its JSON "code" field and posts a result code with a message
 * to the handler. Static helpers split text into 117-character pieces and pack RSA blocks of 128
 * bytes as Base64.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.util.InputValidator;
import com.solnorio.sdk.util.LoadingDialog;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * Receives the server replies for its own requests through ResultCallback. The text fields are
 * created once in the constructor and reused by every page that is built later, so text typed on
 * one page is still there when another page reads it.
 */
public class PasswordRecoverView implements ResultCallback {

    /**
     * Written into the fields the constructor creates so they start blank.
     */
    private static final String EMPTY_TEXT = "";
    /**
     * Key algorithm name passed to KeyFactory by both RSA helpers.
     */
    private static final String RSA_ALGORITHM = "RSA";

    /**
     * New password on the reset page. submitReset and resendReset read it trimmed.
     */
    EditText passwordInput;

    /**
     * Phone number typed on the first page. It is validated and sent by the code request, sent
     * again by the reset request, shown in the reset page's "当前账号" label, and quoted in the 2001
     * success message.
     */
    EditText phoneInput;

    /**
     * Its trimmed text is copied into accountLabel each time showResetPage runs.
     */
    EditText accountInput;

    /**
     * Shown after the "当前账号" prefix on the reset page. Its text comes from accountInput, not from
     * phoneInput.
     */
    TextView accountLabel;

    /**
     * True from the findAccount call until a type 12 callback arrives. While it is set,
     * requestAccountRecovery sends nothing.
     */
    boolean accountRequesting;

    /**
     * Host used to build every view and to resolve resources. showPopupWindow shows nothing once
     * it is finishing.
     */
    Activity activity;

    EditText codeInput;
    /**
     * True while a check-code request is waiting for its type 10 callback. It blocks a second
     * request.
     */
    private boolean codeRequesting;

    EditText confirmPasswordInput;

    /**
     * Layout that the next PopupWindow created by showPopupWindow will wrap. It must be assigned
     * before popupWindow is cleared and shown again, because a window that already exists keeps
     * its old content.
     */
    View contentView;
    private EditText emailInput;

    GMcenter gmCenter;

    /**
     * PasswordRecoverHandler that receives each result code and message from postResult. The
     * constructor creates it before any request can start.
     */
    private Handler handler;
    private EditText passwordHintInput;
    /**
     * Epoch seconds of the last allowed code request, or -1 when none has been made. It is cleared
     * on every page switch and when the server reports a failed send, so the user may retry at
     * once.
     */
    long lastCodeSentTime;
    /**
     * Current window, or null after a page switch. showPopupWindow creates a new one only when
     * this is null.
     */
    PopupWindow popupWindow;
    EditText recoverPhoneInput;
    /**
     * True while a reset request is waiting for its type 11 callback.
     */
    boolean resetRequesting;
    Button resendCodeButton;

    Button saveButton;

    /**
     * Factor from ImageUtils.getScaleFactor640. Every size is written in design units and
     * multiplied by it; for example, a 660 by 72 field at scale 1.5 becomes 990 by 108 pixels.
     */
    float scale;
    Button sendCodeButton;

    /**
     * Timer object with a 60000 ms total and a 1000 ms tick. showResetPage and buildResetView
     * replace it with a fresh instance.
     */
    CodeCountdownTimer countdownTimer;
    private EditText usernameInput;

    /**
     * Popup height in design units. It is multiplied by scale wherever the root and the window are
     * sized.
     */
    int DIS_HEIGHT;

    /**
     * Popup width in design units. At scale 1.0 the window is 748 by 720 pixels.
     */
    int DIS_WIDTH;
    boolean phonecode;

    /**
     * Builds no views and shows nothing. Every field keeps its Java default, so activity, handler
     * and the inputs are null, and lastCodeSentTime is 0 rather than -1.
     */
    public PasswordRecoverView() {
    }

    /**
     * Builds the phone-number page and shows it right away. The shared widgets are created first
     * because the listeners and text watchers below hold them, and later pages restyle the same
     * objects rather than new ones.
     */
    public PasswordRecoverView(Activity activity) {
        // -1 lets the first code request pass the 60-second throttle in checkPhoneAndSend.
        this.lastCodeSentTime = -1L;
        this.phonecode = false;
        this.DIS_WIDTH = 748;
        this.DIS_HEIGHT = 720;
        // Created before any request can be sent, so postResult always has a target.
        this.handler = new PasswordRecoverHandler(this);
        this.activity = activity;
        // Must be set before any size below is computed, since each one is multiplied by it.
        this.scale = ImageUtils.getScaleFactor640(activity);
        this.gmCenter = GMcenter.getInstance(activity);
        this.accountInput = new EditText(activity);
        this.accountInput.setText(EMPTY_TEXT);
        this.emailInput = new EditText(activity);
        this.emailInput.setText(EMPTY_TEXT);
        this.passwordHintInput = new EditText(activity);
        this.passwordHintInput.setText(EMPTY_TEXT);
        this.usernameInput = new EditText(activity);
        this.usernameInput.setText(EMPTY_TEXT);
        this.phoneInput = new EditText(activity);
        this.sendCodeButton = new Button(activity);
        this.resendCodeButton = new Button(activity);
        this.accountLabel = new TextView(activity);
        this.accountLabel.setText(EMPTY_TEXT);
        this.codeInput = new EditText(activity);
        this.codeInput.setText(EMPTY_TEXT);
        this.passwordInput = new EditText(activity);
        this.passwordInput.setText(EMPTY_TEXT);
        this.confirmPasswordInput = new EditText(activity);
        this.confirmPasswordInput.setText(EMPTY_TEXT);
        this.saveButton = new Button(activity);
        this.recoverPhoneInput = new EditText(activity);
        // Outer root sized DIS_WIDTH by DIS_HEIGHT times scale, the same size as the PopupWindow
        // created later.
        RelativeLayout mFrameLayout = new RelativeLayout(activity);
        mFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams((int) (this.DIS_WIDTH * this.scale), (int) (this.DIS_HEIGHT * this.scale)));
        // Panel with the false/true/false flags and a FindPasswordCloseListener. showResetPage
        // passes true in the first flag slot for its own panel.
        PopWindowLayout mLayout = new PopWindowLayout(activity, this.scale, false, true, false, new FindPasswordCloseListener(this));
        // -1 is MATCH_PARENT, so the panel is full width and 580 design units tall.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(-1, (int) (580.0f * this.scale));
        mLayout.setLayoutParams(layout);
        // Changing the params after setLayoutParams still takes effect, because the view keeps
        // this same object and no layout pass has run yet.
        layout.topMargin = (int) (48.0f * this.scale);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout mLinearLayout = new LinearLayout(activity);
        mLinearLayout.setLayoutParams(mLayoutParams);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutParams.topMargin = (int) (42.0f * this.scale);
        mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(activity);
        text.setTextColor(Color.parseColor("#ffffff"));
        text.setText("找回密码");
        text.getPaint().setFakeBoldText(true);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so text sizes here are raw pixels already
        // multiplied by scale.
        text.setTextSize(0, 48.0f * this.scale);
        mLinearLayout.addView(text);
        RelativeLayout.LayoutParams login = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout login2 = new LinearLayout(activity);
        login2.setLayoutParams(login);
        login2.setOrientation(LinearLayout.HORIZONTAL);
        // The 180-unit margin places the input block below the title row, which starts 42 units
        // down.
        login.topMargin = (int) (180.0f * this.scale);
        login2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layout2 = Utils.generateParam(660, 72, this.scale);
        layout2.bottomMargin = 0;
        layout2.topMargin = 0;
        layout2.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout lnEdit = new LinearLayout(activity);
        lnEdit.setLayoutParams(layout2);
        LinearLayout mLinearLayout2 = new LinearLayout(activity);
        LinearLayout.LayoutParams mLayoutParams2 = Utils.generateParam(660, 72, this.scale);
        mLayoutParams2.topMargin = (int) (15.0f * this.scale);
        mLinearLayout2.setLayoutParams(mLayoutParams2);
        mLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        // Bordered row that holds the phone field. The field inside uses the same drawable.
        mLinearLayout2.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
        mLinearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        // Clear button given only to the ButtonVisibilityTextWatcher below, which receives it
        // together with this view.
        Button remove = Utils.generateButton(activity, Utils.generateParam(30, 30, this.scale), new ClearRecoverPhoneClickListener(this));
        LinearLayout.LayoutParams layoutParams = Utils.generateParam(660, 72, this.scale);
        this.phoneInput.setLayoutParams(layoutParams);
        this.phoneInput.setHint("请输入手机号");
        this.phoneInput.setSingleLine(true);
        this.phoneInput.setTextSize(0, 36.0f * this.scale);
        // The color resource ID is resolved by name at runtime through ConfigInfo.getIdByName
        // before getColor reads it.
        this.phoneInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
        this.phoneInput.setPadding((int) (24.0f * this.scale), 0, 0, 0);
        this.phoneInput.setSingleLine(true);
        this.phoneInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
        this.phoneInput.setGravity(Gravity.CENTER_VERTICAL);
        // Adds a watcher that holds the clear button. Each call to this line or its copy in
        // buildFindPasswordView adds another watcher, because phoneInput is the same object.
        this.phoneInput.addTextChangedListener(new ButtonVisibilityTextWatcher(this, remove));
        lnEdit.addView(this.phoneInput);
        mLinearLayout2.addView(lnEdit);
        LinearLayout.LayoutParams mLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setLayoutParams(mLayoutParams3);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout mLinearLayout3 = new LinearLayout(activity);
        LinearLayout.LayoutParams mLayoutParams4 = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        mLayoutParams4.topMargin = (int) (36.0f * this.scale);
        mLinearLayout3.setLayoutParams(mLayoutParams4);
        mLinearLayout3.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        this.sendCodeButton.setLayoutParams(linearParams);
        this.sendCodeButton.setText("获取验证码");
        this.sendCodeButton.setTextColor(Color.WHITE);
        TextPaint textPaint = this.sendCodeButton.getPaint();
        this.sendCodeButton.setPadding(0, 0, 0, 0);
        textPaint.setFakeBoldText(true);
        this.sendCodeButton.setTextSize(0, 36.0f * this.scale);
        this.sendCodeButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox2"));
        // Clicks go to GetCodeClickListener, which holds this instance.
        this.sendCodeButton.setOnClickListener(new GetCodeClickListener(this));
        // GetCodeClickListener starts this countdown on the first page's button.
        this.countdownTimer = new CodeCountdownTimer(this, 60000L, 1000L);
        mLinearLayout3.addView(this.sendCodeButton);
        LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout mLinearLayout1 = new LinearLayout(activity);
        mLinearLayout1.setLayoutParams(mLayoutParams1);
        mLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        // Stacks the phone row above the code button in one vertical block.
        mLinearLayout1.addView(mLinearLayout2);
        mLinearLayout1.addView(mLinearLayout3);
        LinearLayout.LayoutParams mLayoutParams5 = new LinearLayout.LayoutParams(-1, (int) (40.0f * this.scale));
        mLayoutParams5.topMargin = (int) (56.0f * this.scale);
        LinearLayout ll2 = new LinearLayout(activity);
        ll2.setLayoutParams(mLayoutParams5);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (160.0f * this.scale), (int) (40.0f * this.scale));
        TextView textView = new TextView(activity);
        textView.setLayoutParams(layoutParams2);
        textView.setText("忘记用户名");
        textView.getPaint().setFakeBoldText(true);
        textView.setTextSize(0, 30.0f * this.scale);
        // Same blue, 5/117/251, as the links on the retrieve-account page.
        textView.setTextColor(Color.rgb(5, 117, 251));
        textView.setPadding(0, (int) (10.0f * this.scale), 0, 0);
        textView.setOnClickListener(new ForgotUsernameClickListener(this));
        ll2.addView(textView);
        LinearLayout.LayoutParams mLayoutParams6 = new LinearLayout.LayoutParams(-1, (int) (40.0f * this.scale));
        mLayoutParams6.topMargin = (int) (56.0f * this.scale);
        LinearLayout linearLayout3 = new LinearLayout(activity);
        linearLayout3.setLayoutParams(mLayoutParams6);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams3 = Utils.generateParam(660, 40, this.scale);
        layoutParams3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        TextView textView2 = new TextView(activity);
        textView2.setLayoutParams(layoutParams3);
        // The contact line is read from GMcenter's config each time a page is built.
        textView2.setText("联系客服: " + GMcenter.getConfigInfo().getCustomerService());
        textView2.getPaint().setFakeBoldText(true);
        textView2.setTextSize(0, 30.0f * this.scale);
        textView2.setTextColor(Color.parseColor("#999999"));
        textView2.setPadding(0, (int) (5.0f * this.scale), 0, 0);
        linearLayout3.addView(textView2);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout linearLayout4 = new LinearLayout(activity);
        linearLayout4.setLayoutParams(layoutParams4);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        // The column holds the input block, then the link row, then the contact line, in that
        // order.
        linearLayout4.addView(mLinearLayout1);
        // The 忘记用户名 link row, which leads to the find-account page.
        linearLayout4.addView(ll2);
        linearLayout4.addView(linearLayout3);
        login2.addView(linearLayout4);
        mLayout.addView(mLinearLayout);
        mLayout.addView(login2);
        mFrameLayout.addView(mLayout);
        // Must be assigned before showPopupWindow, which wraps contentView when it creates the
        // window.
        this.contentView = mFrameLayout;
        showPopupWindow();
    }

    /**
     * Cuts content into pieces of lx = 117 characters, with a shorter last piece when the length
     * is not a multiple. For example, 250 characters give part 2 and yu 16, so size is 3: [0,117),
     * [117,234) and [234,250). An empty string gives an empty array.
     */
    public static String[] splitChunks(String content, int len) {
        int lx = 117;
        int part = content.length() / lx;
        int yu = content.length() % lx;
        int size = yu != 0 ? part + 1 : part;
        String[] data = new String[size];
        for (int i = 0; i < size; i++) {
            // Only the final piece, and only when there is a remainder, takes yu characters
            // instead of a full 117.
            data[i] = (i == size - 1 && yu != 0) ? content
                    .substring(i * lx, (i * lx) + (yu))
                    : content.substring(i * lx, (i * lx) + lx - 0);
        }
        return data;
    }

    /**
     * 使用公钥分段加密，编码方式使用base64
     *
     * @param content
     * @return
     */
    private static String encryptRsa(String content) {
        // Stays null and is returned when any step below throws.
        String encryptContent = null;
        try {
            PublicKey rsaPublicKey = buildPublicKey(RSA_ALGORITHM, "");
            // PKCS#1 v1.5 padding adds 11 bytes, so a 128-byte block holds at most 117 bytes of
            // input. That is the 117 used for the pieces.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            byte[] output;
            int lx = 117;
            int part = content.length() / lx;
            int yu = content.length() % lx;
            // Number of pieces, using the same rule as splitChunks. For example, 234 characters
            // give exactly 2 full pieces.
            int size = yu != 0 ? part + 1 : part;
            String[] data = new String[size];
            for (int i = 0; i < size; i++) {
                data[i] = (i == size - 1 && yu != 0) ? content
                        .substring(i * lx, (i * lx) + (yu))
                        : content.substring(i * lx, (i * lx) + lx - 0);
            }
            // 每个密文块占128字节
            output = new byte[128 * data.length];
            int index = 0;
            for (String string : data) {
                // Writes each piece's encrypted block at offset index times 128, so the blocks sit
                // back to back in piece order. decryptRsa reads them back in the same 128-byte
                // steps.
                System.arraycopy(
                        cipher.doFinal(string.getBytes("UTF-8")),
                        0,
                        output,
                        index * 128,
                        cipher.doFinal(string.getBytes("UTF-8")).length);
                index++;
            }
            // Base64.DEFAULT wraps output lines, so the string contains line breaks. Base64.decode
            // in decryptRsa accepts them.
            encryptContent = new String(Base64.encode(output, Base64.DEFAULT));
        } catch (Exception e) {
            // Any failure is only logged, and the caller gets null.
            Log.e("tttttt", e.toString());
        }
        return encryptContent;
    }

    /**
     * Turns each byte into two uppercase hex digits, high nibble first, so the result is twice as
     * long as the input. For example, 0x3F gives '3' (3 + 48) and then 'F' (15 - 10 + 65 = 70).
     * '\t' is 9, so nibbles above 9 map to letters.
     */
    private static String toHex(byte[] bytes) {
        char[] chars = new char[2 * bytes.length];
        char c;
        char c2;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 240 and 15 keeps the nibble positive even for negative bytes; for
            // example, -1 (0xFF) still gives 15.
            c = (char) ((bytes[i] & 240) >> 4 & 15);
            chars[i << 1] = (char) ((c > '\t' ? (c - 10) + 65 : c + 48));
            c2 = (char) (bytes[i] & 15);
            chars[(i << 1) + 1] = (char) ((c2 > '\t' ? (c2 - 10) + 65 : c2 + 48));
        }
        return new String(chars);
    }

    /**
     * 字节数组的base64编码内容转换为公钥对象
     *
     * @param algorithm
     * @param base64KeyStr
     * @return
     */
    private static PublicKey buildPublicKey(String algorithm, String base64KeyStr)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] decodedKey = Base64.decode(base64KeyStr, Base64.DEFAULT);// 进行base64解码
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Switches to the reset page. The throttle is cleared, the old window is dismissed and dropped
     * so showPopupWindow wraps the new layout, and the shared field views are restyled into a new
     * panel. A view can have only one parent, so addView throws IllegalStateException if these
     * fields are still inside an earlier panel.
     */
    void showResetPage() {
        this.lastCodeSentTime = -1L;
        if (this.popupWindow != null) {
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
            // Dropping the reference makes showPopupWindow create a new window; the old one would
            // keep its previous content.
            this.popupWindow = null;
        }
        // Copied before the label is added below, so it shows the current accountInput text.
        this.accountLabel.setText(this.accountInput.getText().toString().trim());
        boolean enableCloseButton = true;
        ResetPasswordCloseListener closeClickListener = new ResetPasswordCloseListener(this);
        PopWindowLayout mLayout = new PopWindowLayout(this.activity, this.scale, enableCloseButton, true, false, closeClickListener);
        // 720 design units, the same as DIS_HEIGHT, so the panel fills the window.
        mLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int) (720.0f * this.scale)));
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout linearLayout2 = new LinearLayout(this.activity);
        linearLayout2.setLayoutParams(layoutParams7);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams7.topMargin = (int) (48.0f * this.scale);
        linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView textView3 = new TextView(this.activity);
        textView3.setTextColor(Color.WHITE);
        textView3.setText("重置密码");
        textView3.getPaint().setFakeBoldText(true);
        textView3.setTextSize(0, 48.0f * this.scale);
        linearLayout2.addView(textView3);
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout linearLayout4 = new LinearLayout(this.activity);
        linearLayout4.setLayoutParams(layoutParams9);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        layoutParams9.topMargin = (int) (120.0f * this.scale);
        linearLayout4.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams((int) (660.0f * this.scale), -2);
        LinearLayout linearLayout5 = new LinearLayout(this.activity);
        linearLayout5.setLayoutParams(layoutParams10);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView4 = new TextView(this.activity);
        textView4.setTextColor(Color.parseColor("#047fef"));
        // Takes a snapshot of the phone text when the page is built. Later edits to phoneInput do
        // not change it.
        textView4.setText("当前账号:" + this.phoneInput.getText().toString());
        textView4.setTextSize(0, 30.0f * this.scale);
        this.accountLabel.setTextSize(0, 30.0f * this.scale);
        this.accountLabel.setTextColor(Color.parseColor("#047fef"));
        linearLayout5.addView(textView4);
        linearLayout5.addView(this.accountLabel);
        linearLayout4.addView(linearLayout5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        lp.topMargin = (int) (36.0f * this.scale);
        this.codeInput.setHint("请输入验证码");
        this.codeInput.setLayoutParams(lp);
        // 81 is TYPE_CLASS_TEXT (1) with variation 0x50, a plain-text input, so the code stays
        // visible.
        this.codeInput.setInputType(81);
        this.codeInput.setSingleLine(true);
        // setBackgroundResource further down replaces whatever background this sets, because the
        // last setter wins.
        Utils.setBackground(codeInput);
        this.codeInput.setGravity(Gravity.CENTER_VERTICAL);
        this.codeInput.setPadding((int) (24.0f * this.scale), 0, 0, 0);
        this.codeInput.setTextSize(0, 36.0f * this.scale);
        this.codeInput.setTextColor(Color.rgb(0, 0, 0));
        this.codeInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        linearLayout4.addView(this.codeInput);
        this.passwordInput.setHint("请输入新密码");
        // codeInput, passwordInput and confirmPasswordInput share the single lp object, so each
        // gets the 36-unit top margin, and changing lp changes all three.
        this.passwordInput.setLayoutParams(lp);
        // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (1 + 128), so the entry is masked.
        this.passwordInput.setInputType(129);
        this.passwordInput.setSingleLine(true);
        Utils.setBackground(passwordInput);
        this.passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        this.passwordInput.setPadding((int) (24.0f * this.scale), 0, 0, 0);
        this.passwordInput.setTextSize(0, 36.0f * this.scale);
        this.passwordInput.setTextColor(Color.rgb(0, 0, 0));
        this.passwordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        linearLayout4.addView(this.passwordInput);
        this.confirmPasswordInput.setHint("确认新密码");
        this.confirmPasswordInput.setLayoutParams(lp);
        this.confirmPasswordInput.setInputType(129);
        this.confirmPasswordInput.setSingleLine(true);
        Utils.setBackground(confirmPasswordInput);
        this.confirmPasswordInput.setGravity(Gravity.CENTER_VERTICAL);
        this.confirmPasswordInput.setPadding((int) (24.0f * this.scale), 0, 0, 0);
        this.confirmPasswordInput.setTextSize(0, 36.0f * this.scale);
        this.confirmPasswordInput.setTextColor(Color.rgb(0, 0, 0));
        this.confirmPasswordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        linearLayout4.addView(this.confirmPasswordInput);
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        layoutParams13.topMargin = (int) (36.0f * this.scale);
        this.saveButton.setLayoutParams(layoutParams13);
        this.saveButton.setGravity(Gravity.CENTER);
        this.saveButton.setPadding(0, 0, 0, 0);
        this.saveButton.setTextSize(0, 36.0f * this.scale);
        this.saveButton.setTextColor(Color.WHITE);
        this.saveButton.setText("保存");
        this.saveButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
        this.saveButton.setOnTouchListener(new ButtonTouchListener(this));
        // SaveResetClickListener handles the press. submitReset holds the validation order that
        // applies.
        this.saveButton.setOnClickListener(new SaveResetClickListener(this));
        // Shares layoutParams13 with the save button, so both are 660 by 72 with a 36-unit top
        // margin.
        this.resendCodeButton.setLayoutParams(layoutParams13);
        this.resendCodeButton.setGravity(Gravity.CENTER);
        this.resendCodeButton.setPadding(0, 0, 0, 0);
        this.resendCodeButton.setTextSize(0, 36.0f * this.scale);
        this.resendCodeButton.setTextColor(Color.WHITE);
        this.resendCodeButton.setText("重新获取验证码");
        this.resendCodeButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
        this.resendCodeButton.setOnTouchListener(new EditTouchListener(this));
        // Replaces the timer held in countdownTimer. Anything reading the field from now on uses
        // this new instance.
        this.countdownTimer = new CodeCountdownTimer(this, 60000L, 1000L);
        this.resendCodeButton.setOnClickListener(new ResendCodeClickListener(this));
        linearLayout4.addView(this.saveButton);
        linearLayout4.addView(this.resendCodeButton);
        mLayout.addView(linearLayout2);
        mLayout.addView(linearLayout4);
        this.contentView = mLayout;
        showPopupWindow();
    }

    /**
     * Sends a result code and its display text as a Message. Every onSuccess branch goes through
     * here, so what the UI shows depends on how PasswordRecoverHandler handles the what values
     * 2001 to 4002.
     */
    private void postResult(int w, String obj) {
        Message msg = this.handler.obtainMessage();
        msg.what = w;
        msg.obj = obj;
        // sendMessage queues the message, so the handler runs it later from its queue rather than
        // inside this call.
        this.handler.sendMessage(msg);
    }

    /**
     * Shows the current window anchored to the given view. It applies the same settings as
     * showPopupWindow but skips the activity check, and it creates the window only when
     * popupWindow is null.
     */
    private void showPopup(TextView tView) {
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(this.contentView, (int) (this.scale * this.DIS_WIDTH), (int) (this.scale * this.DIS_HEIGHT));
        }
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(false);
        // 1 is PopupWindow.INPUT_METHOD_NEEDED and 32 is SOFT_INPUT_ADJUST_PAN, so the keyboard
        // can open and pans the content rather than resizing it.
        this.popupWindow.setInputMethodMode(1);
        this.popupWindow.setSoftInputMode(32);
        this.popupWindow.setAnimationStyle(ConfigInfo.getIdByName(this.activity, "style", "game_sdk_MyAnim"));
        this.popupWindow.update();
        // Gravity 17 is CENTER (1 | 16), with zero offsets, so the window is centered on the
        // screen.
        this.popupWindow.showAtLocation(tView, 17, 0, 0);
    }

    /**
     * Builds the same reset panel as showResetPage and returns it without showing it, without
     * touching popupWindow and without clearing the throttle. It still restyles the shared fields,
     * re-adds them to a new parent and replaces countdownTimer, so calling it changes instance
     * state.
     */
    private View buildResetView() {
        boolean enableCloseButton = true;
        ResetPasswordCloseListener closeClickListener = new ResetPasswordCloseListener(this);
        PopWindowLayout mLayout = new PopWindowLayout(this.activity, this.scale, enableCloseButton, true, false, closeClickListener);
        mLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int) (720.0f * this.scale)));
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout linearLayout2 = new LinearLayout(this.activity);
        linearLayout2.setLayoutParams(layoutParams7);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams7.topMargin = (int) (48.0f * this.scale);
        linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView textView3 = new TextView(this.activity);
        textView3.setTextColor(Color.WHITE);
        textView3.setText("重置密码");
        textView3.getPaint().setFakeBoldText(true);
        textView3.setTextSize(0, 48.0f * this.scale);
        linearLayout2.addView(textView3);
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout linearLayout4 = new LinearLayout(this.activity);
        linearLayout4.setLayoutParams(layoutParams9);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        layoutParams9.topMargin = (int) (120.0f * this.scale);
        linearLayout4.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams((int) (660.0f * this.scale), -2);
        LinearLayout linearLayout5 = new LinearLayout(this.activity);
        linearLayout5.setLayoutParams(layoutParams10);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView4 = new TextView(this.activity);
        textView4.setTextColor(Color.parseColor("#047fef"));
        // The label captures the phone text at build time, as on the reset page.
        textView4.setText("当前账号:" + this.phoneInput.getText().toString());
        textView4.setTextSize(0, 30.0f * this.scale);
        this.accountLabel.setTextSize(0, 30.0f * this.scale);
        this.accountLabel.setTextColor(Color.parseColor("#047fef"));
        linearLayout5.addView(textView4);
        linearLayout5.addView(this.accountLabel);
        linearLayout4.addView(linearLayout5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        lp.topMargin = (int) (36.0f * this.scale);
        this.codeInput.setHint("请输入验证码");
        this.codeInput.setLayoutParams(lp);
        this.codeInput.setInputType(81);
        this.codeInput.setSingleLine(true);
        Utils.setBackground(codeInput);
        this.codeInput.setGravity(Gravity.CENTER_VERTICAL);
        this.codeInput.setPadding((int) (24.0f * this.scale), 0, 0, 0);
        this.codeInput.setTextSize(0, 36.0f * this.scale);
        this.codeInput.setTextColor(Color.rgb(0, 0, 0));
        this.codeInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        linearLayout4.addView(this.codeInput);
        this.passwordInput.setHint("请输入新密码");
        this.passwordInput.setLayoutParams(lp);
        this.passwordInput.setInputType(129);
        this.passwordInput.setSingleLine(true);
        Utils.setBackground(passwordInput);
        this.passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        this.passwordInput.setPadding((int) (24.0f * this.scale), 0, 0, 0);
        this.passwordInput.setTextSize(0, 36.0f * this.scale);
        this.passwordInput.setTextColor(Color.rgb(0, 0, 0));
        this.passwordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        linearLayout4.addView(this.passwordInput);
        this.confirmPasswordInput.setHint("确认新密码");
        this.confirmPasswordInput.setLayoutParams(lp);
        this.confirmPasswordInput.setInputType(129);
        this.confirmPasswordInput.setSingleLine(true);
        Utils.setBackground(confirmPasswordInput);
        this.confirmPasswordInput.setGravity(Gravity.CENTER_VERTICAL);
        this.confirmPasswordInput.setPadding((int) (24.0f * this.scale), 0, 0, 0);
        this.confirmPasswordInput.setTextSize(0, 36.0f * this.scale);
        this.confirmPasswordInput.setTextColor(Color.rgb(0, 0, 0));
        this.confirmPasswordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        linearLayout4.addView(this.confirmPasswordInput);
        // One params object serves both buttons, so they get identical size and margin.
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        layoutParams13.topMargin = (int) (36.0f * this.scale);
        this.saveButton.setLayoutParams(layoutParams13);
        this.saveButton.setGravity(Gravity.CENTER);
        this.saveButton.setPadding(0, 0, 0, 0);
        this.saveButton.setTextSize(0, 36.0f * this.scale);
        this.saveButton.setTextColor(Color.WHITE);
        this.saveButton.setText("保存");
        this.saveButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
        this.saveButton.setOnTouchListener(new ButtonTouchListener(this));
        this.saveButton.setOnClickListener(new SaveResetClickListener(this));
        this.resendCodeButton.setLayoutParams(layoutParams13);
        this.resendCodeButton.setGravity(Gravity.CENTER);
        this.resendCodeButton.setPadding(0, 0, 0, 0);
        this.resendCodeButton.setTextSize(0, 36.0f * this.scale);
        this.resendCodeButton.setTextColor(Color.WHITE);
        this.resendCodeButton.setText("重新获取验证码");
        this.resendCodeButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
        this.resendCodeButton.setOnTouchListener(new EditTouchListener(this));
        // As in showResetPage, this swaps in a fresh 60000/1000 timer.
        this.countdownTimer = new CodeCountdownTimer(this, 60000L, 1000L);
        this.resendCodeButton.setOnClickListener(new ResendCodeClickListener(this));
        linearLayout4.addView(this.saveButton);
        linearLayout4.addView(this.resendCodeButton);
        mLayout.addView(linearLayout2);
        mLayout.addView(linearLayout4);
        return mLayout;
    }

    /**
     * Base64-decodes the input, reads it in 128-byte blocks, decrypts each block and concatenates
     * the plaintext as UTF-8. Any exception, including a block that does not decrypt, makes it
     * return null.
     */
    private static String decryptRsa(String encryptContent) {
        try {
            PublicKey rsaPublicKey1 = buildPublicKey(RSA_ALGORITHM, "");
            Cipher myCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            myCipher.init(2, rsaPublicKey1);
            ByteArrayInputStream itn = new ByteArrayInputStream(Base64.decode(encryptContent, 0));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // 每次读取一个128字节的密文块
            byte[] ch = new byte[128];
            // 字节个数
            int cnt;
            byte bt[];
            // ByteArrayInputStream.read fills up to 128 bytes and returns -1 at the end. For
            // example, 300 decoded bytes are read as 128, 128 and then 44.
            while ((cnt = itn.read(ch)) != -1) {
                if(128 == cnt){
                       // A full read reuses the buffer directly, and doFinal consumes it before
                       // the next read overwrites it.
                       bt = ch;
                }else{
                    // A short read is copied into an array of exactly cnt bytes, because
                    // doFinal(byte[]) takes the whole array, and stale bytes from the previous
                    // block must not be included.
                    bt = new byte[cnt];
                    for(int f = 0;f<cnt;f++){
                        bt[f] = ch[f];
                    }
                }
                // 对密文块进行rsa解密
                byte[] bai = myCipher.doFinal(bt);
                bos.write(bai);
            }
            // Decoding waits until every block is joined, so a multi-byte character split across
            // two blocks is still rebuilt correctly.
            return new String(bos.toByteArray(), "utf-8");

        } catch (Exception s) {
        }
        return null;
    }

    /**
     * Entry point for a code request. It first validates the trimmed phone with
     * InputValidator.isValidAccount, then applies the 60-second throttle, and only then calls
     * requestCheckCode.
     */
    void checkPhoneAndSend() {
        if (!InputValidator.isValidAccount(this.phoneInput.getText().toString().trim())) {
            AccountSecurityWindow.showShortToast(this.activity, "手机号有误");
        } else {
            // Read before the check but stored only when the request is allowed, so a blocked
            // click does not restart the 60 seconds.
            long codeResendAt = (long) (System.currentTimeMillis() / 1000);
            // Throttle in whole seconds since the epoch; -1 means no code has been requested yet.
            // Example: a code sent at t=1000 blocks clicks until t=1060 (1059 - 1000 = 59 < 60,
            // while 1060 - 1000 = 60 passes). The 60 here matches the 60000 ms countdown built on
            // the first page and on the reset page.
            if (this.lastCodeSentTime == -1 || ((long) (System.currentTimeMillis() / 1000)) - this.lastCodeSentTime >= 60) {
                // Stamped before the request is sent. onSuccess sets it back to -1 when the server
                // rejects the send, while onError leaves it, so an error still makes the user wait
                // out the 60 seconds.
                this.lastCodeSentTime = codeResendAt;
                requestCheckCode();
                return;
            }
            AccountSecurityWindow.showShortToast(this.activity, "请在60秒后重新发送");
        }
    }

    /**
     * Sends the check-code request unless one is already waiting. The JSON from
     * Utils.getCheckCodeJsonInfo ("checkcode", the phone text and three empty strings) is passed
     * through Utils.toEncode and then URL-encoded. codeRequesting is cleared by the type 10 case
     * of onSuccess or onError.
     */
    final void requestCheckCode() {
        if (!this.codeRequesting) {
            // The loading dialog is hidden in both callbacks for type 10.
            LoadingDialog.show(this.activity, "加载中...");
            SdkApiClient.sendCheckCode(this.activity, this, URLEncoder.encode(Utils.toEncode(Utils.getCheckCodeJsonInfo("checkcode", this.activity, this.phoneInput.getText().toString(), "", "", ""))));
            this.codeRequesting = true;
        }
    }

    /**
     * Checks run in this order: a non-empty code, InputValidator.isValidPassword on the new
     * password, then a match with the confirmation. Each failure shows one toast and stops. The
     * request is sent only when no reset is waiting, and resetRequesting stays set until a type 11
     * callback.
     */
    void submitReset() {
        String password = this.passwordInput.getText().toString().trim();
        String cpassword = this.confirmPasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(this.codeInput.getText().toString().trim())) {
            AccountSecurityWindow.showShortToast(this.activity, "验证码不能为空");
        } else if (InputValidator.isValidPassword(password)) {
            // The comparison uses trimmed text. For example, "abc123 " and "abc123" count as the
            // same password.
            if (!password.equals(cpassword)) {
                AccountSecurityWindow.showShortToast(this.activity, "输入的两次密码不一致");
            } else if (!this.resetRequesting) {
                // Sends the code, phone, password and confirmation, all trimmed. The server
                // receives both password copies even though they were just checked to match.
                SdkApiClient.resetPassword(this.activity, this, this.codeInput.getText().toString().trim(), this.phoneInput.getText().toString().trim(), this.passwordInput.getText().toString().trim(), this.confirmPasswordInput.getText().toString().trim());
                this.resetRequesting = true;
            }
        } else {
            AccountSecurityWindow.showShortToast(this.activity, "密码长度为6-20位,不含非法字符");
        }
    }

    /**
     * Sends the same reset request as submitReset but with no validation, guarded only by
     * resetRequesting.
     */
    private void resendReset() {
        if (!this.resetRequesting) {
            SdkApiClient.resetPassword(this.activity, this, this.codeInput.getText().toString().trim(), this.phoneInput.getText().toString().trim(), this.passwordInput.getText().toString().trim(), this.confirmPasswordInput.getText().toString().trim());
            this.resetRequesting = true;
        }
    }

    /**
     * Shows contentView centered on the screen. The field is typed Activity, so the instanceof
     * test is false only when activity is null, and a finishing activity gets no window. The
     * window settings are applied on every call, including when it is reused.
     */
    final void showPopupWindow() {
        if (this.activity instanceof Activity && !this.activity.isFinishing()) {
            TextView father = new TextView(this.activity);
            // A window is created only when none is held. Page switches null the field first, so
            // the new contentView is used.
            if (this.popupWindow == null) {
                this.popupWindow = new PopupWindow(this.contentView, (int) (this.scale * this.DIS_WIDTH), (int) (this.scale * this.DIS_HEIGHT));
            }
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setInputMethodMode(1);
            this.popupWindow.setSoftInputMode(32);
            this.popupWindow.setAnimationStyle(ConfigInfo.getIdByName(this.activity, "style", "game_sdk_MyAnim"));
            // update() applies the settings above to a window that already exists. showAtLocation
            // then displays it.
            this.popupWindow.update();
            this.popupWindow.showAtLocation(father, 17, 0, 0);
        }
    }

    /**
     * Builds the phone-number page as the constructor does and returns it without showing it or
     * assigning contentView. It restyles phoneInput and sendCodeButton and attaches phoneInput to
     * a new parent, so phoneInput must not still be inside another layout.
     */
    private View buildFindPasswordView() {
        RelativeLayout mFrameLayout = new RelativeLayout(this.activity);
        mFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams((int) (this.DIS_WIDTH * this.scale), (int) (this.DIS_HEIGHT * this.scale)));
        FindPasswordCloseListener closeClickListener = new FindPasswordCloseListener(this);
        PopWindowLayout mLayout = new PopWindowLayout(this.activity, this.scale, false, true, false, closeClickListener);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(-1, (int) (580.0f * this.scale));
        mLayout.setLayoutParams(layout);
        layout.topMargin = (int) (48.0f * this.scale);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout mLinearLayout = new LinearLayout(this.activity);
        mLinearLayout.setLayoutParams(mLayoutParams);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutParams.topMargin = (int) (42.0f * this.scale);
        mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(this.activity);
        text.setTextColor(Color.parseColor("#ffffff"));
        text.setText("找回密码");
        text.getPaint().setFakeBoldText(true);
        text.setTextSize(0, 48.0f * this.scale);
        mLinearLayout.addView(text);
        RelativeLayout.LayoutParams login = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout login2 = new LinearLayout(this.activity);
        login2.setLayoutParams(login);
        login2.setOrientation(LinearLayout.HORIZONTAL);
        login.topMargin = (int) (180.0f * this.scale);
        login2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layout2 = Utils.generateParam(660, 72, this.scale);
        layout2.bottomMargin = 0;
        layout2.topMargin = 0;
        layout2.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout lnEdit = new LinearLayout(this.activity);
        lnEdit.setLayoutParams(layout2);
        LinearLayout mLinearLayout2 = new LinearLayout(this.activity);
        LinearLayout.LayoutParams mLayoutParams2 = Utils.generateParam(660, 72, this.scale);
        mLayoutParams2.topMargin = (int) (15.0f * this.scale);
        mLinearLayout2.setLayoutParams(mLayoutParams2);
        mLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout2.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        mLinearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        Button remove = Utils.generateButton(this.activity, Utils.generateParam(30, 30, this.scale), new ClearRecoverPhoneClickListener(this));
        LinearLayout.LayoutParams layoutParams = Utils.generateParam(660, 72, this.scale);
        this.phoneInput.setLayoutParams(layoutParams);
        this.phoneInput.setHint("请输入手机号");
        this.phoneInput.setSingleLine(true);
        this.phoneInput.setTextSize(0, 36.0f * this.scale);
        this.phoneInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
        this.phoneInput.setPadding((int) (24.0f * this.scale), 0, 0, 0);
        this.phoneInput.setSingleLine(true);
        this.phoneInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        this.phoneInput.setGravity(Gravity.CENTER_VERTICAL);
        // Adds another watcher to the shared phoneInput. Earlier watchers stay attached.
        this.phoneInput.addTextChangedListener(new ButtonVisibilityTextWatcher(this, remove));
        lnEdit.addView(this.phoneInput);
        mLinearLayout2.addView(lnEdit);
        LinearLayout.LayoutParams mLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout linearLayout2 = new LinearLayout(this.activity);
        linearLayout2.setLayoutParams(mLayoutParams3);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout mLinearLayout3 = new LinearLayout(this.activity);
        LinearLayout.LayoutParams mLayoutParams4 = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        mLayoutParams4.topMargin = (int) (36.0f * this.scale);
        mLinearLayout3.setLayoutParams(mLayoutParams4);
        mLinearLayout3.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        this.sendCodeButton.setLayoutParams(linearParams);
        this.sendCodeButton.setText("获取验证码");
        this.sendCodeButton.setTextColor(Color.WHITE);
        TextPaint textPaint = this.sendCodeButton.getPaint();
        this.sendCodeButton.setPadding(0, 0, 0, 0);
        textPaint.setFakeBoldText(true);
        this.sendCodeButton.setTextSize(0, 36.0f * this.scale);
        this.sendCodeButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
        this.sendCodeButton.setOnClickListener(new GetCodeClickListener(this));
        mLinearLayout3.addView(this.sendCodeButton);
        LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout mLinearLayout1 = new LinearLayout(this.activity);
        mLinearLayout1.setLayoutParams(mLayoutParams1);
        mLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout1.addView(mLinearLayout2);
        mLinearLayout1.addView(mLinearLayout3);
        LinearLayout.LayoutParams mLayoutParams5 = new LinearLayout.LayoutParams(-1, (int) (40.0f * this.scale));
        mLayoutParams5.topMargin = (int) (56.0f * this.scale);
        LinearLayout ll2 = new LinearLayout(this.activity);
        ll2.setLayoutParams(mLayoutParams5);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (160.0f * this.scale), (int) (40.0f * this.scale));
        TextView textView = new TextView(this.activity);
        textView.setLayoutParams(layoutParams2);
        textView.setText("忘记用户名");
        textView.getPaint().setFakeBoldText(true);
        textView.setTextSize(0, 30.0f * this.scale);
        textView.setTextColor(Color.rgb(5, 117, 251));
        textView.setPadding(0, (int) (10.0f * this.scale), 0, 0);
        textView.setOnClickListener(new ForgotUsernameClickListener(this));
        ll2.addView(textView);
        LinearLayout.LayoutParams mLayoutParams6 = new LinearLayout.LayoutParams(-1, (int) (40.0f * this.scale));
        mLayoutParams6.topMargin = (int) (56.0f * this.scale);
        LinearLayout linearLayout3 = new LinearLayout(this.activity);
        linearLayout3.setLayoutParams(mLayoutParams6);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams3 = Utils.generateParam(660, 40, this.scale);
        layoutParams3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        TextView textView2 = new TextView(this.activity);
        textView2.setLayoutParams(layoutParams3);
        textView2.setText("联系客服: " + GMcenter.getConfigInfo().getCustomerService());
        textView2.getPaint().setFakeBoldText(true);
        textView2.setTextSize(0, 30.0f * this.scale);
        textView2.setTextColor(Color.parseColor("#999999"));
        textView2.setPadding(0, (int) (5.0f * this.scale), 0, 0);
        linearLayout3.addView(textView2);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout linearLayout4 = new LinearLayout(this.activity);
        linearLayout4.setLayoutParams(layoutParams4);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        linearLayout4.addView(mLinearLayout1);
        // The returned column holds the input block and the contact line. The 忘记用户名 row built
        // above is not placed in it.
        linearLayout4.addView(linearLayout3);
        login2.addView(linearLayout4);
        mLayout.addView(mLinearLayout);
        mLayout.addView(login2);
        mFrameLayout.addView(mLayout);
        return mFrameLayout;
    }

    /**
     * Switches to the find-account page. It clears the throttle, dismisses and drops the current
     * window, builds the page into contentView and shows it. recoverPhoneInput is shared, so it
     * can have only one parent at a time.
     */
    void showRetrieveAccountPage() {
        this.lastCodeSentTime = -1L;
        if (this.popupWindow != null) {
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
            this.popupWindow = null;
        }
        RelativeLayout mFrameLayout = new RelativeLayout(this.activity);
        mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (this.DIS_WIDTH * this.scale), (int) (this.DIS_HEIGHT * this.scale)));
        RetrieveAccountCloseListener closeClickListener = new RetrieveAccountCloseListener(this);
        // Unlike the other pages, the third flag is true here, and closing goes to
        // RetrieveAccountCloseListener.
        PopWindowLayout mLayout = new PopWindowLayout(this.activity, this.scale, false, true, true, closeClickListener);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(-1, (int) (580.0f * this.scale));
        mLayout.setLayoutParams(layout);
        layout.topMargin = (int) (48.0f * this.scale);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout mLinearLayout = new LinearLayout(this.activity);
        mLinearLayout.setLayoutParams(mLayoutParams);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutParams.topMargin = (int) (48.0f * this.scale);
        mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(this.activity);
        text.setTextColor(Color.WHITE);
        text.setText("找回账号");
        text.getPaint().setFakeBoldText(true);
        text.setTextSize(0, 48.0f * this.scale);
        mLinearLayout.addView(text);
        RelativeLayout.LayoutParams login = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout login2 = new LinearLayout(this.activity);
        login2.setLayoutParams(login);
        login2.setOrientation(LinearLayout.VERTICAL);
        login.topMargin = (int) (144.0f * this.scale);
        login2.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams lineParam = Utils.generateParam(660, 72, this.scale);
        LinearLayout.LayoutParams remParams = Utils.generateParam(660, 72, this.scale);
        LinearLayout.LayoutParams remove = Utils.generateParam(30, 30, this.scale);
        LinearLayout phoneInputLayout = new LinearLayout(this.activity);
        phoneInputLayout.setOrientation(LinearLayout.HORIZONTAL);
        phoneInputLayout.setLayoutParams(lineParam);
        // Clear button passed to the ClearButtonTextWatcher on recoverPhoneInput, with
        // ClearRecoverPhoneClickListener as its click handler.
        Button remove2 = Utils.generateButton(this.activity, remove, new ClearRecoverPhoneClickListener(this));
        this.recoverPhoneInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
        this.recoverPhoneInput.setSingleLine(true);
        this.recoverPhoneInput.setLayoutParams(remParams);
        this.recoverPhoneInput.setTextSize(0, 36.0f * this.scale);
        this.recoverPhoneInput.setPadding((int) (24.0f * this.scale), 0, 0, 0);
        this.recoverPhoneInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        this.recoverPhoneInput.setHint("请输入手机号");
        // Each build adds another watcher to the same recoverPhoneInput.
        this.recoverPhoneInput.addTextChangedListener(new ClearButtonTextWatcher(this, remove2));
        phoneInputLayout.addView(this.recoverPhoneInput);
        login2.addView(phoneInputLayout);
        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        loginParams.topMargin = (int) (36.0f * this.scale);
        Button loginButton = new Button(this.activity);
        loginButton.setLayoutParams(loginParams);
        loginButton.setPadding(0, 0, 0, 0);
        loginButton.setGravity(Gravity.CENTER);
        loginButton.setTextSize(0, 36.0f * this.scale);
        loginButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
        loginButton.setTextColor(Color.WHITE);
        loginButton.getPaint().setFakeBoldText(true);
        loginButton.setText("找回账号");
        // RecoverAccountClickListener handles the press. requestAccountRecovery holds the
        // validation and request guard.
        loginButton.setOnClickListener(new RecoverAccountClickListener(this));
        login2.addView(loginButton);
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (50.0f * this.scale));
        txtParams.topMargin = (int) (5.0f * this.scale);
        LinearLayout centerText4 = new LinearLayout(this.activity);
        centerText4.setLayoutParams(txtParams);
        centerText4.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams textpasswordparams2 = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (50.0f * this.scale));
        TextView tv4 = new TextView(this.activity);
        tv4.setLayoutParams(textpasswordparams2);
        tv4.setText("如您忘记密保邮箱及密保手机,请联系客服进行申诉");
        tv4.getPaint().setFakeBoldText(true);
        tv4.setTextSize(0, 30.0f * this.scale);
        // 05 is an octal literal equal to 5, so this is the same 5/117/251 blue used for 忘记用户名.
        tv4.setTextColor(Color.rgb(05, 117, 251));
        tv4.setPadding(0, (int) (10.0f * this.scale), 0, 0);
        centerText4.addView(tv4);
        LinearLayout.LayoutParams textWordparams = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        LinearLayout centerText3 = new LinearLayout(this.activity);
        centerText3.setLayoutParams(textWordparams);
        centerText3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams textpasswordparams = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        TextView tv3 = new TextView(this.activity);
        tv3.setLayoutParams(textpasswordparams);
        tv3.setText("联系客服: " + GMcenter.getConfigInfo().getCustomerService());
        tv3.getPaint().setFakeBoldText(true);
        tv3.setTextSize(0, 30.0f * this.scale);
        tv3.setTextColor(Color.rgb(05, 117, 251));
        tv3.setPadding(0, (int) (5.0f * this.scale), 0, 0);
        tv3.setGravity(Gravity.CENTER);
        centerText3.addView(tv3);
        login2.addView(centerText4);
        login2.addView(centerText3);
        mLayout.addView(mLinearLayout);
        mLayout.addView(login2);
        mFrameLayout.addView(mLayout);
        // Set before showPopupWindow, which wraps it in the new window because popupWindow was
        // nulled above.
        this.contentView = mFrameLayout;
        showPopupWindow();
    }

    /**
     * Builds the same find-account layout as showRetrieveAccountPage and returns it without
     * touching popupWindow, contentView or the throttle. It re-adds recoverPhoneInput to a new
     * parent and attaches another watcher to it.
     */
    private View buildRetrieveAccountView() {
        RelativeLayout mFrameLayout = new RelativeLayout(this.activity);
        mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (this.DIS_WIDTH * this.scale), (int) (this.DIS_HEIGHT * this.scale)));
        RetrieveAccountCloseListener closeClickListener = new RetrieveAccountCloseListener(this);
        PopWindowLayout mLayout = new PopWindowLayout(this.activity, this.scale, false, true, true, closeClickListener);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(-1, (int) (580.0f * this.scale));
        mLayout.setLayoutParams(layout);
        layout.topMargin = (int) (48.0f * this.scale);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout mLinearLayout = new LinearLayout(this.activity);
        mLinearLayout.setLayoutParams(mLayoutParams);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutParams.topMargin = (int) (48.0f * this.scale);
        mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(this.activity);
        text.setTextColor(Color.WHITE);
        text.setText("找回账号");
        text.getPaint().setFakeBoldText(true);
        text.setTextSize(0, 48.0f * this.scale);
        mLinearLayout.addView(text);
        RelativeLayout.LayoutParams login = new RelativeLayout.LayoutParams(-1, -2);
        LinearLayout login2 = new LinearLayout(this.activity);
        login2.setLayoutParams(login);
        login2.setOrientation(LinearLayout.VERTICAL);
        login.topMargin = (int) (144.0f * this.scale);
        login2.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams lineParam = Utils.generateParam(660, 72, this.scale);
        LinearLayout.LayoutParams remParams = Utils.generateParam(660, 72, this.scale);
        LinearLayout.LayoutParams remove = Utils.generateParam(30, 30, this.scale);
        LinearLayout phoneInputLayout = new LinearLayout(this.activity);
        phoneInputLayout.setOrientation(LinearLayout.HORIZONTAL);
        phoneInputLayout.setLayoutParams(lineParam);
        Button remove2 = Utils.generateButton(this.activity, remove, new ClearRecoverPhoneClickListener(this));
        this.recoverPhoneInput.setTextColor(this.activity.getResources().getColor(ConfigInfo.getIdByName(this.activity, "color", "game_sdk_black")));
        this.recoverPhoneInput.setSingleLine(true);
        this.recoverPhoneInput.setLayoutParams(remParams);
        this.recoverPhoneInput.setTextSize(0, 36.0f * this.scale);
        this.recoverPhoneInput.setPadding((int) (24.0f * this.scale), 0, 0, 0);
        this.recoverPhoneInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        this.recoverPhoneInput.setHint("请输入手机号");
        this.recoverPhoneInput.addTextChangedListener(new ClearButtonTextWatcher(this, remove2));
        phoneInputLayout.addView(this.recoverPhoneInput);
        login2.addView(phoneInputLayout);
        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        loginParams.topMargin = (int) (36.0f * this.scale);
        Button loginButton = new Button(this.activity);
        loginButton.setLayoutParams(loginParams);
        loginButton.setPadding(0, 0, 0, 0);
        loginButton.setGravity(Gravity.CENTER);
        loginButton.setTextSize(0, 36.0f * this.scale);
        loginButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
        loginButton.setTextColor(Color.WHITE);
        loginButton.getPaint().setFakeBoldText(true);
        loginButton.setText("找回账号");
        loginButton.setOnClickListener(new RecoverAccountClickListener(this));
        login2.addView(loginButton);
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (50.0f * this.scale));
        txtParams.topMargin = (int) (5.0f * this.scale);
        LinearLayout centerText4 = new LinearLayout(this.activity);
        centerText4.setLayoutParams(txtParams);
        centerText4.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams textpasswordparams2 = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (50.0f * this.scale));
        TextView tv4 = new TextView(this.activity);
        tv4.setLayoutParams(textpasswordparams2);
        tv4.setText("如您忘记密保邮箱及密保手机,请联系客服进行申诉");
        tv4.getPaint().setFakeBoldText(true);
        tv4.setTextSize(0, 30.0f * this.scale);
        tv4.setTextColor(Color.rgb(05, 117, 251));
        tv4.setPadding(0, (int) (10.0f * this.scale), 0, 0);
        centerText4.addView(tv4);
        LinearLayout.LayoutParams textWordparams = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        LinearLayout centerText3 = new LinearLayout(this.activity);
        centerText3.setLayoutParams(textWordparams);
        centerText3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams textpasswordparams = new LinearLayout.LayoutParams((int) (660.0f * this.scale), (int) (72.0f * this.scale));
        TextView tv3 = new TextView(this.activity);
        tv3.setLayoutParams(textpasswordparams);
        tv3.setText("联系客服: " + GMcenter.getConfigInfo().getCustomerService());
        tv3.getPaint().setFakeBoldText(true);
        tv3.setTextSize(0, 30.0f * this.scale);
        tv3.setTextColor(Color.rgb(05, 117, 251));
        tv3.setPadding(0, (int) (5.0f * this.scale), 0, 0);
        tv3.setGravity(Gravity.CENTER);
        centerText3.addView(tv3);
        login2.addView(centerText4);
        login2.addView(centerText3);
        mLayout.addView(mLinearLayout);
        mLayout.addView(login2);
        mFrameLayout.addView(mLayout);
        return mFrameLayout;
    }

    /**
     * Validates the trimmed number with InputValidator.isValidAccount, then sends findAccount
     * unless one is already waiting. accountRequesting stays true until a type 12 callback clears
     * it.
     */
    void requestAccountRecovery() {
        if (!InputValidator.isValidAccount(this.recoverPhoneInput.getText().toString().trim())) {
            AccountSecurityWindow.showShortToast(this.activity, "手机号有误");
        } else if (!this.accountRequesting) {
            LoadingDialog.show(this.activity, "加载中...");
            SdkApiClient.findAccount(this.activity, this, this.recoverPhoneInput.getText().toString().trim());
            this.accountRequesting = true;
        }
    }

    @Override
    public final void onError(int businessType, int errorCode) {
        switch (businessType) {
            case 10:
                // Clearing the flag lets requestCheckCode run again, but lastCodeSentTime is not
                // reset, so checkPhoneAndSend still applies the 60-second wait.
                this.codeRequesting = false;
                LoadingDialog.hide();
                return;
            case 11:
                LoadingDialog.hide();
                this.resetRequesting = false;
                return;
            case 12:
                LoadingDialog.hide();
                this.accountRequesting = false;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(int businessType, Object result) {
        String decodeResult = null;
        switch (businessType) {
            case 10:
                this.codeRequesting = false;
                LoadingDialog.hide();
                // A null or empty reply leaves lastCodeSentTime stamped, so the user still waits
                // 60 seconds.
                if (result != null && result.toString().length() > 0) {
                    try {
                        decodeResult = Utils.jsonDecoder(result.toString());
                        if (decodeResult != null) {
                            // getInt throws JSONException when "code" is missing or not a number.
                            // The catch below handles that.
                            if (new JSONObject(decodeResult).getInt("code") == 1) {
                                // 2001 carries the untrimmed phone text shown to the user.
                                postResult(2001, "验证码已发送到" + this.phoneInput.getText().toString());
                                return;
                            }
                            // Any code other than 1 clears the throttle so the user can ask again
                            // at once.
                            this.lastCodeSentTime = -1L;
                            // Text containing '@' picks the security-email wording; otherwise the
                            // security-phone wording is used. Both are posted as 2002.
                            if (this.phoneInput.getText().toString().indexOf("@") != -1) {
                                postResult(2002, "该密保邮箱不存在");
                                return;
                            } else {
                                postResult(2002, "该密保手机不存在");
                                return;
                            }
                        }
                        // Reached when the decoder returns null. The send is treated as failed,
                        // and the throttle is cleared.
                        this.lastCodeSentTime = -1L;
                        postResult(2002, "验证码发送失败");
                        return;
                    } catch (Exception e) {
                        // A parse failure also clears the throttle but posts nothing, so the user
                        // sees no message.
                        this.lastCodeSentTime = -1L;
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 11:
                // Reset reply: 3001 when "code" is 1, 3002 for any other code. A null decode or an
                // exception posts nothing.
                this.resetRequesting = false;
                LoadingDialog.hide();
                if (result != null && result.toString().length() > 0) {
                    try {
                        decodeResult = Utils.jsonDecoder(result.toString());
                        if (decodeResult != null) {
                            if (new JSONObject(decodeResult).getInt("code") == 1) {
                                postResult(3001, "密码已重置");
                                return;
                            } else {
                                postResult(3002, "密码重置失败");
                                return;
                            }
                        }
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 12:
                // Find-account reply: 4001 quotes the trimmed number from recoverPhoneInput, and
                // 4002 is sent for any other code. A null decode or an exception posts nothing.
                this.accountRequesting = false;
                LoadingDialog.hide();
                if (result != null && result.toString().length() > 0) {
                    try {
                        decodeResult = Utils.jsonDecoder(result.toString());
                        if (decodeResult != null) {
                            if (new JSONObject(decodeResult).getInt("code") == 1) {
                                postResult(4001, "用户名已发送到您的" + this.recoverPhoneInput.getText().toString().trim());
                                return;
                            } else {
                                postResult(4002, "找回账号失败");
                                return;
                            }
                        }
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            // Unknown business types are ignored, and no flag is touched.
            default:
                return;
        }
    }
}
