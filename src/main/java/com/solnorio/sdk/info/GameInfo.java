/*
 * Serializable holder for one game's ID, name, code, icon, status and enabled flag; only the
 * getters for ID, name, icon and status are public.
 */
package com.solnorio.sdk.info;

import java.io.Serializable;

public final class GameInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	private static String storageKey = "game_sdk_gameInfo";
	private String gameId;
	private String gameName;
	private String gameCode;
	private String gameIcon;
	/**
	 * Defaults to "-1" until setGameStatus changes it.
	 */
	private String gameStatus = "-1";
	/**
	 * Starts at 1, so isEnabled reports true; any nonzero value counts as enabled.
	 */
	private int enabled = 1;

	private void setGameId(String value)
	{
		this.gameId = value;
	}

	private void setGameName(String value)
	{
		this.gameName = value;
	}

	private void setGameCode(String value)
	{
		this.gameCode = value;
	}

	private void setGameIcon(String value)
	{
		this.gameIcon = value;
	}

	private String getGameCode()
	{
		return this.gameCode;
	}

	private void setGameStatus(String value)
	{
		this.gameStatus = value;
	}

	private Boolean isEnabled()
	{
		return Boolean.valueOf(this.enabled != 0);
	}

	public final String getGameId()
	{
		return this.gameId;
	}

	public final String getGameName()
	{
		return this.gameName;
	}

	public final String getGameIcon()
	{
		return this.gameIcon;
	}

	public final String getGameStatus()
	{
		return this.gameStatus;
	}
}
