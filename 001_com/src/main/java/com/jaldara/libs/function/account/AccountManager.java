/*
 * Turns login, registration, phone binding and verify-code requests into AccountInfo objects, each
 * holding Params.BASE_USER_URL and a copy of the caller's params plus an "act" value and
 * credentials, and hands them to the IAccount for a fromId. fromId 0 and 3 use MzwAccount, 1 uses
 * TencentAccountController and 2 uses SinaAccount, and each is cached in a static SparseArray
 * after first use. Registration, phone binding and logout go to getAccount(0); a third-party login
 * first runs the platform's own login, then forwards the returned openId, name and icon path to
 * getAccount(0) on the UI thread. The current User is a static field set by setUser and filled
 * from AccountKeeper by getUser.
 */
package com.jaldara.libs.function.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jaldara.libs.base.datainterface.BaseLoadListener;
import com.jaldara.libs.base.datainterface.VerifyCodeDao;
import com.jaldara.libs.function.account.constants.Params;
import com.jaldara.libs.function.account.domain.User;
import com.jaldara.libs.function.account.impl.MzwAccount;
import com.jaldara.libs.function.account.impl.SinaAccount;
import com.jaldara.libs.function.account.impl.TencentAccountController;
import com.jaldara.libs.function.account.listener.BaseAccountListener;
import com.jaldara.libs.function.account.listener.IAccountListener;
import com.jaldara.libs.function.account.listener.info.AccountInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号管理器(手机、邮箱、第三方)
 */
public class AccountManager {

	public static boolean show = true;
	/**
	 * Set to true by sendCode; nothing in this class sets it back.
	 */
	public static boolean codeFromMzw = false;

	/**
	 * Cache of IAccount implementations keyed by fromId, filled lazily by getAccount.
	 */
	private static SparseArray<IAccount> accounts = new SparseArray<IAccount>();
	/**
	 * Cached current user; getUser reloads it from AccountKeeper when it is null or has an empty
	 * userid.
	 */
	private static User user;

	/**
	 * 自动登录
	 * 
	 * @param activity
	 * @param isThirdUser
	 *            账号是否为第三方类型(true:第三方，false:自有账号)
	 * @param openId
	 *            isThirdUser为true时使用，传入openId
	 * @param picpath
	 * @param thirdFromId
	 *            账号平台类型
	 * @param name
	 *            用户名
	 * @param params
	 *            加密参数
	 * @param pwd
	 * @param listener
	 */
	public static void autoLogin(final Activity activity, boolean isThirdUser,
			String openId, String picpath, Map<String, String> params,
			int thirdFromId, String name, String pwd,
			IAccountListener listener) {
		AccountInfo loginInfo = getAutoLoginInfo(thirdFromId, isThirdUser,
				openId, picpath, params, name, pwd, activity);
		loginByMzw(activity, loginInfo, listener);
	}

	/**
	 * 取消某个平台
	 */
	public static void cancle(int fromId) {
		getAccount(fromId).cancel();
	}

	/**
	 * 当设备未绑定过手机号，但是已经登录过的用户进行绑定手机号
	 * 
	 * @param activity
	 * @param params
	 * @param number
	 *            手机号
	 * @param pwd
	 * @param verifyCode
	 * @param listener
	 */
	public static void deviceBindPhone(Activity activity,
			Map<String, String> params, String number, String pwd,
			String verifyCode, IAccountListener listener) {
		// getDeviceInfo returns null when no User is stored, and that null is passed on to
		// register.
		getAccount(0).register(activity,
				getDeviceInfo(params, number, pwd, verifyCode, activity),
				listener);
	}

