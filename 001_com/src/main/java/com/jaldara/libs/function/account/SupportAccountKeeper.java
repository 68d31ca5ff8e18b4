package com.jaldara.libs.function.account;

import android.content.Context;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.UserData;
import com.jaldara.libs.core.security.AesStoreSecurity;
import com.jaldara.libs.core.security.SecurityUtils;
import com.jaldara.libs.core.store.impl.JsonStore;

import java.io.File;
import java.util.List;

/**
 * 老版本的用户存储 (应用目录下的 accounts), 只读
 */
public class SupportAccountKeeper {

	private static SupportAccountKeeper keeper;

	public static synchronized SupportAccountKeeper getInstance() {
		if (keeper == null) {
			keeper = new SupportAccountKeeper();
		}
		return keeper;
	}

	private JsonStore userStore(Context context) {
		return new JsonStore(new File(context.getFilesDir(), "accounts").getAbsolutePath(), new AesStoreSecurity());
	}

	private JsonStore dataStore(Context context) {
		return new JsonStore(new File(context.getFilesDir(), "accounts/userdata").getAbsolutePath(),
				new AesStoreSecurity());
	}

	/** 老版本最近登录的用户的文件 */
	public File getUserFile(Context context) {
		return userStore(context).getStoreFile(SecurityUtils.getMd5(User.class.getSimpleName()));
	}

	/** 老版本最近登录的用户 */
	public User loadUser(Context context) {
		return userStore(context).load(User.class, SecurityUtils.getMd5(User.class.getSimpleName()));
	}

	public File getUserDataFile(Context context, UserData data) {
		return dataStore(context).getStoreFile(SecurityUtils.getMd5(data.getUserName()));
	}

	public UserData getUserData(Context context, User user) {
		return dataStore(context).load(UserData.class, SecurityUtils.getMd5(user.getUsername()));
	}

	/** 老版本所有登录过的用户 */
	public List<UserData> loadUserDatas(Context context) {
		return dataStore(context).loadAll(UserData.class);
	}
}
