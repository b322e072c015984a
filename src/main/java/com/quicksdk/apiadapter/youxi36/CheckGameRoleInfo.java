/*
 * Stores the most recent game role in one static field shared by every caller, and hands out its
 * fields as non-null strings.
 */
package com.quicksdk.apiadapter.youxi36;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the game's last role. A null role keeps the one before, since pay may be called without
 * one; a value the game left out reads as "".
 */
class CheckGameRoleInfo {
	private static GameRoleInfo roleInfo;

	static void setGameRoleInfo(GameRoleInfo info) {
		if (info != null) {
			roleInfo = info;
		}
	}

	static String getServerID() {
		// Before any non-null role has been set, each getter returns "".
		return roleInfo == null ? "" : check(roleInfo.getServerID());
	}

	static String getServerName() {
		return roleInfo == null ? "" : check(roleInfo.getServerName());
	}

	static String getGameRoleID() {
		return roleInfo == null ? "" : check(roleInfo.getGameRoleID());
	}

	static String getGameRoleName() {
		return roleInfo == null ? "" : check(roleInfo.getGameRoleName());
	}

	static String getGameRoleLevel() {
		// The level comes from the role's getGameUserLevel.
		return roleInfo == null ? "" : check(roleInfo.getGameUserLevel());
	}

	private static String check(String value) {
		return value == null ? "" : value;
	}
}
