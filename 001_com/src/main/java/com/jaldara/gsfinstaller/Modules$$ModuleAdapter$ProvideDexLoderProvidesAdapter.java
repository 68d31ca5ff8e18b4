package com.jaldara.gsfinstaller;

import com.jaldara.gsfinstaller.util.DexLoder;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A binding for {@code DexLoder} used by
 * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
 */
public final class Modules$$ModuleAdapter$ProvideDexLoderProvidesAdapter extends ProvidesBinding<DexLoder> implements Provider<DexLoder> {
  private final Modules module;

  public Modules$$ModuleAdapter$ProvideDexLoderProvidesAdapter(Modules module) {
    super("com.jaldara.gsfinstaller.util.DexLoder", true, "com.jaldara.gsfinstaller.Modules", "provideDexLoder");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public DexLoder get() {
    return module.provideDexLoder();
  }
}
