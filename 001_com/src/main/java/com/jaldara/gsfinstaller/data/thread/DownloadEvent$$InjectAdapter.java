/*
 * Lets Dagger's runtime linker inject DownloadEvent. attach resolves bindings for DexLoder,
 * DMWrapper, SingleThreadExecutor and BaseEvent's members, and getDependencies reports all four so
 * the linker can check them. injectMembers copies each provided instance into the event's field
 * and then delegates inherited members. The bindings stay null until attach has run, so
 * injectMembers must not be called before linking.
 */
package com.jaldara.gsfinstaller.data.thread;

import com.jaldara.gsfinstaller.util.DMWrapper;
import com.jaldara.gsfinstaller.util.DexLoder;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DownloadEvent$$InjectAdapter extends Binding<DownloadEvent>
    implements MembersInjector<DownloadEvent> {
  private Binding<DexLoder> dexLoder;
  private Binding<DMWrapper> dmWrapper;
  private Binding<SingleThreadExecutor> executor;
  private Binding<BaseEvent> supertype;

  public DownloadEvent$$InjectAdapter() {
    // A null provide key limits this binding to injecting an existing DownloadEvent; it never
    // creates one, and false marks it as not a singleton.
    super(null,
        "members/com.jaldara.gsfinstaller.data.thread.DownloadEvent", false,
        DownloadEvent.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    dexLoder =
        (Binding<DexLoder>) linker.requestBinding(
            "com.jaldara.gsfinstaller.util.DexLoder", DownloadEvent.class,
            getClass().getClassLoader());
    dmWrapper =
        (Binding<DMWrapper>) linker.requestBinding(
            "com.jaldara.gsfinstaller.util.DMWrapper", DownloadEvent.class,
            getClass().getClassLoader());
    executor =
        (Binding<SingleThreadExecutor>) linker
            .requestBinding(
                "com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor",
                DownloadEvent.class, getClass().getClassLoader());
    // The two flags let this binding resolve although BaseEvent has no injected fields of its own.
    supertype =
        (Binding<BaseEvent>) linker
            .requestBinding(
                "members/com.jaldara.gsfinstaller.data.thread.BaseEvent",
                DownloadEvent.class, getClass().getClassLoader(),
                false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dexLoder);
    injectMembersBindings.add(dmWrapper);
    injectMembersBindings.add(executor);
    injectMembersBindings.add(supertype);
  }

  /**
   * All three subclass fields are set before superclass members; DownloadEvent's constructor does
   * not use them, as they are first needed in run and the download callbacks.
   */
  @Override public void injectMembers(DownloadEvent object) {
    object.dexLoder = dexLoder.get();
    object.dmWrapper = dmWrapper.get();
    object.executor = executor.get();
    supertype.injectMembers(object);
  }
}
