/*
 * Describes Modules to Dagger's runtime. INJECTS lists the members-injection keys the graph
 * accepts, and getBindings registers one provides binding for each @Provides method, keyed by the
 * fully qualified type name. Each nested adapter keeps the Modules instance and its get() calls
 * the matching method. The true passed to each super constructor marks the binding as singleton,
 * so the graph reuses the first result instead of calling the method again. Keys must match
 * exactly the strings other adapters request, such as the DexLoder and DMWrapper keys requested in
 * App$$InjectAdapter.
 */
package com.jaldara.gsfinstaller;

import com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor;
import com.jaldara.gsfinstaller.util.DMWrapper;
import com.jaldara.gsfinstaller.util.DexLoder;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.InstallRestore;
import com.jaldara.gsfinstaller.util.UpdateCheck;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@code Modules}.
 * <p/>
 * <p>Generated code. Do not modify.
 */
public final class Modules$$ModuleAdapter extends ModuleAdapter<Modules> {
  /**
   * Each of the 22 entries is the "members/" key of a class in the injects array of Modules, in
   * the same order. Injecting a class whose key is not listed here is refused by the graph.
   */
  private static final String[] INJECTS = { "members/com.jaldara.gsfinstaller.App", "members/com.jaldara.gsfinstaller.data.network.InstallDao", "members/com.jaldara.gsfinstaller.data.network.UpdateDao", "members/com.jaldara.gsfinstaller.data.thread.ChmodEvent", "members/com.jaldara.gsfinstaller.data.thread.DownloadEvent", "members/com.jaldara.gsfinstaller.data.thread.HostEvent", "members/com.jaldara.gsfinstaller.data.thread.InstallEvent", "members/com.jaldara.gsfinstaller.data.thread.MvEvent", "members/com.jaldara.gsfinstaller.data.thread.RebootEvent", "members/com.jaldara.gsfinstaller.data.thread.UninstallEvent", "members/com.jaldara.gsfinstaller.data.thread.UpZipEvent", "members/com.jaldara.gsfinstaller.data.thread.WebViewEvent", "members/com.jaldara.gsfinstaller.ui.BootCompletedReceiver", "members/com.jaldara.gsfinstaller.ui.Install", "members/com.jaldara.gsfinstaller.ui.InstallActivity", "members/com.jaldara.gsfinstaller.ui.InstallAdapter", "members/com.jaldara.gsfinstaller.ui.LoginActivity", "members/com.jaldara.gsfinstaller.ui.MainActivity", "members/com.jaldara.gsfinstaller.ui.UninstallActivity", "members/com.jaldara.gsfinstaller.ui.UninstallAdapter", "members/com.jaldara.gsfinstaller.util.InstallRestore", "members/com.jaldara.gsfinstaller.ui.MarketScoreDialog",  };

  /**
   * Empty, so the graph sets no static fields for this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };

  /**
   * Empty, so Modules pulls in no other modules and must supply every binding that its injected
   * types need.
   */
  private static final Class<?>[] INCLUDES = {  };

  public Modules$$ModuleAdapter() {
    // After the arrays come overrides false, complete true and library false, which match the
    // attributes set on the Modules annotation.
    super(Modules.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, Modules module) {
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.util.UpdateCheck", new ProvideUpdateCheckProvidesAdapter(module));
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.util.DexLoder", new ProvideDexLoderProvidesAdapter(module));
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.util.InstallCheck", new ProvideInstallCheckProvidesAdapter(module));
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor", new ProvideSingleThreadExecutorProvidesAdapter(module));
    // The key is the DMWrapper type name even though the method is called provideSingleDMWrapper;
    // lookups go by key, not by method name.
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.util.DMWrapper", new ProvideSingleDMWrapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.jaldara.gsfinstaller.util.InstallRestore", new ProvideInstallRestoreProvidesAdapter(module));
  }

