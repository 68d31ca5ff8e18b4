package com.jaldara.gsfinstaller;

import com.jaldara.gsfinstaller.util.DMWrapper;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A binding for {@code DMWrapper} used by
 * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
 */
public final class Modules$$ModuleAdapter$ProvideSingleDMWrapperProvidesAdapter extends ProvidesBinding<DMWrapper> implements Provider<DMWrapper> {
  private final Modules module;

  public Modules$$ModuleAdapter$ProvideSingleDMWrapperProvidesAdapter(Modules module) {
    super("com.jaldara.gsfinstaller.util.DMWrapper", true, "com.jaldara.gsfinstaller.Modules", "provideSingleDMWrapper");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public DMWrapper get() {
    return module.provideSingleDMWrapper();
  }
}
