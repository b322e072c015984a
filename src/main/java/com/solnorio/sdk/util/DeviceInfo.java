/*
 * Collects device properties through static methods: telephony IDs, IPv4 address, Wi-Fi MAC, a
 * locale code, Android ID, build fields, serial number and the CPU hardware line from
 * /proc/cpuinfo. Separately, its instance methods wrap one named SharedPreferences file. The
 * static telephony helpers cache the TelephonyManager from the first context they receive and
 * overwrite the static deviceId and subscriberId on every call. The preference methods need an
 * instance made with the two-argument constructor, and every write commits synchronously.
 */
package com.solnorio.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class DeviceInfo {

	/**
	 * Filled lazily by getDeviceId or getSubscriberId from whichever context reaches them first.
	 */
	private static TelephonyManager telephonyManager;

	private static String deviceId;
	private static String subscriberId;
	/**
	 * Codes that getLanguageCode returns for a Chinese locale, an English locale, or any other
	 * locale.
	 */
	private static String LANG_CHINESE_CODE = "30";
	private static String LANG_ENGLISH_CODE = "31";
	private static String LANG_DEFAULT_CODE = "1";

	String prefsName = null;
	Context context;

	/**
	 * Leaves context and prefsName null, so the preference methods cannot be used on such an
	 * instance.
	 */
	public DeviceInfo() {
	}

	public DeviceInfo(Context context, String name) {
		this.context = context;
		this.prefsName = name;
	}

	/**
	 * Tries reading /proc/cpuinfo directly, then through a cat process, and returns the text after
	 * the first colon, so "Hardware\t: XYZ" becomes " XYZ" with its leading space. A line with no
	 * colon comes back whole; the result is null if neither read finds a hardware line.
	 */
	public static String getCpuHardware() {
		String cpuHardware = readCpuHardwareFromFile();
		if (cpuHardware == null) {
			cpuHardware = readCpuHardwareViaShell();
		}
		if (null != cpuHardware) {
			String[] cpuHardwares = cpuHardware.split(":");
			if (null != cpuHardwares && 2 <= cpuHardwares.length) {
				cpuHardware = cpuHardwares[1];
			}
		}
		return cpuHardware;
	}

	/**
	 * The device's first IPv4 address that is not a loopback one, or "" when there is none.
	 */
	public static String getIpAddress() {
		try {
			// Walks interfaces and their addresses in enumeration order and stops at the first
			// match, so that order decides which address wins.
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Both IDs are refreshed on every call; TelephonyManager needs the READ_PHONE_STATE permission
	 * to return them.
	 */
	public static String getDeviceId(Context context) {
		if (telephonyManager == null)
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telephonyManager.getDeviceId();
		subscriberId = telephonyManager.getSubscriberId();
		return deviceId;
	}

	public static String getSubscriberId(Context context) {
		if (telephonyManager == null)
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telephonyManager.getDeviceId();
		subscriberId = telephonyManager.getSubscriberId();
		return subscriberId;
	}

	/**
	 * Returns null when the Wi-Fi service or its connection info is unavailable.
	 */
	private static String getMacAddress(Context context) {
		WifiManager wifiMan = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		if (wifiMan == null)
			return null;

		WifiInfo info = wifiMan.getConnectionInfo();

		return (info == null) ? null : info.getMacAddress();
	}

	private static String getLanguageCode() {
		String lang = Locale.getDefault().getLanguage();
		if (lang.equalsIgnoreCase("zh"))
			return LANG_CHINESE_CODE;
		else if (lang.equalsIgnoreCase("en")) {
			return LANG_ENGLISH_CODE;
		}
		return LANG_DEFAULT_CODE;
	}

	private static String getAndroidId(Context context) {
		// Reads the "android_id" key through Settings.System and turns a missing value into an
		// empty string rather than null.
		String androidId = Settings.System.getString(
				context.getContentResolver(), "android_id");

		if (androidId == null) {
			androidId = "";
		}

		return androidId;
	}

	/**
	 * Any exception from the locale lookup counts as not English.
	 */
	private static boolean isEnglish() {
		try {
			String lang = Locale.getDefault().getLanguage();
			if (lang.equalsIgnoreCase("en")) {
				return true;
			}
		} catch (Exception localException) {

		}
		return false;
	}

	private static String getModel() {
		return Build.MODEL;
	}

	private static String getCpuAbi() {
		return Build.CPU_ABI;
	}

	private static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	private static String getSdkVersion() {
		return Integer.toString(Build.VERSION.SDK_INT);
	}

	// 通过反射读取系统属性 ro.serialno
	private static String getSerialNumber() {
		String serialNumber = null;

		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			// SystemProperties is not public API, so it is reached by reflection; get is static,
			// so the class object passed to invoke is ignored as a receiver. Any failure leaves
			// the result null.
			Method get = c.getMethod("get", String.class);
			serialNumber = (String) get.invoke(c, "ro.serialno");
		} catch (Exception ignored) {
		}

		return serialNumber;
	}

	private static String readCpuHardwareViaShell() {
		Process process = null;
		String cpuinfoCmd = "/system/bin/cat /proc/cpuinfo";

		Runtime runtime = Runtime.getRuntime();
		try {
			// waitFor blocks until cat exits, and only then is its standard output read.
			process = runtime.exec(cpuinfoCmd);
			process.waitFor();
		} catch (Exception e) {
			return null;
		}

		InputStream inputStream = process.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));

		String line = null;
		try {
			line = reader.readLine();
			while (line != null) {
				// Matches case-insensitively anywhere in the line and returns the full line, label
				// included.
				if (line.toLowerCase().indexOf("hardware") >= 0) {
					return line;
				}
				line = reader.readLine();
			}
		} catch (IOException ioe) {
			return null;
		}

		return null;
	}

	private static String readCpuHardwareFromFile() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(
					"/proc/cpuinfo"), 8192);
			String line = null;

			while ((line = reader.readLine()) != null) {
				if (line.toLowerCase().indexOf("hardware") >= 0) {
					reader.close();
					return line;
				}
			}

			reader.close();

			return null;

		} catch (IOException ioe) {
			return null;
		}
	}

	// 模拟器的 Hardware 行以 goldfish 结尾
	private static boolean isEmulator() {
		Runtime runtime = Runtime.getRuntime();
		String cpuinfoCmd = "/system/bin/cat /proc/cpuinfo";
		Process process = null;
		try {
			process = runtime.exec(cpuinfoCmd);
			process.waitFor();
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}

		InputStream inputStream = process.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		String line = null;
		try {
			line = reader.readLine();
			while (line != null) {
				// Trimming and lowercasing first means a line such as "Hardware\t: Goldfish"
				// passes both the start test and the end test.
				line = line.trim().toLowerCase();
				if (line.startsWith("hardware")
						&& line.endsWith("goldfish")) {
					return true;
				}
				line = reader.readLine();
			}
		} catch (IOException e) {
			return false;
		}

		return false;
	}
	
	private SharedPreferences getPrefs() {
        // Looked up on every call, so each method works on the file named by prefsName.
        return context.getSharedPreferences(prefsName, Context.MODE_APPEND);
    }

    public String getString(String key) {
        return getPrefs().getString(key, "");
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        // commit writes before returning, one key per call.
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        return getPrefs().getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public Map getAll() {
        return getPrefs().getAll();
    }

    public void clear() {
        // Removes every key in this preferences file, not only the keys written through this
        // class.
        getPrefs().edit().clear().commit();
    }

    /**
     * Defaults to true when the key is absent; getBooleanFalse differs only in defaulting to
     * false.
     */
    public boolean getBooleanTrue(String key) {
        return getPrefs().getBoolean(key, true);
    }

    public boolean getBooleanFalse(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public long getLongValue(String key) {
        return getPrefs().getLong(key, 0);
    }

    /**
     * Returns the stored object of whatever type, or null when the file is empty or lacks the key.
     */
    public Object getValue(String key) {
        Map map = getPrefs().getAll();
        if (map == null || map.isEmpty()) {
            return null;
        } else {
            return map.get(key);
        }
    }
}
