/*
 * Stand-in for the SDK's server (a sign-in and billing service, not rebuilt): a small HTTP server
 * on 127.0.0.1 that answers the requests SdkApiClient sends (GET /sdkapi.php, one "ac" per
 * action, or an encoded "params" JSON that carries its own "ac"), from in-memory accounts.
 * Replies the SDK decodes are sent encoded (Base64 of the UTF-8 JSON, as Utils.toEncode does);
 * replies it reads raw are plain JSON. Point the SDK at it with the system property sdk.api.url.
 */
package com.solnorio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
	/** One player's account. */
	public static class Account {
		public final String username;
		public String password;
		public final int uid;
		/** The game account (role slot) the login page offers for this account. */
		public final int uuid;
		public String phone;
		public boolean realName;
		/** The game-currency balance the pay screen offers (getyue). */
		public double balance;

		Account(String username, String password, int uid) {
			this.username = username;
			this.password = password;
			this.uid = uid;
			this.uuid = 100000 + uid;
		}
	}

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, JSONObject> lastRequests = new HashMap<String, JSONObject>();
	/** The last SMS code "sent" to each phone (checkcode), which register, reset and bind check. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private int nextUid = 1;
	private int nextSession = 1;
	/** Pay orders the pay page's channels opened (pay_order): the game's order id -> the server's. */
	private final Map<String, String> payOrders = new HashMap<String, String>();

	/** The flags the getloginkey reply carries; a test may change them. */
	public final Map<String, Object> config = new HashMap<String, Object>();
	private final Set<String> failing = new HashSet<String>();
	private HttpServer server;

	private int updateFlag;
	private String updatePackage = "";
	private byte[] updateApk;

	public SdkServer() {
		config.put("letternum", 0);
		config.put("bbs", 1);
		config.put("kefu", "400-000-0000");
		config.put("oneregister", 1);
		config.put("phoneregister", 0);
		config.put("manage", 1);
		config.put("moreapp", 1);
		config.put("pack", 1);
		config.put("paylog", 1);
		config.put("qq_appid", "");
		config.put("qq_appsecret", "");
		config.put("sina_appid", "");
		config.put("sina_appsecret", "");
		config.put("thirdstatus", 0);
		config.put("closelogin", 0);
		config.put("closepay", 0);
		config.put("closereg", 0);
		config.put("isshiming", 0);
		config.put("shimingrenzheng", 0);
	}

	/** Starts on a free port of 127.0.0.1 and returns the address to give sdk.api.url. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
		return url();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Creates an account, as registering does. */
	public synchronized Account addAccount(String username, String password) {
		Account account = new Account(username, password, nextUid++);
		accounts.put(username, account);
		return account;
	}

	public synchronized Account account(String username) {
		return accounts.get(username);
	}

	/** The last request of this action ("ac") that reached the server, or null. */
	public synchronized JSONObject lastRequest(String ac) {
		return lastRequests.get(ac);
	}

	/** The SMS code last sent to this phone, as the player reads it off the phone; null when none. */
	public synchronized String code(String phone) {
		return codes.get(phone);
	}

	/** Requests of this action (the request's "ac") answer HTTP 500 from now on. */
	public synchronized void fail(String ac) {
		failing.add(ac);
	}

	/** Requests of this action answer again. */
	public synchronized void recover(String ac) {
		failing.remove(ac);
	}

	/** The version check answers that an update is there, downloadable from this server. */
	public synchronized void offerUpdate(String packageName, byte[] apk) {
		updateFlag = 1;
		updatePackage = packageName;
		updateApk = apk;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String body;
		byte[] bytes;
		try {
			if (path.startsWith("/download/")) {
				bytes = download(path.substring("/download/".length()));
				if (bytes == null) {
					status = 404;
					bytes = new byte[0];
				}
			} else {
				Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
				JSONObject request = new JSONObject();
				if (query.containsKey("params")) {
					request = new JSONObject(new String(Base64.getDecoder().decode(query.get("params")),
							StandardCharsets.UTF_8));
				}
				for (Map.Entry<String, String> entry : query.entrySet()) {
					if (!request.has(entry.getKey())) {
						request.put(entry.getKey(), entry.getValue());
					}
				}
				String ac = request.optString("ac");
				synchronized (this) {
					body = failing.contains(ac) ? null : answer(ac, request);
				}
				if (body == null) {
					status = 500;
					body = "";
				}
				bytes = body.getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException e) {
			status = 400;
			bytes = e.toString().getBytes(StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			status = 400;
			bytes = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized byte[] download(String name) {
		return name.equals(updatePackage) ? updateApk : null;
	}

	/** The reply body for one request, or null for an action this server does not know. */
	private String answer(String ac, JSONObject request) throws JSONException {
		lastRequests.put(ac, request);
		JSONObject reply = new JSONObject();
		Account account;
		switch (ac) {
		case "getloginkey":
			for (Map.Entry<String, Object> flag : config.entrySet()) {
				reply.put(flag.getKey(), flag.getValue());
			}
			return reply.toString();
		case "version":
			reply.put("isupdate", updateFlag);
			reply.put("downurl", url() + "/download/" + updatePackage);
			reply.put("packagename", updatePackage);
			return reply.toString();
		case "barurl":
			reply.put("code", 1);
			reply.put("bbsUrl", url() + "/bbs");
			reply.put("moreappUrl", url() + "/moreapp");
			reply.put("paylogUrl", url() + "/paylog");
			return reply.toString();
		case "login":
		case "sinalogin":
		case "qqlogin":
			account = accounts.get(request.optString("username"));
			if (account == null || !account.password.equals(request.optString("password"))) {
				reply.put("code", 0);
				reply.put("msg", "用户名或密码错误");
				return encode(reply);
			}
			reply.put("code", 1);
			reply.put("sessionid", newSession(account));
			reply.put("uid", account.uid);
			reply.put("uuid", account.uuid);
			reply.put("username", account.username);
			reply.put("ischeck", account.phone == null ? 0 : 1);
			reply.put("isshiming", account.realName ? 1 : 0);
			return encode(reply);
		case "logingame":
			account = sessionAccount(request);
			if (account == null || request.optInt("uuid") != account.uuid) {
				reply.put("code", 0);
				reply.put("msg", "登录已失效,请重新登录");
				return encode(reply);
			}
			reply.put("code", 1);
			reply.put("sessionid", newSession(account));
			reply.put("uuid", account.uuid);
			return encode(reply);
		case "logout":
			sessions.values().removeAll(Collections.singleton(request.optString("username")));
			reply.put("code", 1);
			return reply.toString();
		case "roleinfo":
			reply.put("code", sessionAccount(request) == null ? 0 : 1);
			return reply.toString();
		case "reg":
			// One-click (14) and username (16) register; the name must be free.
			if (accounts.containsKey(request.optString("username"))) {
				reply.put("code", -3);
				reply.put("msg", "用户名已经存在");
				return encode(reply);
			}
			account = addAccount(request.optString("username"), request.optString("password"));
			reply.put("code", 1);
			reply.put("msg", "注册成功");
			reply.put("sessionid", newSession(account));
			return encode(reply);
		case "checkcode":
			// type "3" register and "2" bind need a phone no account has; "" (recovery) needs one
			// an account has. The phone comes under "email".
			account = phoneAccount(request.optString("email"));
			if (request.optString("type").isEmpty() == (account == null)) {
				reply.put("code", account == null ? 0 : -1);
				reply.put("msg", account == null ? "该手机号码未绑定账号" : "该手机号码已经绑定其他账号");
				return encode(reply);
			}
			codes.put(request.optString("email"),
					String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000)));
			reply.put("code", 1);
			return encode(reply);
		case "reg_phone":
			// Register with the phone as the account name and its code (15).
			account = phoneAccount(request.optString("email"));
			if (accounts.containsKey(request.optString("email"))) {
				reply.put("code", -3);
			} else if (account != null) {
				reply.put("code", -1112);
			} else if (!request.optString("checkcode").equals(codes.get(request.optString("email")))) {
				reply.put("code", -1111);
			} else {
				codes.remove(request.optString("email"));
				account = addAccount(request.optString("email"), request.optString("password"));
				account.phone = account.username;
				reply.put("code", 1);
				reply.put("sessionid", newSession(account));
			}
			return encode(reply);
		case "reset":
			// The password of the account bound to the phone, with the code sent to it (11).
			account = phoneAccount(request.optString("email"));
			if (account == null || !request.optString("checkcode").equals(codes.get(account.phone))
					|| !request.optString("password").equals(request.optString("password2"))) {
				reply.put("code", 0);
				return encode(reply);
			}
			codes.remove(account.phone);
			account.password = request.optString("password");
			reply.put("code", 1);
			return encode(reply);
		case "findaccount":
			// The account name is "sent" to the phone when an account has it (12).
			reply.put("code", phoneAccount(request.optString("email")) == null ? 0 : 1);
			return encode(reply);
		case "pay_order":
			// A channel link of the pay page: paytype names the channel, cporderid the game's order.
			// The server opens an order with the channel; no order is ever paid here.
			String order = "P" + (payOrders.size() + 1);
			String cpOrder = request.optString("cporderid");
			String money = request.optString("money");
			payOrders.put(cpOrder, order);
			String paytype = request.optString("paytype");
			if (paytype.startsWith("heepay")) {
				reply.put("token_id", "tk_" + order);
				reply.put("agent_id", "1000");
				reply.put("billno", order);
				reply.put("paytype", paytype.equals("heepaywx") ? "30" : "22");
				reply.put("cporderid", cpOrder);
			} else if (paytype.equals("shengpay")) {
				reply.put("orderNo", order);
			} else if (paytype.equals("alipay")) {
				return "out_trade_no=\"" + order + "\"&total_fee=\"" + money + "\"&sign=\"stand-in\"&sign_type=\"RSA\"";
			} else if (paytype.equals("18zfwx")) {
				reply.put("code", 200);
				reply.put("url", url() + "/h5pay?orderid=" + order);
			} else {
				return null;
			}
			return reply.toString();
		case "chkorder":
			reply.put("code", 0);
			reply.put("orderid", payOrders.containsKey(request.optString("cporderid"))
					? payOrders.get(request.optString("cporderid")) : "");
			return reply.toString();
		case "getyue":
			account = sessionAccount(request);
			reply.put("code", account == null ? 0 : 1);
			reply.put("money", account == null ? 0 : account.balance);
			return reply.toString();
		case "changepassword":
			// The logged-in account's password (13), given the old one.
			account = sessionAccount(request);
			if (account == null || !account.password.equals(request.optString("oldpassword"))
					|| !request.optString("password").equals(request.optString("password2"))) {
				reply.put("code", 0);
				return encode(reply);
			}
			account.password = request.optString("password");
			reply.put("code", 1);
			return encode(reply);
		case "bindaccount":
			// Binds the phone (under "email") to the logged-in account with the code sent to it (7).
			account = sessionAccount(request);
			String bindPhone = request.optString("email");
			if (account != null && phoneAccount(bindPhone) != null && phoneAccount(bindPhone) != account) {
				reply.put("code", -2);
			} else if (account == null || !request.optString("code").equals(codes.get(bindPhone))) {
				reply.put("code", 0);
			} else {
				codes.remove(bindPhone);
				account.phone = bindPhone;
				reply.put("code", 1);
			}
			return encode(reply);
		case "shiming":
			// Real-name check (33), read raw: 4 bad name (empty or with digits), 5 bad id (not 17
			// digits and a digit or X), 3 an id whose check digit does not match, 1 verified.
			account = sessionAccount(request);
			String shimingName = request.optString("realname");
			String shimingId = request.optString("sfz").toUpperCase();
			if (shimingName.isEmpty() || shimingName.matches(".*\\d.*")) {
				reply.put("code", 4);
			} else if (!shimingId.matches("\\d{17}[\\dX]")) {
				reply.put("code", 5);
			} else if (account == null || shimingId.charAt(17) != idCheckDigit(shimingId)) {
				reply.put("code", account == null ? 0 : 3);
			} else {
				account.realName = true;
				reply.put("code", 1);
			}
			return reply.toString();
		default:
			return null;
		}
	}

	/** The check digit of an 18-character id (GB 11643) from its first 17 digits. */
	private static char idCheckDigit(String id) {
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11);
	}

	private String newSession(Account account) {
		String session = String.format("%032x", nextSession++ * 2654435761L);
		sessions.put(session, account.username);
		return session;
	}

	/** The account of the request's session, or null when the session is unknown. */
	private Account sessionAccount(JSONObject request) {
		String username = sessions.get(request.optString("sessionid"));
		return username == null ? null : accounts.get(username);
	}

	/** The account this phone is bound to (or registered with), or null. */
	private Account phoneAccount(String phone) {
		for (Account account : accounts.values()) {
			if (phone.equals(account.phone)) {
				return account;
			}
		}
		return null;
	}

	static String encode(JSONObject reply) {
		return Base64.getEncoder().encodeToString(reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null) {
			return query;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}
}
