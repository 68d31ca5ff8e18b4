/*
 * Declares the Dagger module from which App.onCreate builds the object graph, passing the
 * application as the context. The injects array lists every class whose @Inject fields the graph
 * may fill. Each @Provides method builds one helper, and @Singleton makes the graph build it once
 * and then return that same instance on every request. InstallRestore is the only helper given the
 * stored context.
 */
package com.jaldara.gsfinstaller;

import android.content.Context;

import com.jaldara.gsfinstaller.data.network.InstallDao;
import com.jaldara.gsfinstaller.data.network.UpdateDao;
import com.jaldara.gsfinstaller.data.thread.ChmodEvent;
import com.jaldara.gsfinstaller.data.thread.DownloadEvent;
import com.jaldara.gsfinstaller.data.thread.HostEvent;
import com.jaldara.gsfinstaller.data.thread.InstallEvent;
import com.jaldara.gsfinstaller.data.thread.MvEvent;
import com.jaldara.gsfinstaller.data.thread.RebootEvent;
import com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor;
import com.jaldara.gsfinstaller.data.thread.UninstallEvent;
import com.jaldara.gsfinstaller.data.thread.UpZipEvent;
import com.jaldara.gsfinstaller.data.thread.WebViewEvent;
import com.jaldara.gsfinstaller.ui.BootCompletedReceiver;
import com.jaldara.gsfinstaller.ui.Install;
import com.jaldara.gsfinstaller.ui.InstallActivity;
import com.jaldara.gsfinstaller.ui.InstallAdapter;
import com.jaldara.gsfinstaller.ui.LoginActivity;
import com.jaldara.gsfinstaller.ui.MainActivity;
import com.jaldara.gsfinstaller.ui.MarketScoreDialog;
import com.jaldara.gsfinstaller.ui.UninstallActivity;
import com.jaldara.gsfinstaller.ui.UninstallAdapter;
import com.jaldara.gsfinstaller.util.DMWrapper;
import com.jaldara.gsfinstaller.util.DexLoder;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.InstallRestore;
import com.jaldara.gsfinstaller.util.UpdateCheck;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * A class missing from injects cannot be passed to App.inject, so a new injectable class must be
 * added here.
 */
@dagger.Module(
		injects = { App.class, InstallDao.class, UpdateDao.class,
				ChmodEvent.class, DownloadEvent.class, HostEvent.class, InstallEvent.class, MvEvent.class, RebootEvent.class,
				UninstallEvent.class, UpZipEvent.class, WebViewEvent.class, BootCompletedReceiver.class, Install.class , InstallActivity.class, InstallAdapter.class, LoginActivity.class,
				MainActivity.class, UninstallActivity.class, UninstallAdapter.class, InstallRestore.class, MarketScoreDialog.class })
public class Modules {
	// The context App.onCreate passes in, which is the App instance itself; it is read only by
	// provideInstallRestore.
	private final Context context;

	public Modules(Context context) {
		this.context = context;
	}

	// Because of @Singleton, this method runs at most once per graph, and later requests get the
	// cached UpdateCheck.
	@Provides
	@Singleton
	UpdateCheck provideUpdateCheck() {
		return new UpdateCheck();
	}

	@Provides
	@Singleton
	DexLoder provideDexLoder() {
		return new DexLoder();
	}

	@Provides
	@Singleton
	InstallCheck provideInstallCheck() {
		return new InstallCheck();
	}

	@Provides
	@Singleton
	SingleThreadExecutor provideSingleThreadExecutor() {
		return new SingleThreadExecutor();
	}

	// The method name differs from the type, but the binding is keyed by the DMWrapper return
	// type.
	@Provides
	@Singleton
	DMWrapper provideSingleDMWrapper() {
		return new DMWrapper();
	}
	
	@Provides
	@Singleton
	InstallRestore provideInstallRestore() {
		// The stored context is passed to each InstallRestore, and @Singleton means there is only
		// one per graph.
		return new InstallRestore(context);
	}

}
