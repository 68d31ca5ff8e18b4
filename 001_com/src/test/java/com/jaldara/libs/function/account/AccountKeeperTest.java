package com.jaldara.libs.function.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.altetix.sdk.SdkTestSupport;
import com.google.gson.Gson;
import com.jaldara.libs.core.config.Configuration;
import com.jaldara.libs.core.security.AesStoreSecurity;
import com.jaldara.libs.core.security.SecurityUtils;
import com.jaldara.libs.core.store.impl.JsonStore;
import com.jaldara.libs.function.account.domain.User;
import com.jaldara.libs.function.account.domain.UserData;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AccountManagerTest.App.class)
public class AccountKeeperTest {

	private static UserData data(String name, int fromId, long time) {
		UserData data = new UserData();
		data.setUserName(name);
		data.setFromId(fromId);
		data.setOpenid("open-" + name);
		data.setTime(time);
		return data;
	}

	@Test
	public void savesLoadsAndDeletesUsersAndTheirDataUnderTheUserName() throws Exception {
		SdkTestSupport.forget(AccountKeeper.class, "keeper"); // the singleton of a fresh process, not the folders of a test before
		Configuration.getConfiguration().buildConfig(RuntimeEnvironment.getApplication());
		AccountKeeper keeper = AccountKeeper.getInstance();
		User qq = new Gson().fromJson("{userid:'7',username:'qq_7',fromid:1,openid:'open-qq_7'}", User.class);
		keeper.saveUser(qq);
		assertEquals("7", keeper.getUser().getUserid());
		keeper.saveUserData(data("qq_7", 1, 100));
		keeper.saveUserData(data("ann", 0, 300));
		keeper.saveUserData(data("bob", 0, 200));

		assertEquals("open-qq_7", keeper.getUserData(qq).getOpenid());
		assertEquals("qq_7", keeper.getLastLoginUserData(RuntimeEnvironment.getApplication()).getUserName());
		// the old version's users join the list, converted, at the time of their file
		new JsonStore(new File(RuntimeEnvironment.getApplication().getFilesDir(), "accounts/userdata").getPath(),
				new AesStoreSecurity()).save(new Gson().fromJson("{fromId:'2',userName:'old'}",
						com.jaldara.libs.accounts.UserData.class), SecurityUtils.getMd5("old"));
		List<UserData> all = keeper.getUserDatas(RuntimeEnvironment.getApplication());
		assertEquals(4, all.size());
		assertEquals("old", all.get(0).getUserName());
		assertEquals(2, all.get(0).getFromId());
		assertEquals("ann", all.get(1).getUserName());
		assertEquals("qq_7", all.get(3).getUserName());

		// a third-party user's data goes under the key it was saved under
		keeper.deleteUserData(qq);
		assertNull(keeper.getUserData(qq));
		keeper.deleteUserData(all.get(1));
		assertEquals(2, keeper.getUserDatas(RuntimeEnvironment.getApplication()).size());
		keeper.deleteUser();
		assertNull(keeper.getUser());
	}
}
