/*
 * Stand-in for the maker's account server (user.account.example/user.php), which cannot be had. It keeps
 * the accounts registered with it and answers each form post by its act: getphonecode (sends a new code to
 * a number, kept in codes), reg, reg_open, reg_phone, reg_phone_fast, reg_device_phone (binds a number to
 * the account uid), login, login_auto, login_open, login_device (registers a new device on its first login).
 * Success is {"code":1,"data":{userid,username,fromid,openid}} (getphonecode: {"code":1}), a refusal
 * {"code":0,"msg":...}.
 */
package stubs;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountServer {

	/** A registered account. */
	public static class Account {
		public String userid, username, openid;
		public int fromid;
		transient String pwd;
	}

	public final List<Account> accounts = Collections.synchronizedList(new ArrayList<Account>());
	/** The last code sent to each number. */
	public final Map<String, String> codes = Collections.synchronizedMap(new HashMap<String, String>());

	private final StandInServer server;

	private AccountServer() throws IOException {
		server = StandInServer.start("user.account.example", 80).on("/user.php", request -> {
			synchronized (accounts) {
				return StandInServer.Reply.json(answer(request.params()));
			}
		});
	}

	public static AccountServer start() throws IOException {
		return new AccountServer();
	}

	public void stop() {
		server.stop();
	}

	private String answer(Map<String, String> p) {
		String act = String.valueOf(p.get("act"));
		String number = p.get("number");
		if (act.equals("getphonecode")) {
			codes.put(number, String.valueOf(100000 + new SecureRandom().nextInt(900000)));
			return "{\"code\":1}";
		}
		if (act.startsWith("reg_phone") || act.equals("reg_device_phone")) {
			if (number == null || !String.valueOf(codes.get(number)).equals(p.get("verifycode")))
				return refuse("wrong verify code");
			codes.remove(number);
		}
		int fromid = p.containsKey("fromid") ? Integer.parseInt(p.get("fromid")) : 0;
		Account account;
		switch (act) {
		case "reg":
		case "reg_open":
			return register(p.get("username"), p.get("pwd"), fromid, p.get("openid"));
		case "reg_phone":
		case "reg_phone_fast":
			return register(number, p.get("pwd"), 0, null);
		case "reg_device_phone":
			account = find(a -> a.userid.equals(p.get("uid")));
			if (account == null)
				return refuse("no such user");
			if (find(a -> a.username.equals(number)) != null)
				return refuse("number taken");
			account.username = number;
			account.pwd = p.get("pwd");
			return reply(account);
		case "login":
		case "login_auto":
			account = find(a -> a.username.equals(p.get("name")) && a.pwd != null && a.pwd.equals(p.get("pwd")));
			return account == null ? refuse("wrong name or password") : reply(account);
		case "login_open":
			account = find(a -> a.openid != null && a.openid.equals(p.get("openid")) && a.fromid == fromid);
			return account == null ? refuse("not registered") : reply(account);
		case "login_device":
			account = find(a -> a.fromid == 3 && a.username.equals(p.get("name")));
			return account == null ? register(p.get("name"), p.get("pwd"), 3, null) : reply(account);
		default:
			return refuse("unknown act " + act);
		}
	}

	private String register(String username, String pwd, int fromid, String openid) {
		if (username == null || username.isEmpty() || find(a -> a.username.equals(username)) != null)
			return refuse("user exists");
		Account account = new Account();
		account.userid = String.valueOf(accounts.size() + 1);
		account.username = username;
		account.pwd = pwd;
		account.fromid = fromid;
		account.openid = openid;
		accounts.add(account);
		return reply(account);
	}

	private Account find(java.util.function.Predicate<Account> test) {
		for (Account account : accounts)
			if (test.test(account))
				return account;
		return null;
	}

	private static String reply(Account account) {
		return "{\"code\":1,\"data\":" + new Gson().toJson(account) + "}";
	}

	private static String refuse(String msg) {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("code", 0);
		reply.put("msg", msg);
		return new Gson().toJson(reply);
	}
}
