/*
 * Dagger members binding that sets UninstallAdapter's installCheck and then InstallAdapter's
 * injected fields. It only fills existing objects, which fits the adapter calling App.inject on
 * itself.
 */
package com.jaldara.gsfinstaller.ui;

import com.jaldara.gsfinstaller.util.InstallCheck;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UninstallAdapter$$InjectAdapter extends Binding<UninstallAdapter>
                                                      implements MembersInjector<UninstallAdapter> {

  private Binding<InstallCheck> installCheck;
  private Binding<InstallAdapter> supertype;

  public UninstallAdapter$$InjectAdapter() {
    // With no provide key and no Provider, this binding cannot construct adapters and is known
    // only under the members key.
    super(null, "members/com.jaldara.gsfinstaller.ui.UninstallAdapter", false, UninstallAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    installCheck = (Binding<InstallCheck>) linker.requestBinding("com.jaldara.gsfinstaller.util.InstallCheck", UninstallAdapter.class, getClass().getClassLoader());
    supertype = (Binding<InstallAdapter>) linker.requestBinding("members/com.jaldara.gsfinstaller.ui.InstallAdapter", UninstallAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(installCheck);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(UninstallAdapter object) {
    object.installCheck = installCheck.get();
    // The subclass field is set before the superclass fields are injected.
    supertype.injectMembers(object);
  }

}
