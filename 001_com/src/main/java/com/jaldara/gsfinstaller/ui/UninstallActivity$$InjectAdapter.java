/*
 * Dagger binding that fills UninstallActivity's injected fields and can also create an instance.
 * attach looks up the InstallCheck and SingleThreadExecutor bindings plus BaseActivity's members
 * binding, and getDependencies reports all three for members injection. injectMembers sets this
 * class's two fields, then hands the object to BaseActivity's binding. attach must run before get
 * or injectMembers, since the bindings start out null.
 */
package com.jaldara.gsfinstaller.ui;

import com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor;
import com.jaldara.gsfinstaller.util.InstallCheck;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UninstallActivity$$InjectAdapter extends Binding<UninstallActivity>
                                                      implements MembersInjector<UninstallActivity>,
                                                                 Provider<UninstallActivity> {

  private Binding<InstallCheck> installCheck;
  private Binding<SingleThreadExecutor> executor;
  private Binding<BaseActivity> supertype;

  public UninstallActivity$$InjectAdapter() {
    // Registered under both a provide key and a members key and not as a singleton, so each get
    // builds a new activity.
    super("com.jaldara.gsfinstaller.ui.UninstallActivity", "members/com.jaldara.gsfinstaller.ui.UninstallActivity", false, UninstallActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    installCheck = (Binding<InstallCheck>) linker.requestBinding("com.jaldara.gsfinstaller.util.InstallCheck", UninstallActivity.class, getClass().getClassLoader());
    executor = (Binding<SingleThreadExecutor>) linker.requestBinding("com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor", UninstallActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.jaldara.gsfinstaller.ui.BaseActivity", UninstallActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(installCheck);
    injectMembersBindings.add(executor);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UninstallActivity get() {
    UninstallActivity result = new UninstallActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UninstallActivity object) {
    object.installCheck = installCheck.get();
    object.executor = executor.get();
    // Own fields are set first, then the superclass's injected fields.
    supertype.injectMembers(object);
  }

}
