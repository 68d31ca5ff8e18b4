package com.jaldara.gsfinstaller;

import com.jaldara.gsfinstaller.util.InstallCheck;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A binding for {@code InstallCheck} used by
 * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
 */
public final class Modules$$ModuleAdapter$ProvideInstallCheckProvidesAdapter extends ProvidesBinding<InstallCheck> implements Provider<InstallCheck> {
  private final Modules module;

  public Modules$$ModuleAdapter$ProvideInstallCheckProvidesAdapter(Modules module) {
    super("com.jaldara.gsfinstaller.util.InstallCheck", true, "com.jaldara.gsfinstaller.Modules", "provideInstallCheck");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public InstallCheck get() {
    return module.provideInstallCheck();
  }
}
