/*
 * Wires ChmodEvent's injected field for Dagger's runtime linker. attach looks up the
 * SingleThreadExecutor binding and BaseEvent's members binding, and getDependencies reports both.
 * injectMembers fills the field and then lets the BaseEvent binding inject inherited members.
 * attach must run before injectMembers, since both bindings are null until then.
 */
package com.jaldara.gsfinstaller.data.thread;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChmodEvent$$InjectAdapter extends Binding<ChmodEvent>
    implements MembersInjector<ChmodEvent> {
  private Binding<SingleThreadExecutor> executor;
  private Binding<BaseEvent> supertype;

  public ChmodEvent$$InjectAdapter() {
    // A null provide key means this binding can only inject members into an existing ChmodEvent
    // and never constructs one; false marks it as not a singleton.
    super(null, "members/com.jaldara.gsfinstaller.data.thread.ChmodEvent", false,
        ChmodEvent.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    executor =
        (Binding<SingleThreadExecutor>) linker
            .requestBinding(
                "com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor",
                ChmodEvent.class, getClass().getClassLoader());
    // The two flags let this binding resolve even though BaseEvent declares no injected fields of
    // its own.
    supertype =
        (Binding<BaseEvent>) linker
            .requestBinding(
                "members/com.jaldara.gsfinstaller.data.thread.BaseEvent",
                ChmodEvent.class, getClass().getClassLoader(),
                false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(executor);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ChmodEvent object) {
    object.executor = executor.get();
    supertype.injectMembers(object);
  }
}
