/*
 * Dagger 1 members-injection binding for InstallAdapter. The linker first calls attach to resolve
 * the bindings for the three injected fields and for the superclass's members. getDependencies
 * then reports all four so the graph can check them. injectMembers finally copies the resolved
 * values into the adapter's fields and hands the same object to the superclass binding.
 */
package com.jaldara.gsfinstaller.ui;

import com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.UpdateCheck;
import com.jaldara.gsfinstaller.util.wishlist.SingleTypeAdapter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class InstallAdapter$$InjectAdapter extends Binding<InstallAdapter>
    implements MembersInjector<InstallAdapter> {
  private Binding<InstallCheck> installCheck;
  private Binding<UpdateCheck> updateCheck;
  private Binding<SingleThreadExecutor> executor;
  private Binding<SingleTypeAdapter> supertype;

  public InstallAdapter$$InjectAdapter() {
    // A null provide key with a members key means this binding only fills fields of an existing
    // instance and never constructs one; false marks it as not a singleton.
    super(null, "members/com.jaldara.gsfinstaller.ui.InstallAdapter", false, InstallAdapter.class);
  }

  @Override public void attach(Linker linker) {
    installCheck = (Binding<InstallCheck>) linker.requestBinding("com.jaldara.gsfinstaller.util.InstallCheck", InstallAdapter.class, getClass().getClassLoader());
    updateCheck = (Binding<UpdateCheck>) linker.requestBinding("com.jaldara.gsfinstaller.util.UpdateCheck", InstallAdapter.class, getClass().getClassLoader());
    executor = (Binding<SingleThreadExecutor>) linker.requestBinding("com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor", InstallAdapter.class, getClass().getClassLoader());
    // The superclass is requested by its members key so that its own injected fields are filled in
    // as well.
    supertype = (Binding<SingleTypeAdapter>) linker.requestBinding("members/com.jaldara.gsfinstaller.util.wishlist.SingleTypeAdapter", InstallAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(installCheck);
    injectMembersBindings.add(updateCheck);
    injectMembersBindings.add(executor);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(InstallAdapter object) {
    object.installCheck = installCheck.get();
    object.updateCheck = updateCheck.get();
    object.executor = executor.get();
    // Runs after the adapter's own fields, on the same object, so both levels end up injected.
    supertype.injectMembers(object);
  }

}
