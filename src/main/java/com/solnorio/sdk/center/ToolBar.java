/*
 * Builds a horizontal bar of icon buttons from the ConfigInfo switches, with an end cap at each
 * side and optional middle buttons. Each button's text holds a short tag, which onClick reads back
 * to choose the web page to open. onSuccess parses a JSON settings reply into ConfigInfo and posts
 * message 200 to ToolBarHandler, which calls buildButtons so the bar is redrawn with the new
 * switches. The requesting flag is set after the first build and cleared when a type 0 request
 * reports back.
 */
package com.solnorio.sdk.center;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solnorio.sdk.account.AccountSecurityWindow;
import com.solnorio.sdk.account.ToolBarWebPopWindow;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.listener.ActionBarlistener;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.Utils;
import com.txhd.txst.dhyx.R;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 自定义ToolBar视图组件
 *
 */
public final class ToolBar extends LinearLayout implements View.OnClickListener, ResultCallback
{

  private static final int[] iconIds = null;
  /**
   * buttons[i] shows tags[i]; both arrays are rebuilt together in buildButtons.
   */
  private Button[] buttons = null;
  private static String[] tags = null;
  /**
   * Work lists filled by buildButtons, one tag and one null placeholder per button, so their sizes
   * always match.
   */
  private List tagList = new LinkedList();
  private List buttonList = new LinkedList();
  private ActionBarlistener actionBarListener;
  private GMcenter gmCenter;
  /**
   * Set once the constructor has built the bar; cleared when a type 0 request reports success or
   * error.
   */
  private boolean requesting;
  private Context context;
  /**
   * Size factor from ImageUtils; every width and height below is a multiple of it.
   */
  private float scale;
  /**
   * Taken from ConfigInfo.letterNum by the side-aware constructor, and replaced by the reply's
   * letternum in onSuccess.
   */
  private int letterCount = 0;
  private ConfigInfo configInfo;
  /**
   * Created with the view, so the rebuilds that onSuccess posts run on the thread that built the
   * ToolBar.
   */
  private Handler handler = new ToolBarHandler(this);
  private Button closeButton;
  /**
   * When true, "r" comes first and "e" last, and they draw the rightend and right icons; when
   * false the order is reversed and they draw end and left.
   */
  private boolean rightSide;

  static {
    int[] ids = { R.id.BtnStartGame2, com.yuetu.shentu.R.id.TextLebelRecentLogin, com.yuetu.shentu.R.id.TextLebelAllSeverTitle, R.id.TextTipSelectAgent, R.id.LableUserProtocol };
  }

  /**
   * Leaves rightSide false and letterCount 0, so the bar has the left-side order and the plain
   * manage icon.
   */
  private ToolBar(Context context, ActionBarlistener actionBarListener) {
    super(context);
    this.actionBarListener = actionBarListener;
    this.context = context;
    this.gmCenter = GMcenter.getInstance(this.context);

    this.scale = ImageUtils.getScaleFactor640(this.context);
    this.configInfo = GMcenter.getConfigInfo();
    // requesting starts false on a new instance, so this build runs once per construction.
    if (!this.requesting) {
      buildButtons();
      this.requesting = true;
    }
  }

  public ToolBar(Context context, ActionBarlistener actionBarListener, boolean rightSide) {
    super(context);
    this.rightSide = rightSide;
    this.actionBarListener = actionBarListener;
    this.context = context;
    this.gmCenter = GMcenter.getInstance(this.context);

    this.scale = ImageUtils.getScaleFactor640(this.context);
    this.configInfo = GMcenter.getConfigInfo();
    if (!this.requesting) {
      // The letter count of the getloginkey reply: above 0 the manage icon has the letter badge.
      this.letterCount = this.configInfo.getLetterNum();
      buildButtons();
      this.requesting = true;
    }
  }

