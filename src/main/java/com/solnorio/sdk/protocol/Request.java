/*
 * Base request holding a URL and a command name; subclasses turn it into JSON text, plain bytes
 * and encrypted bytes.
 */
package com.solnorio.sdk.protocol;

/**
 * <h3>请求</h3>
 */
public abstract class Request {

	protected String url;
	protected String command;

	/**
	 * 设置服务请求路径
	 */
	private void setUrl(String url) {

		this.url = url;
	}

	/**
	 * 设置Json协议头命令
	 */
	public final void setCommand(String command) {
		// JsonRequest.toBytes checks this value and returns null while it is unset.
		this.command = command;
	}

	/**
	 * 获取URL请求
	 */
	public abstract String getUrl();

	/**
	 * 获取加密之后的数据
	 */
	public abstract byte[] getEncryptedBytes();

	/**
	 * 转化为JSon格式
	 */
	public abstract String toJsonString();

	/**
	 * 请求对象转字节数据
	 */
	public abstract byte[] toBytes();

	/**
	 * @return 获取Json协议命令指令
	 */
	public final String getCommand() {
		return command;
	}
}
