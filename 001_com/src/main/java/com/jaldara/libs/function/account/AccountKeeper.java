/*
 * Keeps the logged-in User and each user's UserData in two JsonStore directories, "user" and
 * "userdata", under keys that are MD5 digests, and merges in records read through
 * SupportAccountKeeper from the com.jaldara.libs.accounts format. The current User sits under one
 * fixed key built from the class name "User", while UserData entries are keyed by the MD5 of the
 * user name. Records in the other format are converted by formatUserData, flagged oldversion and
 * stamped with their file's modification time, so they can be compared and sorted with current
 * ones. Callers reach the instance through getInstance.
 */
package com.jaldara.libs.function.account;

import android.content.Context;
import android.text.TextUtils;

import com.jaldara.libs.core.security.AesStoreSecurity;
import com.jaldara.libs.core.security.SecurityUtils;
import com.jaldara.libs.core.store.impl.DirectoryManagerV1Impl;
import com.jaldara.libs.core.store.impl.JsonStore;
import com.jaldara.libs.function.account.domain.User;
import com.jaldara.libs.function.account.domain.UserData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用户本地存储<br/>
 * accountKeeper=#singleton
 */
public class AccountKeeper {

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static AccountKeeper keeper;

	private JsonStore dataStore;
	private JsonStore userStore;

	/**
	 * Both stores take their directory from DirectoryManagerV1Impl's global directories, each with
	 * its own AesStoreSecurity instance.
	 */
	private AccountKeeper() {
		dataStore = new JsonStore(DirectoryManagerV1Impl.getInstance()
				.getGlobalDirectory("userdata").getAbsolutePath(),
				new AesStoreSecurity());
		userStore = new JsonStore(DirectoryManagerV1Impl.getInstance()
				.getGlobalDirectory("user").getAbsolutePath(),
				new AesStoreSecurity());
	}

	/*
	 * 将老版本的userdata数据转化为当前格式
	 */
	private UserData formatUserData(Context context,
			com.jaldara.libs.accounts.UserData data) {
		UserData result = new UserData();
		String fromId = data.getFromId();

		File userDataFile = SupportAccountKeeper.getInstance().getUserDataFile(
				context, data);

		// An empty or null fromId becomes 0; a non-numeric string makes Integer.valueOf throw
		// NumberFormatException.
		result.setFromId(Integer.valueOf(TextUtils.isEmpty(fromId) ? "0"
				: fromId));
		result.setIconpath(data.getIconpath());
		result.setOldversion(true);
		result.setOpenid(data.getOpenid());
		result.setPwd(data.getPwd());
		result.setUserName(data.getUserName());
		// Uses the data file's last-modified millis, or 0 when no file is returned, so such
		// entries end up last in getUserDatas.
		result.setTime(userDataFile == null ? 0 : userDataFile.lastModified());
		return result;
	}

	/*
	 * 根据user获取对应的userData并 返回的是经过格式化的
	 */
	private UserData getFormatedUserData(Context context,
			com.jaldara.lib.datainterface.domain.User user) {
		com.jaldara.libs.accounts.UserData userData = SupportAccountKeeper
				.getInstance().getUserData(context, user);
		return userData != null ? formatUserData(context, userData) : null;
	}

	/**
	 * 获取实例
	 */
	public static AccountKeeper getInstance() {
		// The lock is taken on every call, so threads that race on the first call still construct
		// only one instance.
		synchronized (AccountKeeper.class) {
			if (keeper == null) {
				keeper = new AccountKeeper();
			}
		}
		return keeper;
	}

	/**
	 * 删除本地用户数据
	 */
	public void deleteUser() {
		// getUser, deleteUser and getLastLoginUserData build the key from User.class, which
		// matches saveUser's key only when the saved object's runtime class is User itself.
		String key = SecurityUtils.getMd5(User.class.getSimpleName());
		userStore.delete(key);
	}

