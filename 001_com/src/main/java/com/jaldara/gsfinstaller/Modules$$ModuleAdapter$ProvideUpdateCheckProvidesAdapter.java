package com.jaldara.gsfinstaller;

import com.jaldara.gsfinstaller.util.UpdateCheck;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A binding for {@code UpdateCheck} used by
 * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
 */
public final class Modules$$ModuleAdapter$ProvideUpdateCheckProvidesAdapter extends ProvidesBinding<UpdateCheck> implements Provider<UpdateCheck> {
  private final Modules module;

  public Modules$$ModuleAdapter$ProvideUpdateCheckProvidesAdapter(Modules module) {
    super("com.jaldara.gsfinstaller.util.UpdateCheck", true, "com.jaldara.gsfinstaller.Modules", "provideUpdateCheck");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public UpdateCheck get() {
    return module.provideUpdateCheck();
  }
}
