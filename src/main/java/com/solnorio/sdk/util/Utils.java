/*
 * Static helpers shared across the SDK. E logs nothing unless sDebug is set. checkInt, checkEmpty
 * and checkCoopId return defaults instead of throwing. Every request goes through the private
 * request method, which puts ac and time before the caller's pairs. getJsonPay alone applies
 * toEncode and URL encoding; the other builders return plain JSON. jsonDecoder undoes toEncode for
 * replies.
 */
package com.solnorio.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类：日志、类型检查、视图辅助，以及发给服务器的请求内容（JSON，经 toEncode 编码）。
 */
public final class Utils {
	/**
	 * Set from the meta-data debug_type; E logs only while it is true.
	 */
	public static boolean sDebug = false;

	private static final String TAG = "GameSDK";

	public static void E(String msg) {
		if (sDebug) {
			Log.e(TAG, msg);
		}
	}

	public static void E(String msg, Throwable throwable) {
		if (sDebug) {
			Log.e(TAG, msg, throwable);
		}
	}

	/**
	 * A number, or text holding one, as an int; anything else (null, JSON null, other text) is 0.
	 */
	public static int checkInt(Object value) {
		// Fractions are cut toward zero: 3.9 gives 3 and -3.9 gives -3.
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				// Parsing as a double accepts text such as "12.0" or "1e3" (giving 1000). The cast
				// clamps values beyond the int range to Integer.MAX_VALUE or MIN_VALUE and turns
				// "NaN" into 0.
				return (int) Double.parseDouble(((String) value).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * The value as text; null and JSON null become "".
	 */
	public static String checkEmpty(Object value) {
		// JSONObject.NULL is a real object whose toString is "null", so it is caught here;
		// otherwise the text "null" would come back.
		if (value == null || JSONObject.NULL.equals(value)) {
			return "";
		}
		return value.toString();
	}

	/**
	 * The channel's coop id from the APK's channel entry; one that is not a number is channel 1.
	 */
	public static int checkCoopId(String coopId) {
		// Only NumberFormatException is caught, so the caller must pass non-null text; trim lets "
		// 12 " give 12.
		try {
			return Integer.parseInt(coopId.trim());
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	public static void removeParentView(View view) {
		// The parent's type is checked first, so a view not yet attached, or one under a parent
		// that is not a ViewGroup, is left alone.
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * Layout params of a design size (640 wide screen) times the screen's scale.
	 */
	public static LinearLayout.LayoutParams generateParam(int width, int height, float scale) {
		// Example: a 100 by 40 box at scale 1.5 gives 150 by 60. The cast truncates, so 33 at 1.5
		// gives 49.
		return new LinearLayout.LayoutParams((int) (width * scale), (int) (height * scale));
	}

	/**
	 * A hidden clear-field button; the caller shows it when its field has text.
	 */
	public static Button generateButton(Context context, LinearLayout.LayoutParams layoutParams,
			View.OnClickListener listener) {
		Button button = new Button(context);
		button.setBackgroundResource(ConfigInfo.getIdByName(context, "drawable", "game_sdk_clear"));
		button.setLayoutParams(layoutParams);
		button.setVisibility(View.GONE);
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * Removes the view's default background (an EditText's underline).
	 */
	public static void setBackground(View view) {
		setBackground(view, null);
	}

	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable drawable) {
		// View.setBackground exists only from API 16, so older devices take the deprecated call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel. At density 1.5, 10 dp gives 15
		// and 11 dp gives 16.5 + 0.5 = 17.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getMD5Str(String text) {
		try {
			// Every Java platform must support UTF-8, so the catch below turns an impossible
			// checked exception into an unchecked one.
			return ByteHasher.hash(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The wire encoding of a request's JSON: Base64 of its UTF-8 bytes.
	 */
	public static String toEncode(String json) {
		try {
			// NO_WRAP keeps the output on one line, with no line breaks to spoil a URL or form
			// value.
			return Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A reply's JSON: plain JSON passes through, an encoded reply is decoded; null when it is
	 * neither.
	 */
	public static String jsonDecoder(String reply) {
		if (reply == null) {
			return null;
		}
		String text = reply.trim();
		// After trimming, a reply starting with { or [ is taken as plain JSON; anything else is
		// tried as Base64.
		if (text.startsWith("{") || text.startsWith("[")) {
			return text;
		}
		try {
			// DEFAULT accepts line breaks in the input. Malformed Base64 gives null. Valid Base64
			// of non-JSON bytes comes back as it is, so callers must still handle a parse failure.
			return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
		} catch (IllegalArgumentException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * A request of the account kind: action, time, the account and password, the app and channel,
	 * and the saved game account (uuid) for an auto-login.
	 */
	public static String getJsonInfo(String ac, Context context, String username, String password,
			ConfigInfo config) {
		// JSONObject.put with a null value removes the key, so a missing uuid or password is left
		// off the request rather than sent as null.
		return request(ac, "username", username, "password", password, "appid", config.getAppId(), "coopid",
				config.getCoopId(), "uuid", config.getUuid());
	}

	/**
	 * A request for an SMS code sent to the phone ("email" on the wire, as everywhere in the
	 * protocol); type 2 binds, 3 registers, empty recovers a password.
	 */
	public static String getCheckCodeJsonInfo(String ac, Context context, String phone, String username, String type,
			String countryCode) {
		return request(ac, "email", phone, "username", username, "type", type, "countryCode", countryCode);
	}

	public static String getPhoneJsonInfo(String ac, Context context, String phone, String password, String checkCode,
			String countryCode, ConfigInfo config) {
		// The same email key carries the phone; appid and coopid come from config.
		return request(ac, "email", phone, "password", password, "checkcode", checkCode, "countryCode", countryCode,
				"appid", config.getAppId(), "coopid", config.getCoopId());
	}

	/**
	 * The real-name check of the logged-in session: the name and the ID card number (sfz).
	 */
	public static String getJsonInfoByShiming(String ac, Context context, String realName, String idCard,
			ConfigInfo config) {
		// The session id is read at call time from the GMcenter for this context.
		return request(ac, "realname", realName, "sfz", idCard, "sessionid", GMcenter.getCenter(context).getSid(),
				"appid", config.getAppId());
	}

	/**
	 * The order request of PayActivity, ready to send: encoded, then URL-encoded.
	 */
	public static String getJsonPay(Activity activity, String rmb, String productName, int appid, int coopid)
			throws UnsupportedEncodingException {
		// The steps run in a fixed order: JSON, then Base64 by toEncode, then URL encoding. The
		// URL encoding comes last because Base64 output may hold +, / and =, which a query string
		// would misread.
		return URLEncoder.encode(toEncode(request("pay", "sessionid", GMcenter.getCenter(activity).getSid(), "rmb", rmb,
				"productname", productName, "appid", appid, "coopid", coopid)), "UTF-8");
	}

	/**
	 * The JSON of a request: its action, the time, then the given keys and values in pairs.
	 */
	private static String request(String ac, Object... keysAndValues) {
		JSONObject json = new JSONObject();
		try {
			// ac and time go in first, so a caller pair using either key would overwrite them.
			json.put("ac", ac);
			// time is sent as the decimal text of the epoch milliseconds, not as a JSON number.
			json.put("time", Long.toString(System.currentTimeMillis()));
			// Pairs are read two at a time, so callers must pass an even count with a String key
			// at each even position.
			for (int i = 0; i < keysAndValues.length; i += 2) {
				json.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			// JSONException is checked, so it is rethrown unchecked and the builders need no
			// throws clause.
			throw new IllegalStateException(e);
		}
		return json.toString();
	}
}