	/**
	 * 删除某个用户数据
	 * 
	 * @param user
	 */
	public void deleteUserData(User user) {
		String key = SecurityUtils.getMd5(user.getUsername());
		dataStore.delete(key);
	}

	/**
	 * 删除某个用户数据
	 * 
	 * @param data
	 */
	public void deleteUserData(UserData data) {
		String key = SecurityUtils.getMd5(data.getUserName());
		dataStore.delete(key);
	}

	/**
	 * 获取最近登录的用户数据,来自本地存储中的user或者老版本的userdata
	 * 
	 * @param context
	 */
	public UserData getLastLoginUserData(Context context) {
		UserData data = null;
		User user = getUser();
		com.jaldara.lib.datainterface.domain.User accountUser = SupportAccountKeeper
				.getInstance().loadUser(context);
		// The result is null when neither source has a user, the single present source when only
		// one has one, and the newer file when both do.
		if (user != null || accountUser != null) {

			if (user != null && accountUser == null) {// 本地用户信息是最新的
				data = getUserData(user);
			} else if (user == null && accountUser != null) {// 老版本的是最新的
				data = getFormatedUserData(context, accountUser);
			} else if (user != null && accountUser != null) {// 都不为空
				String key = SecurityUtils.getMd5(User.class.getSimpleName());
				File file = userStore.getStoreFile(key);
				File file2 = SupportAccountKeeper.getInstance().getUserFile(
						context);
				// A tie in modification time goes to the current store.
				if (file.lastModified() >= file2.lastModified()) {// 本地用户信息是最新的
					data = getUserData(user);
				} else {// 老版本的是最新的
					data = getFormatedUserData(context, accountUser);
				}

			}
		}
		return data;
	}

	/**
	 * 获取用户信息
	 */
	public User getUser() {
		String key = SecurityUtils.getMd5(User.class.getSimpleName());
		return userStore.load(User.class, key);
	}

	/**
	 * 获取某个用户的data
	 * 
	 * @param user
	 */
	public UserData getUserData(User user) {
		String key = SecurityUtils.getMd5(user.getUsername());
		return dataStore.load(UserData.class, key);
	}

	/**
	 * 获取所有登录过的用户信息，包括老版本的
	 */
	public List<UserData> getUserDatas(Context context) {
		List<UserData> userDatas = new ArrayList<UserData>();
		// The loaded list is then extended in place with the converted records from
		// SupportAccountKeeper.
		userDatas = dataStore.loadAll(UserData.class);
		List<com.jaldara.libs.accounts.UserData> accountsDatas = SupportAccountKeeper
				.getInstance().loadUserDatas(context);
		if (accountsDatas != null && !accountsDatas.isEmpty()) {
			for (com.jaldara.libs.accounts.UserData data : accountsDatas) {
				UserData result = formatUserData(context, data);
				if (result != null) {
					userDatas.add(result);
				}
			}
		}
		if (!userDatas.isEmpty()) {
			// 按时间从新到旧排序
			Collections.sort(userDatas, new Comparator<UserData>() {

				@Override
				public int compare(UserData lhs, UserData rhs) {
					long lValue = lhs.getTime();
					long rValue = rhs.getTime();
					// Orders newest first by comparing instead of subtracting into an int: lhs
					// time 100 and rhs time 200 give 1, so the 200 entry sorts ahead.
					return lValue == rValue ? 0
							: (rValue - lValue > 0 ? 1 : -1);
				}
			});
		}
		return userDatas;
	}

	/**
	 * 保存本地登录用户
	 * 
	 * @param user
	 */
	public void saveUser(User user) {
		String key = SecurityUtils.getMd5(user.getClass().getSimpleName());
		userStore.save(user, key);
	}

	/**
	 * 保存用户数据，以用户名作为存储键
	 * 
	 * @param data
	 */
	public void saveUserData(UserData data) {
		// A second record with the same user name is saved under the same key as the first.
		String key = SecurityUtils.getMd5(data.getUserName());
		dataStore.save(data, key);
	}

}
