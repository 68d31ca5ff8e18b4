package com.jaldara.libs.function.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.jaldara.libs.core.config.Configuration;
import com.jaldara.libs.function.account.domain.User;
import com.jaldara.libs.function.account.domain.UserData;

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
	public void savesLoadsAndDeletesUsersAndTheirDataUnderTheUserName() {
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
		List<UserData> all = keeper.getUserDatas(RuntimeEnvironment.getApplication());
		assertEquals(3, all.size());
		assertEquals("ann", all.get(0).getUserName());
		assertEquals("qq_7", all.get(2).getUserName());

		// a third-party user's data goes under the key it was saved under
		keeper.deleteUserData(qq);
		assertNull(keeper.getUserData(qq));
		keeper.deleteUserData(all.get(0));
		assertEquals(1, keeper.getUserDatas(RuntimeEnvironment.getApplication()).size());
		keeper.deleteUser();
		assertNull(keeper.getUser());
	}
}
