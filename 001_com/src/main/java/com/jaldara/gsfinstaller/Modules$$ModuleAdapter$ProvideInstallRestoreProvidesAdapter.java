package com.jaldara.gsfinstaller;

import com.jaldara.gsfinstaller.util.InstallRestore;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A binding for {@code InstallRestore} used by
 * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
 */
public final class Modules$$ModuleAdapter$ProvideInstallRestoreProvidesAdapter extends ProvidesBinding<InstallRestore> implements Provider<InstallRestore> {
  private final Modules module;

  public Modules$$ModuleAdapter$ProvideInstallRestoreProvidesAdapter(Modules module) {
    super("com.jaldara.gsfinstaller.util.InstallRestore", true, "com.jaldara.gsfinstaller.Modules", "provideInstallRestore");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public InstallRestore get() {
    return module.provideInstallRestore();
  }
}
