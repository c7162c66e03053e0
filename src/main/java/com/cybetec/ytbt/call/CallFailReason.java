/*
 * Maps numeric call-failure codes to Android string resource ids so a failed call can show a
 * readable reason. The static map is filled once at class load, and getCallFailReason reads it,
 * falling back to a generic failure string for any code not listed.
 */
package com.cybetec.ytbt.call;

import com.allenex.metal.R;

import java.util.HashMap;
import java.util.Map;

public class CallFailReason {


	
	/**
	 * Keys are failure codes and values are R.string ids. The map is only written in the static
	 * block below, so every lookup sees the same 13 entries.
	 */
	private static final Map<Integer, Integer> sReasonsMap = new HashMap<Integer, Integer>();
	static {
	    //错误原因参考
        sReasonsMap.put(175603, R.string.ec_voip_calling_refuse); //对方拒绝
        sReasonsMap.put(175404, R.string.ec_voip_calling_notfound); //未找到对方
        sReasonsMap.put(175408, R.string.ec_voip_calling_timeout); //呼叫超时
        sReasonsMap.put(175409, R.string.ec_voip_calling_no_answer); //对方无应答
        sReasonsMap.put(175486, R.string.ec_voip_calling_busy); //对方正忙
        sReasonsMap.put(175488, R.string.ec_voip_call_error); //内部错误
        sReasonsMap.put(175700, R.string.ec_voip_call_fail_connection_failed_auth); //连接鉴权失败
        sReasonsMap.put(175702, R.string.ec_voip_call_fail_not_find_appid); //自己通话相关的AppID没有
        sReasonsMap.put(175704, R.string.ec_voip_call_fail_not_online_only_call); //自己未上线
        sReasonsMap.put(175705, R.string.ec_voip_call_auth_failed); //通话鉴权失败
        sReasonsMap.put(175707, R.string.ec_meeting_not_exist); //会议不存在
        sReasonsMap.put(175708, R.string.ec_meeting_pass_error); //密码错误
        sReasonsMap.put(175710, R.string.ec_voip_call_fail_no_pay_account); //付费帐户查询失败
    }

    /**
     * Returns the mapped resource id for a known code, so 175486 gives ec_voip_calling_busy. An
     * unlisted code such as 175000 falls through to ec_voip_call_fail.
     */
    public static int getCallFailReason(int value) {
	    if(sReasonsMap != null && sReasonsMap.containsKey(value)) {
	        return sReasonsMap.get(value);
        }

	    return R.string.ec_voip_call_fail;
    }
}
