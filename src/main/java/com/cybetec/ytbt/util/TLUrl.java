/*
 * Request base addresses, kept as mutable static strings. Login and register add a fixed iou=1
 * query parameter; the VoIP entry is a REST base path.
 */
package com.cybetec.ytbt.util;

/**
 * 请求地址
 *
 */
public class TLUrl
{
	// 登录、授权、注册
	public static String URL_LOGIN = "http://203.0.113.10:3000/api/login?iou="+1;
	public static String URL_OAUTH = "http://203.0.113.10:3000/api/oauth";
	public static String URL_REGIST = "http://203.0.113.10:3000/api/regist?iou="+1;
	// VoIP 接口
	public static String URL_GET_VOIP = "https://im.example/im/rest/";

}
