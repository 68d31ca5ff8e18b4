package com.jaldara.gsfinstaller;

import com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A binding for {@code SingleThreadExecutor} used by
 * {@code com.jaldara.gsfinstaller.Modules}'s {@code @Provides} methods.
 */
public final class Modules$$ModuleAdapter$ProvideSingleThreadExecutorProvidesAdapter extends ProvidesBinding<SingleThreadExecutor> implements Provider<SingleThreadExecutor> {
  private final Modules module;

  public Modules$$ModuleAdapter$ProvideSingleThreadExecutorProvidesAdapter(Modules module) {
    super("com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor", true, "com.jaldara.gsfinstaller.Modules", "provideSingleThreadExecutor");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public SingleThreadExecutor get() {
    return module.provideSingleThreadExecutor();
  }
}
