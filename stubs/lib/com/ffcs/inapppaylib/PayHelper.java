/*
 * Stand-in for the carrier billing SDK com.ffcs.inapppaylib, which is not rebuilt here. It takes no
 * payment: every pay() is answered unpaid, message 293 to the caller's handler.
 */
package com.ffcs.inapppaylib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ffcs.inapppaylib.bean.response.BaseResponse;

public class PayHelper {

	private static PayHelper instance;

	public static synchronized PayHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PayHelper();
		}
		return instance;
	}

	public void init(String appId, String appSecret) {
	}

	public void settimeout(int timeout) {
	}

	public void pay(Activity activity, String payCode, String phone, Handler handler, String orderInfo) {
		handler.obtainMessage(293, new BaseResponse("293", "未支付：计费服务不可用")).sendToTarget();
	}
}