	/**
	 * 获取对应平台的账号实现
	 * 
	 * @param fromId
	 */
	private static IAccount getAccount(int fromId) {
		// On a cache miss the implementation is created and appended; for a fromId outside 0 to 3
		// a null is appended, and since SparseArray.get also returns null for it, the lookup
		// repeats on the next call.
		IAccount account = accounts.get(fromId);
		if (account == null) {
			switch (fromId) {
			case 1:
				account = new TencentAccountController();
				break;
			case 2:
				account = new SinaAccount();
				break;
			case 0:
			case 3:
				account = new MzwAccount();
				break;
			default:
				break;
			}
			accounts.append(fromId, account);
		}
		return account;
	}

	private static AccountInfo getAutoLoginInfo(int fromId, boolean isThirdUser,
			String openId, String picpath, Map<String, String> params,
			String name, String pwd, Context context) {
		AccountInfo info = new AccountInfo();
		// The caller's params map is copied, so the puts below do not change it; params must not
		// be null or the copy constructor throws.
		Map<String, String> _params = new HashMap<String, String>(params);
		info.setParams(_params);
		info.setUserName(name);
		info.setFromId(fromId);
		info.setUrl(Params.BASE_USER_URL);

		String act = null;
		// For example, a third-party user with an empty openId gets act "login", one with an
		// openId gets "login_open" plus "openid"; both also get "fromid". Own accounts get
		// "login_auto" with no "fromid".
		if (isThirdUser) {
			if (TextUtils.isEmpty(openId)) {
				act = "login";
			} else {
				act = "login_open";
				_params.put("openid", openId);
				info.setOpenId(openId);
			}
			_params.put("fromid", String.valueOf(fromId));
		} else {
			act = "login_auto";
		}
		_params.put("name", name);
		_params.put("pwd", pwd);
		info.getParams().put("act", act);
		return info;
	}

	/**
	 * 绑定手机号（在设备登录的时候进行绑定）
	 * 
	 * @param params
	 * @param number
	 * @param pwd
	 * @param verifyCode
	 * @param context
	 */
	private static AccountInfo getDeviceInfo(Map<String, String> params,
			String number, String pwd, String verifyCode, Context context) {
		AccountInfo info = null;
		// Goes through AccountManager.getUser, so the user may be loaded from AccountKeeper here.
		User user = getUser();
		if (user != null) {
			Map<String, String> _params = new HashMap<String, String>(params);
			info = new AccountInfo();
			info.setUrl(Params.BASE_USER_URL);
			_params.put("act", "reg_device_phone");
			_params.put("pwd", pwd);
			// The server-side id of the stored user is what ties the phone number to the existing
			// account.
			_params.put("uid", user.getUserid());
			_params.put("number", number);
			_params.put("verifycode", verifyCode);
			info.setParams(_params);
			info.setUserName(number);
		}
		return info;
	}

	/**
	 * 登陆的时候的参数
	 * 
	 * @param fromId
	 * @param params
	 * @param name
	 * @param pwd
	 * @param context
	 */
	private static AccountInfo getLoginInfo(int fromId,
			Map<String, String> params, String name, String pwd,
			Context context) {

		AccountInfo info = new AccountInfo();
		info.setUrl(Params.BASE_USER_URL);
		Map<String, String> _params = new HashMap<String, String>(params);
		_params.put("name", name);
		_params.put("pwd", pwd);
		_params.put("fromid", String.valueOf(fromId));
		info.setParams(_params);
		info.setUserName(name);
		info.setPwd(pwd);
		info.setFromId(fromId);
		// Sets act from fromId: 1 and 2 give "login_open", 0 gives "login", 3 gives
		// "login_device", and any other value leaves act unset. No openid is added here;
		// loginByThird adds it after the platform login.
		switch (fromId) {
		case 1:
		case 2:
			info.getParams().put("act", "login_open");
			break;
		case 0:
			info.getParams().put("act", "login");
			break;
		case 3:
			info.getParams().put("act", "login_device");
			break;
		default:
			break;
		}
		return info;
	}

