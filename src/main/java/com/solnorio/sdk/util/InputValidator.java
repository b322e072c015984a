package com.solnorio.sdk.util;

/**
 * phonePattern matches 11 digits starting with 13, 15 (but not 154), 17 or 18. numericIdPattern
 * matches nine digits starting with 9.
 */
public final class InputValidator {

    // 定义正则表达式
    /**
     * Phone Chinese mainland 电话中国大陆
     */
    private static String phonePattern = "^((13[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
    // 9开头匹配 新统一中文平台帐号
    private static String numericIdPattern = "^((9))\\d{8}$";
    /**
     * Email
     */
    private static String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    /**
     * 用户名字符规则，2-20 位字母、数字、下划线或特殊符号
     */
    private static String usernamePattern = "^[\\w!_#$@^&*-]{2,20}$";
    /**
     * 6-20 位纯数字
     */
    private static String digitsPattern = "^\\d{6,20}$";
    /**
     * 6-20位 区分大小写 允许特殊符号
     */
    private static String passwordPattern = "^[\\da-zA-Z!_#$@^&*]{6,20}$";
    /**
     * 身份证 15 位、18 位（最后一位可为 X）
     */
    private static String idCardPattern = "^((\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x)))$";

    // 定义通用方法验证字符串是否合规

    /**
     * 验证用户名，UTF-8 字节长度 6-20，且不是纯数字
     * @param username
     * @return 符合要求 true
     */
    public static boolean isValidUsername(String username) {
        // Rules: 6 to 20 UTF-8 bytes, not all digits, and only \w or the listed symbols. Names
        // that pass are ASCII, so bytes equal characters. For example, "abc12" (5 bytes) and
        // "123456" are rejected. An encoding failure gives false.
        int length;
        try {
            length = username.getBytes("UTF-8").length;
            Utils.E("length:" + length);
        } catch (Exception ignore) {
            return false;
        }
        if ((length < 6) || (length > 20) || username.matches(digitsPattern) || !username.matches(usernamePattern)) {
            return false;
        }
        return true;
    }

    /**
     * 验证密码
     * @param s
     * @return 符合要求 true
     */
    public static boolean isValidPassword(String s) {
        // Accepts 6 to 20 letters, digits or the listed symbols. A null argument throws.
        return s.matches(passwordPattern);
    }

    /**
     * 验证帐号（手机号、邮箱或 9 开头的帐号）
     * @param s
     * @return 符合要求 true
     */
    public static boolean isValidAccount(String s) {
        // Accepts a mainland phone number, an email address or a nine-digit number starting with
        // 9; anything else gives false.
        boolean valid = true;
        if ("CH".indexOf("CH") != -1) {// 如果当前 是中国大陆
            if (!(s.matches(phonePattern) || s.matches(emailPattern) || s.matches(numericIdPattern))) { // 9开头的 表示 中文平台 帐号
                return false;
            }
        } else { // 如果不是中国标记
            if (s.indexOf("@") != -1) {// 包含 邮箱符 @
                valid = s.matches(emailPattern);
            }
        }
        return valid;
    }

    /**
     * 验证身份证
     * @param s
     * @return 符合要求 true
     */
    public static boolean isValidIdCard(String s) {
        // Accepts 15 digits, 18 digits, or 17 digits followed by X or x.
        return s.matches(idCardPattern);
    }

    /**
     * 获取帐号类型
     * @param text
     * @return
     */
    private static String getAccountType(String text) {
        // The phone pattern is tried before email. Anything that matches neither gives "".
        if (text.matches(phonePattern)) {
            return "0"; // mobile 电话
        }
        if (text.matches(emailPattern)) {
            return "1"; // email 邮箱
        }
        return ""; // unknow 未知
    }

    /**
     * 获取 用户类型
     * @param registerType
     * @return
     */
    private static String getUserType(String registerType) {
        // Register types 0, 1 and 5 map to "1", types 2, 3 and 4 map to "3", and blank or other
        // values give "-1".
        String type = "-1";
        if (TextLayout.isBlank(registerType)) return type;
        if ("0".equals(registerType) || "1".equals(registerType) || "5".equals(registerType)) {// 手机
            type = "1";
        } else if ("2".equals(registerType) || "3".equals(registerType) || "4".equals(registerType)) {// 第三方
            type = "3";
        }
        return type;
    }


    // U+0391 至 U+FFE5 范围内的字符按宽度 2 计，其余按 1 计
    private static int getDisplayWidth(String input) {
        // Example: "a中" counts 1 + 2 = 3.
        int width = 0;
        for (int i = 0; i < input.length(); i++) {
            String temp = input.substring(i, i + 1);
            if (temp.matches("[\u0391-\uFFE5]")) {
                width = width + 2;
            } else {
                width = width + 1;
            }
        }
        return width;
    }
}
