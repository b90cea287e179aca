/*
 * Constants read by the anti-addiction entry: the platform name and version handed to the base
 * class, an empty permission list, the class name checked at startup, the init-parameter key for
 * the game key, and two error messages.
 */
package com.ec.union.m4399antiaddiction;

/**
 * 配置类
 */
public class Config {
	public final static String PLATFORM_NAME = "m4399antiaddiction"; //平台名
	/**
	 * 平台的SDK版本号
	 */
	public final static String PLATFORM_VER = "3.3.4.365";
	/**
	 * 平台权限
	 */
	public final static String[] PLATFORM_PERMISSION = new String[]{};
	public final static String CLS_NM = "cn.m4399.operate.OperateCenter"; // SDK主类
	public final static String GAME_KEY = "gameKey"; //入参中game的key
	public final static String AD_MAIN_CLS_NOT_EXIST = "找不到jar主类..."; // 找不到jar主类错误提示
	public final static String AD_EMPTY_GAME_KEY = "gameKey为空..."; // 初始化入参缺少的参数错误提示

}
