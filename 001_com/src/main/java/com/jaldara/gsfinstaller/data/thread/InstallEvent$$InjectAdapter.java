/*
 * Dagger member injector for InstallEvent. attach looks up bindings by key through the Linker,
 * getDependencies reports them as member-injection dependencies, and injectMembers fills
 * InstallEvent's @Inject fields before passing the object on to BaseEvent's injector. attach must
 * run before injectMembers, since the binding fields stay null until then.
 */
package com.jaldara.gsfinstaller.data.thread;

import com.jaldara.gsfinstaller.util.InstallCheck;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class InstallEvent$$InjectAdapter extends Binding<InstallEvent>
    implements
      MembersInjector<InstallEvent> {
  private Binding<InstallCheck>        installCheck;
  private Binding<SingleThreadExecutor> executor;
  private Binding<BaseEvent>           supertype;

  public InstallEvent$$InjectAdapter() {
    // The key carries the members/ prefix and no provide key, so this binding injects fields of an
    // existing object rather than constructing one.
    super(null, "members/com.jaldara.gsfinstaller.data.thread.InstallEvent", false,
        InstallEvent.class);
  }

  @Override
  public void attach(Linker linker) {
    installCheck = (Binding<InstallCheck>) linker
        .requestBinding("com.jaldara.gsfinstaller.util.InstallCheck", InstallEvent.class,
            getClass().getClassLoader());
    executor = (Binding<SingleThreadExecutor>) linker.requestBinding(
        "com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor", InstallEvent.class,
        getClass().getClassLoader());
    // Requested with mustHaveInjections false, so BaseEvent is allowed to have no @Inject fields
    // of its own.
    supertype = (Binding<BaseEvent>) linker.requestBinding(
        "members/com.jaldara.gsfinstaller.data.thread.BaseEvent", InstallEvent.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(installCheck);
    injectMembersBindings.add(executor);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(InstallEvent object) {
    object.installCheck = installCheck.get();
    object.executor = executor.get();
    supertype.injectMembers(object);
  }
}
