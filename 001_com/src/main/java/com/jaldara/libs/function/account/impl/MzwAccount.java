package com.jaldara.libs.function.account.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.jaldara.libs.base.datainterface.BaseLoadListener;
import com.jaldara.libs.base.datainterface.IDao;
import com.jaldara.libs.base.datainterface.impl.BasicPostDao;
import com.jaldara.libs.base.datainterface.impl.support.Result;
import com.jaldara.libs.function.account.AccountKeeper;
import com.jaldara.libs.function.account.AccountManager;
import com.jaldara.libs.function.account.IAccount;
import com.jaldara.libs.function.account.domain.User;
import com.jaldara.libs.function.account.domain.UserData;
import com.jaldara.libs.function.account.listener.IAccountListener;
import com.jaldara.libs.function.account.listener.info.AccountInfo;

/**
 * 自有账号: 把 AccountInfo 的参数 (act 指定操作) 提交到其地址. 服务器回复 {"code":1,"data":用户} 时
 * 保存用户及其数据并回调 onComplete, 否则回调 onException (msg).
 */
public class MzwAccount implements IAccount {

	/** 服务器回复 */
	private static class Reply {
		int code;
		String msg;
		User data;
	}

	private BasicPostDao<String> dao;

	private IAccountListener listener;

	@Override
	public void cancel() {
		if (dao != null) {
			dao.registerListener(null);
			dao = null;
			listener.onCancel();
		}
	}

	@Override
	public void login(Activity activity, AccountInfo info, IAccountListener listener) {
		post(info, listener);
	}

	@Override
	public void register(Activity activity, AccountInfo info, IAccountListener listener) {
		post(info, listener);
	}

	@Override
	public void logout(Context context, IAccountListener listener) {
		AccountKeeper.getInstance().deleteUser();
		AccountManager.setUser(null);
		listener.onComplete(new Bundle());
	}

	private void post(final AccountInfo info, final IAccountListener listener) {
		final BasicPostDao<String> dao = new BasicPostDao<String>(info.getUrl());
		this.dao = dao;
		this.listener = listener;
		dao.putAllParams(info.getParams());
		dao.registerListener(new BaseLoadListener() {

			@Override
			public void onPrepare() {
				listener.onPrepare();
			}

			@Override
			public void onComplete(IDao.ResultType result) {
				MzwAccount.this.dao = null;
				Reply reply = null;
				try {
					reply = new Gson().fromJson(dao.getItem(), Reply.class);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				Bundle bundle = new Bundle();
				if (reply == null || reply.code != 1 || reply.data == null) {
					bundle.putString("msg", reply == null ? dao.getItem() : reply.msg);
					listener.onException(bundle);
					return;
				}
				save(info, reply.data);
				bundle.putString("userId", reply.data.getUserid());
				bundle.putString("userName", reply.data.getUsername());
				listener.onComplete(bundle);
			}

			@Override
			public void onError(Result result) {
				MzwAccount.this.dao = null;
				Bundle bundle = new Bundle();
				bundle.putString("msg", result.getMessage());
				listener.onException(bundle);
			}
		});
		dao.asyncDoAPI();
	}

	/** 保存登录的用户, 及以用户名为键的用户数据 */
	private void save(AccountInfo info, User user) {
		AccountManager.setUser(user);
		AccountKeeper.getInstance().saveUser(user);
		UserData data = new UserData();
		data.setUserName(user.getUsername());
		data.setFromId(user.getFromid());
		data.setOpenid(user.getOpenid());
		data.setPwd(info.getPwd());
		data.setIconpath(info.getIconPath());
		data.setTime(System.currentTimeMillis());
		AccountKeeper.getInstance().saveUserData(data);
	}
}