	/**
	 * 手机快速注册
	 * 
	 * @param params
	 * @param number
	 * @param pwd
	 * @param verifyCode
	 * @param context
	 */
	private static AccountInfo getPhoneFastInfo(Map<String, String> params,
			String number, String pwd, String verifyCode, Context context) {
		// Unlike getPhoneInfo, the password is set only on the AccountInfo and is not put into the
		// params map.
		Map<String, String> _params = new HashMap<String, String>(params);
		_params.put("number", number);
		_params.put("verifycode", verifyCode);
		AccountInfo info = new AccountInfo();
		info.setUrl(Params.BASE_USER_URL);
		info.setParams(_params);
		info.setUserName(number);
		info.setPwd(pwd);
		info.getParams().put("act", "reg_phone_fast");
		return info;
	}

	/**
	 * 使用手机号进行注册
	 * 
	 * @param params
	 * @param number
	 * @param pwd
	 * @param verifyCode
	 * @param context
	 */
	private static AccountInfo getPhoneInfo(Map<String, String> params,
			String number, String pwd, String verifyCode, Context context) {
		Map<String, String> _params = new HashMap<String, String>(params);
		_params.put("number", number);
		_params.put("pwd", pwd);
		_params.put("verifycode", verifyCode);
		AccountInfo info = new AccountInfo();
		info.setUrl(Params.BASE_USER_URL);
		info.setParams(_params);
		info.setUserName(number);
		info.setPwd(pwd);
		info.getParams().put("act", "reg_phone");
		return info;
	}

	/**
	 * 注册的时候的参数
	 * 
	 * @param fromId
	 * @param params
	 * @param name
	 * @param pwd
	 * @param openId
	 * @param context
	 */
	private static AccountInfo getRegisterInfo(int fromId,
			Map<String, String> params, String name, String pwd, String openId,
			Context context) {

		Map<String, String> _params = new HashMap<String, String>(params);
		_params.put("username", name);
		_params.put("pwd", pwd);

		AccountInfo info = new AccountInfo();
		info.setUrl(Params.BASE_USER_URL);

		info.setParams(_params);
		info.setUserName(name);
		info.setOpenId(openId);
		info.setFromId(fromId);
		// fromId 1 and 2 add "openid", "fromid" and "reg_open", fromId 0 adds "reg", and other
		// values reaching here, such as 3 or 5, leave act unset; fromId 4 is routed to
		// getPhoneInfo by register.
		switch (fromId) {
		case 1:
		case 2:
			info.getParams().put("openid", openId);
			info.getParams().put("fromid", String.valueOf(fromId));
			info.getParams().put("act", "reg_open");

			break;
		case 0:
			info.getParams().put("act", "reg");
			break;
		default:
			break;
		}
		return info;
	}

	public static User getUser() {
		if (user == null || TextUtils.isEmpty(user.getUserid())) {
			user = AccountKeeper.getInstance().getUser();
		}
		return user;
	}

	public static boolean isLogin() {
		// Reads only the field and does not consult AccountKeeper, so it stays false until setUser
		// or getUser has filled a user with a userid.
		return user != null && !TextUtils.isEmpty(user.getUserid());
	}

	/**
	 * 登陆(通用登陆)
	 * 
	 * @param activity
	 * @param params
	 *            校验参数
	 * @param fromId
	 * @param name
	 * @param pwd
	 * @param listener
	 */
	public static void login(final Activity activity,
			Map<String, String> params, int fromId, String name, String pwd,
			IAccountListener listener) {
		AccountInfo loginInfo = getLoginInfo(fromId, params, name, pwd,
				activity);
		// fromId 0 and 3 log in directly, 1 and 2 run the platform login first, and any other
		// value does nothing, so the listener is never called.
		switch (fromId) {
		case 0:
		case 3:
			loginByMzw(activity, loginInfo, listener);
			break;
		case 1:
		case 2:
			loginByThird(activity, loginInfo, fromId, listener);
			break;
		default:
			break;
		}
	}

	/**
	 * 自有账号体系登录
	 * 
	 * @param activity
	 * @param info
	 * @param listener
	 */
	static void loginByMzw(Activity activity, AccountInfo info,
			IAccountListener listener) {
		getAccount(0).login(activity, info, listener);
	}

