package com.jaldara.gsfinstaller;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@code Modules}.
 * <p/>
 * <p>Generated code. Do not modify.
 */
public final class Modules$$ModuleAdapter extends ModuleAdapter<Modules> {
  private static final String[] INJECTS = { "members/com.jaldara.gsfinstaller.App", "members/com.jaldara.gsfinstaller.data.network.InstallDao", "members/com.jaldara.gsfinstaller.data.network.UpdateDao", "members/com.jaldara.gsfinstaller.data.thread.ChmodEvent", "members/com.jaldara.gsfinstaller.data.thread.DownloadEvent", "members/com.jaldara.gsfinstaller.data.thread.HostEvent", "members/com.jaldara.gsfinstaller.data.thread.InstallEvent", "members/com.jaldara.gsfinstaller.data.thread.MvEvent", "members/com.jaldara.gsfinstaller.data.thread.RebootEvent", "members/com.jaldara.gsfinstaller.data.thread.UninstallEvent", "members/com.jaldara.gsfinstaller.data.thread.UpZipEvent", "members/com.jaldara.gsfinstaller.data.thread.WebViewEvent", "members/com.jaldara.gsfinstaller.ui.BootCompletedReceiver", "members/com.jaldara.gsfinstaller.ui.Install", "members/com.jaldara.gsfinstaller.ui.InstallActivity", "members/com.jaldara.gsfinstaller.ui.InstallAdapter", "members/com.jaldara.gsfinstaller.ui.LoginActivity", "members/com.jaldara.gsfinstaller.ui.MainActivity", "members/com.jaldara.gsfinstaller.ui.UninstallActivity", "members/com.jaldara.gsfinstaller.ui.UninstallAdapter", "members/com.jaldara.gsfinstaller.util.InstallRestore", "members/com.jaldara.gsfinstaller.ui.MarketScoreDialog",  };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public Modules$$ModuleAdapter() {
    super(Modules.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, Modules module) {
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.util.UpdateCheck", new Modules$$ModuleAdapter$ProvideUpdateCheckProvidesAdapter(module));
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.util.DexLoder", new Modules$$ModuleAdapter$ProvideDexLoderProvidesAdapter(module));
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.util.InstallCheck", new Modules$$ModuleAdapter$ProvideInstallCheckProvidesAdapter(module));
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor", new Modules$$ModuleAdapter$ProvideSingleThreadExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.util.DMWrapper", new Modules$$ModuleAdapter$ProvideSingleDMWrapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.util.InstallRestore", new Modules$$ModuleAdapter$ProvideInstallRestoreProvidesAdapter(module));
  }

}
