package com.jaldara.libs.function.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jaldara.libs.base.datainterface.BaseLoadListener;
import com.jaldara.libs.base.datainterface.IDao;
import com.jaldara.libs.base.datainterface.impl.support.Result;
import com.jaldara.libs.core.config.Config;
import com.jaldara.libs.core.config.Configuration;
import com.jaldara.libs.function.account.listener.IAccountListener;
import com.jaldara.libs.function.analytics.LogServiceTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = AccountManagerTest.App.class)
public class AccountManagerTest {

	@Config(globalBasePath = "$sdcard/jaldara", publicBasePath = "$global/$pkgname/", sign = 0)
	public static class App extends Application {
	}

	/** Records the callbacks it hears. */
	static class Calls implements IAccountListener {
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		public void onPrepare() {
		}

		public void onComplete(Bundle result) {
			calls.add("complete " + result.getString("userName"));
		}

		public void onException(Bundle result) {
			calls.add("exception " + result.getString("msg"));
		}

		public void onCancel() {
			calls.add("cancel");
		}

		String await() throws Exception {
			LogServiceTest.await(() -> !calls.isEmpty());
			return calls.remove(0);
		}
	}

	private AccountServer server;
	private Activity activity;
	private final Map<String, String> params = Collections.singletonMap("ver", "1");

	@Before
	public void setUp() throws Exception {
		Configuration.getConfiguration().buildConfig(RuntimeEnvironment.getApplication());
		server = AccountServer.start();
		activity = Robolectric.buildActivity(Activity.class).get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String sendCode(String number) throws Exception {
		final List<String> calls = new ArrayList<String>();
		AccountManager.sendCode(new HashMap<String, Object>(), number, new BaseLoadListener() {
			public void onPrepare() {
			}

			public void onComplete(IDao.ResultType result) {
				calls.add("sent");
			}

			public void onError(Result result) {
				calls.add("error");
			}
		});
		LogServiceTest.await(() -> !calls.isEmpty());
		assertEquals("sent", calls.get(0));
		return server.codes.get(number);
	}

	@Test
	public void registerLoginAutoLoginAndLogout() throws Exception {
		Calls calls = new Calls();
		AccountManager.register(activity, params, 0, "bob", "secret", null, calls);
		assertEquals("complete bob", calls.await());
		assertEquals("bob", AccountManager.getUser().getUsername());
		AccountManager.register(activity, params, 0, "bob", "other", null, calls);
		assertEquals("exception user exists", calls.await());

		AccountManager.logout(activity, calls);
		assertEquals("complete null", calls.await());
		assertNull(AccountManager.getUser());

		AccountManager.login(activity, params, 0, "bob", "wrong", calls);
		assertEquals("exception wrong name or password", calls.await());
		AccountManager.login(activity, params, 0, "bob", "secret", calls);
		assertEquals("complete bob", calls.await());
		AccountManager.autoLogin(activity, false, null, null, params, 0, "bob", "secret", calls);
		assertEquals("complete bob", calls.await());
		assertEquals("bob", AccountKeeper.getInstance().getUser().getUsername());
	}

	@Test
	public void phoneRegisterFastRegisterAndDeviceBindNeedTheSentCode() throws Exception {
		Calls calls = new Calls();
		AccountManager.register(activity, params, 4, "13800000001", "pw", "000000", calls);
		assertEquals("exception wrong verify code", calls.await());
		AccountManager.register(activity, params, 4, "13800000001", "pw", sendCode("13800000001"), calls);
		assertEquals("complete 13800000001", calls.await());
		AccountManager.registerFast(activity, params, 5, "13800000002", "pw", sendCode("13800000002"), calls);
		assertEquals("complete 13800000002", calls.await());

		AccountManager.login(activity, params, 3, "device-1", "pw", calls);
		assertEquals("complete device-1", calls.await());
		String uid = AccountManager.getUser().getUserid();
		AccountManager.deviceBindPhone(activity, params, "13800000003", "pw3", sendCode("13800000003"), calls);
		assertEquals("complete 13800000003", calls.await());
		assertEquals(uid, AccountManager.getUser().getUserid());
		AccountManager.login(activity, params, 0, "13800000003", "pw3", calls);
		assertEquals("complete 13800000003", calls.await());
	}

	@Test
	public void cancelStopsThePendingLoginAndThirdPartySignInIsCancelled() throws Exception {
		Calls calls = new Calls();
		AccountManager.login(activity, params, 0, "nobody", "pw", calls);
		AccountManager.cancle(0);
		assertEquals("cancel", calls.await());
		// QQ and Weibo: their stand-ins cancel the sign-in, so nothing goes on to the account server
		AccountManager.login(activity, params, 1, null, null, calls);
		AccountManager.login(activity, params, 2, null, null, calls);
		Thread.sleep(300);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(Collections.emptyList(), calls.calls);
		assertEquals(Collections.emptyList(), server.accounts);
	}
}