	/**
	 * 第三方登录
	 * 
	 * @param activity
	 * @param info
	 * @param fromId
	 * @param listener
	 */
	private static void loginByThird(final Activity activity,
			final AccountInfo info, int fromId, final IAccountListener listener) {
		// The caller's listener is not given to the platform login; it is handed only to the
		// loginByMzw stage that follows.
		getAccount(fromId).login(activity, info, new BaseAccountListener() {
			@Override
			public void onComplete(Bundle bundle) {
				final String openId = bundle.getString("openId");
				final String userName = bundle.getString("userName");
				String iconPath = bundle.getString("iconPath");
				// Depends on the platform implementation putting "openId", "userName" and
				// "iconPath" into the bundle; the openId goes both into params and onto the info.
				info.getParams().put("openid", openId);
				info.setOpenId(openId);
				info.setUserName(userName);
				info.setIconPath(iconPath);
				// The second login is posted to the activity's UI thread, whatever thread
				// delivered onComplete.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						loginByMzw(activity, info, listener);
					}
				});
			}
		});
	}

	/**
	 * 退出登陆
	 * 
	 * @param context
	 * @param listener
	 */
	public static void logout(Context context, IAccountListener listener) {
		// Logout always goes to the fromId 0 implementation, whichever platform was used to log
		// in.
		getAccount(0).logout(context, listener);
	}

	/**
	 * 注册
	 * 
	 * @param activity
	 * @param params
	 *            额外参数
	 * @param fromId
	 *            0:自有账号 1:腾讯 2:新浪 3:设备 4:短信验证完整版 5:短信验证快速
	 * @param username
	 *            账号名，fromId=4时为手机号
	 * @param pwd
	 *            密码
	 * @param number_or_openId
	 *            fromId=4时为验证码，否则为openId
	 * @param listener
	 */
	public static void register(final Activity activity,
			Map<String, String> params, int fromId, String username, String pwd,
			String number_or_openId, IAccountListener listener) {
		AccountInfo registerInfo = null;
		// For fromId 4 the last argument is the verification code and username is the phone
		// number; for other values it is the openId.
		if (fromId == 4) {
			registerInfo = getPhoneInfo(params, username, pwd,
					number_or_openId, activity);
		} else {
			registerInfo = getRegisterInfo(fromId, params, username, pwd,
					number_or_openId, activity);
		}

		// Registration for every fromId goes through getAccount(0); third-party details travel in
		// the params built above.
		getAccount(0).register(activity, registerInfo, listener);
	}

	/**
	 * 手机快速注册
	 * 
	 * @param activity
	 * @param params
	 *            额外参数
	 * @param fromId
	 * @param number
	 *            手机号
	 * @param pwd
	 *            密码
	 * @param verifyCode
	 * @param listener
	 */
	public static void registerFast(Activity activity,
			Map<String, String> params, int fromId, String number, String pwd,
			String verifyCode, IAccountListener listener) {
		AccountInfo registerInfo = getPhoneFastInfo(params, number, pwd,
				verifyCode, activity);
		getAccount(0).register(activity, registerInfo, listener);
	}

	/**
	 * 发送验证码
	 * 
	 * @param params
	 * @param number
	 * @param listener
	 */
	public static void sendCode(Map<String, Object> params, String number,
			BaseLoadListener listener) {
		// The flag is set before the request starts, and the caller's params map is modified
		// directly rather than copied.
		codeFromMzw = true;
		params.put("act", "getphonecode");
		params.put("number", number);
		new VerifyCodeDao(listener, params).start();
	}

	/**
	 * 设置账号（一般在登录了以后需要进行调用）
	 * 
	 * @param user
	 */
	public static void setUser(User user) {
		// Passing null clears the cached user, so the next getUser reloads it from AccountKeeper.
		AccountManager.user = user;
	}

}
