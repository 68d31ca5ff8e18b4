/*
 * Lets Dagger's runtime linker inject HostEvent. attach resolves the SingleThreadExecutor binding
 * and BaseEvent's members binding, getDependencies lists both, and injectMembers sets executor
 * before delegating inherited members. The adapter must be attached before injectMembers is used,
 * because both bindings start out null.
 */
package com.jaldara.gsfinstaller.data.thread;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HostEvent$$InjectAdapter extends Binding<HostEvent>
    implements MembersInjector<HostEvent> {
  private Binding<SingleThreadExecutor> executor;
  private Binding<BaseEvent> supertype;

  public HostEvent$$InjectAdapter() {
    // A null provide key limits this binding to injecting an existing HostEvent; it cannot create
    // one.
    super(null, "members/com.jaldara.gsfinstaller.data.thread.HostEvent", false,
        HostEvent.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    executor =
        (Binding<SingleThreadExecutor>) linker
            .requestBinding(
                "com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor",
                HostEvent.class, getClass().getClassLoader());
    // The two flags let this binding resolve even though BaseEvent declares no injected fields.
    supertype =
        (Binding<BaseEvent>) linker
            .requestBinding(
                "members/com.jaldara.gsfinstaller.data.thread.BaseEvent",
                HostEvent.class, getClass().getClassLoader(),
                false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(executor);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(HostEvent object) {
    object.executor = executor.get();
    supertype.injectMembers(object);
  }
}