  /**
   * Rebuilds the tags and buttons from the current ConfigInfo switches, then replaces all child
   * views. The order is one end cap, then a, p, m, b and ps, each only when its switch equals 1,
   * then the other end cap. E.g. rightSide false with moreApp 1 and manage 1 gives e, a, m, r.
   */
  void buildButtons()
  {
    // Clearing first keeps repeated rebuilds from piling up old tags.
    this.tagList.clear();
    this.buttonList.clear();

    if (!this.rightSide) {
      this.tagList.add("e");
      this.buttonList.add(null);
    } else {
      this.tagList.add("r");
      this.buttonList.add(null);
    }

    if (GMcenter.getConfigInfo().getMoreApp() == 1) {
      this.tagList.add("a");
      this.buttonList.add(null);
    }

    if (GMcenter.getConfigInfo().getPayLog() == 1) {
      this.tagList.add("p");
      this.buttonList.add(null);
    }

    if (GMcenter.getConfigInfo().getManage() == 1) {
      this.tagList.add("m");
      this.buttonList.add(null);
    }

    if (GMcenter.getConfigInfo().getBbs() == 1) {
      this.tagList.add("b");
      this.buttonList.add(null);
    }

    if (GMcenter.getConfigInfo().getPack() == 1) {
      this.tagList.add("ps");
      this.buttonList.add(null);
    }

    if (!this.rightSide) {
      this.tagList.add("r");
      this.buttonList.add(null);
    } else {
      this.tagList.add("e");
      this.buttonList.add(null);
    }

    // The arrays are recreated from the lists; buttons holds only nulls until the loop below fills
    // it.
    this.buttons = null;
    this.tags = (String[])this.tagList.toArray(new String[0]);
    this.buttons = ((Button[])this.buttonList.toArray(new Button[0]));
    removeAllViews();

    // Height is 80 * scale.
    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(80.0F * this.scale)));
    setOrientation(LinearLayout.HORIZONTAL);

    for (int i = 0; i < this.buttons.length; i++) {
      String icon = "";
      this.buttons[i] = new Button(this.context);
      this.buttons[i].setBackgroundColor(Color.TRANSPARENT);
      // The tag goes in as the button text so onClick can read it back; text size 1 keeps it
      // barely visible over the icon.
      this.buttons[i].setText(this.tags[i]);
      this.buttons[i].setTextSize(1.0F);
      this.buttons[i].setPadding(Utils.dip2px(this.context, 10.0F), 0, 0, 0);
      this.buttons[i].setGravity(Gravity.CENTER_VERTICAL);
      this.buttons[i].setTextColor(Color.parseColor("#444444"));
      this.buttons[i].setOnClickListener(this);

      // End caps are half width: at scale 1.5 they are 60 by 120 px, while the other buttons are
      // 120 by 120.
      if ((this.tags[i] == "r") || (this.tags[i] == "e"))
        this.buttons[i].setLayoutParams(new LinearLayout.LayoutParams((int)(40.0F * this.scale), (int)(80.0F * this.scale)));
      else {
        this.buttons[i].setLayoutParams(new LinearLayout.LayoutParams((int)(80.0F * this.scale), (int)(80.0F * this.scale)));
      }

      // Maps each tag to a drawable suffix; r and e pick a different icon depending on rightSide.
      if (this.tags[i] == "r")
      {
        if (this.rightSide)
          icon = "rightend";
        else {
          icon = "end";
        }
      }
      else if (this.tags[i] == "b")
      {
        icon = "bbs";
      }
      else if (this.tags[i] == "a") {
        icon = "moreapp";
      }
      else if (this.tags[i] == "m")
      {
        if (this.letterCount <= 0)
          icon = "manage";
        else {
          icon = "manage_letter";
        }
      }
      else if (this.tags[i] == "p")
      {
        icon = "paylog";
      }
      else if (this.tags[i] == "ps")
      {
        icon = "pack";
      }
      else if (this.tags[i] == "e")
      {
        if (this.rightSide)
          icon = "right";
        else {
          icon = "left";
        }
      }
      // Fallback for a tag with no mapping; each tag that buildButtons adds has one, so this
      // applies only to a tag added without an icon.
      if (icon == "") {
        icon = "logo";
      }

      // Looks up a name such as game_sdk_toolbaricon_bbs; a missing drawable gives id 0, which
      // getIdByName logs.
      this.buttons[i].setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_toolbaricon_" + icon));
      addView(this.buttons[i]);
    }
  }

  /**
   * Recreates the buttons from the existing tags without reading ConfigInfo again; the per-button
   * setup matches buildButtons.
   */
  private void layoutButtons() {
    removeAllViews();

    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(80.0F * this.scale)));
    setOrientation(LinearLayout.HORIZONTAL);

    for (int i = 0; i < this.buttons.length; i++) {
      String icon = "";
      this.buttons[i] = new Button(this.context);
      this.buttons[i].setBackgroundColor(Color.TRANSPARENT);
      this.buttons[i].setText(this.tags[i]);
      this.buttons[i].setTextSize(1.0F);
      this.buttons[i].setPadding(Utils.dip2px(this.context, 10.0F), 0, 0, 0);
      this.buttons[i].setGravity(Gravity.CENTER_VERTICAL);
      this.buttons[i].setTextColor(Color.parseColor("#444444"));
      this.buttons[i].setOnClickListener(this);

      if ((this.tags[i] == "r") || (this.tags[i] == "e"))
        this.buttons[i].setLayoutParams(new LinearLayout.LayoutParams((int)(40.0F * this.scale), (int)(80.0F * this.scale)));
      else {
        this.buttons[i].setLayoutParams(new LinearLayout.LayoutParams((int)(80.0F * this.scale), (int)(80.0F * this.scale)));
      }
      if (this.tags[i] == "r")
      {
        if (this.rightSide)
          icon = "rightend";
        else {
          icon = "end";
        }
      }
      else if (this.tags[i] == "b")
      {
        icon = "bbs";
      }
      else if (this.tags[i] == "a") {
        icon = "moreapp";
      }
      else if (this.tags[i] == "m")
      {
        if (this.letterCount <= 0)
          icon = "manage";
        else {
          icon = "manage_letter";
        }
      }
      else if (this.tags[i] == "p")
      {
        icon = "paylog";
      }
      else if (this.tags[i] == "ps")
      {
        icon = "pack";
      }
      else if (this.tags[i] == "e")
      {
        if (this.rightSide)
          icon = "right";
        else {
          icon = "left";
        }
      }
      if (icon == "")
        icon = "logo";
      this.buttons[i].setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_toolbaricon_" + icon));
      addView(this.buttons[i]);
    }
  }

  /**
   * Dispatches on the tag text. b, a and ps call changeBar(0) and open their web pages. m and p
   * need getIsLogin() == 1, and otherwise show a please-log-in toast; m passes 1 to changeBar when
   * the user is logged in. The end caps e and r match no branch, so clicking them does nothing
   * here.
   */
  @Override
  public void onClick(View v)
  {
    String tag = ((Button)v).getText().toString();
    // A new dismiss listener is made for each click and handed to the popup.
    ToolBarDismissListener dismissListener = new ToolBarDismissListener(this);
    if (tag.equals("b")) {
      this.actionBarListener.changeBar(0);
      ToolBarWebPopWindow.create(this.context).show("bbs", dismissListener);
    } else if (tag.equals("a")) {
      this.actionBarListener.changeBar(0);
      ToolBarWebPopWindow.create(this.context).show("moreapp", dismissListener);
    } else if (tag.equals("m")) {
      if (this.gmCenter.getIsLogin() == 1) {
        this.actionBarListener.changeBar(1);
        ToolBarWebPopWindow.create(this.context).show("manage", dismissListener);
      } else {
        this.actionBarListener.changeBar(0);
        AccountSecurityWindow.showShortToast(this.context, "请先登录");
      }
    } else if (tag.equals("p")) {
      if (this.gmCenter.getIsLogin() == 1) {
        this.actionBarListener.changeBar(0);
        ToolBarWebPopWindow.create(this.context).show("payorder", dismissListener);
      } else {
        this.actionBarListener.changeBar(0);
        AccountSecurityWindow.showShortToast(this.context, "请先登录");
      }
    } else if (tag.equals("ps")) {
      this.actionBarListener.changeBar(0);
      ToolBarWebPopWindow.create(this.context).show("pack", dismissListener);
    }
  }

  /**
   * Only request type 0 is tracked: its failure clears requesting, and other types are ignored.
   */
  @Override
  public void onError(int url, int err)
  {
    switch (url) {
    case 0:
      this.requesting = false;
      break;
    }
  }

  @Override
  public void onSuccess(int type, Object obj)
  {
    try
    {
      switch (type) {
      case 0:
        // Cleared before parsing, so a malformed reply still ends the request.
        this.requesting = false;
        // A null or empty reply changes nothing and causes no rebuild.
        if (obj != null)
          if (obj.toString().length() > 0) {
            JSONObject json = new JSONObject(obj.toString());
            // Keys are applied in order. json.get and getInt throw on a missing key, and the catch
            // below then skips the rest. So a reply without thirdstatus updates only letterCount
            // and posts no rebuild.
            this.letterCount = Utils.checkInt(json.get("letternum"));
            this.configInfo.setThirdStatus(json.getInt("thirdstatus"));
            this.configInfo.setBbs(Utils.checkInt(json.get("bbs")));
            this.configInfo.setMoreApp(Utils.checkInt(json.get("moreapp")));
            this.configInfo.setManage(Utils.checkInt(json.get("manage")));
            this.configInfo.setPayLog(Utils.checkInt(json.get("paylog")));
            this.configInfo.setPack(Utils.checkInt(json.get("pack")));
            this.configInfo.setQqAppId(Utils.checkEmpty(json.get("qq_appid")));
            this.configInfo.setQqAppSecret(Utils.checkEmpty(json.get("qq_appsecret")));
            this.configInfo.setSinaAppId(Utils.checkEmpty(json.get("sina_appid")));
            this.configInfo.setSinaAppSecret(Utils.checkEmpty(json.get("sina_appsecret")));
            // The rebuild is sent to the handler as message 200, after all the new switches are
            // stored in ConfigInfo.
            Message message = new Message();
            message.what = 200;
            this.handler.sendMessage(message);
          }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