  /**
   * A binding for {@code UpdateCheck} used by
   * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
   */
  public static final class ProvideUpdateCheckProvidesAdapter extends ProvidesBinding<UpdateCheck> implements Provider<UpdateCheck> {
    /**
     * The live Modules instance passed to getBindings, so get() calls methods on the same object
     * the graph was created with.
     */
    private final Modules module;

    public ProvideUpdateCheckProvidesAdapter(Modules module) {
      // The arguments are the provided key, the singleton flag, the module class name and the
      // method name; the last two are used only to describe the binding.
      super("com.jaldara.gsfinstaller.util.UpdateCheck", true, "com.jaldara.gsfinstaller.Modules", "provideUpdateCheck");
      this.module = module;
      // Marks this binding as not belonging to a library module, in line with library false in the
      // module adapter.
      setLibrary(false);
    }

    @Override
    public UpdateCheck get() {
      return module.provideUpdateCheck();
    }
  }

  /**
   * A binding for {@code DexLoder} used by
   * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
   */
  public static final class ProvideDexLoderProvidesAdapter extends ProvidesBinding<DexLoder> implements Provider<DexLoder> {
    private final Modules module;

    public ProvideDexLoderProvidesAdapter(Modules module) {
      super("com.jaldara.gsfinstaller.util.DexLoder", true, "com.jaldara.gsfinstaller.Modules", "provideDexLoder");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public DexLoder get() {
      // Called only when the graph needs a DexLoder and has none cached yet; App's injection is
      // one such request.
      return module.provideDexLoder();
    }
  }

  /**
   * A binding for {@code InstallCheck} used by
   * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
   */
  public static final class ProvideInstallCheckProvidesAdapter extends ProvidesBinding<InstallCheck> implements Provider<InstallCheck> {
    private final Modules module;

    public ProvideInstallCheckProvidesAdapter(Modules module) {
      super("com.jaldara.gsfinstaller.util.InstallCheck", true, "com.jaldara.gsfinstaller.Modules", "provideInstallCheck");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public InstallCheck get() {
      return module.provideInstallCheck();
    }
  }

  /**
   * A binding for {@code SingleThreadExecutor} used by
   * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
   */
  public static final class ProvideSingleThreadExecutorProvidesAdapter extends ProvidesBinding<SingleThreadExecutor> implements Provider<SingleThreadExecutor> {
    private final Modules module;

    public ProvideSingleThreadExecutorProvidesAdapter(Modules module) {
      super("com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor", true, "com.jaldara.gsfinstaller.Modules", "provideSingleThreadExecutor");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public SingleThreadExecutor get() {
      return module.provideSingleThreadExecutor();
    }
  }

  /**
   * A binding for {@code DMWrapper} used by
   * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
   */
  public static final class ProvideSingleDMWrapperProvidesAdapter extends ProvidesBinding<DMWrapper> implements Provider<DMWrapper> {
    private final Modules module;

    public ProvideSingleDMWrapperProvidesAdapter(Modules module) {
      super("com.jaldara.gsfinstaller.util.DMWrapper", true, "com.jaldara.gsfinstaller.Modules", "provideSingleDMWrapper");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public DMWrapper get() {
      // Returns the DMWrapper that App.onCreate later initialises through dmWrapper.init.
      return module.provideSingleDMWrapper();
    }
  }

  /**
   * A binding for {@code InstallRestore} used by
   * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
   */
  public static final class ProvideInstallRestoreProvidesAdapter extends ProvidesBinding<InstallRestore> implements Provider<InstallRestore> {
    private final Modules module;

    public ProvideInstallRestoreProvidesAdapter(Modules module) {
      super("com.jaldara.gsfinstaller.util.InstallRestore", true, "com.jaldara.gsfinstaller.Modules", "provideInstallRestore");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public InstallRestore get() {
      // Only this provider depends on module state, because provideInstallRestore passes on the
      // stored context.
      return module.provideInstallRestore();
    }
  }

}
