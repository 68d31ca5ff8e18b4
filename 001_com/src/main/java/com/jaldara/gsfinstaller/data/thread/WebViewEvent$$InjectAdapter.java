/*
 * Dagger members injector for WebViewEvent. attach resolves the SingleThreadExecutor binding and
 * the BaseEvent members binding, getDependencies adds both to the members set, and injectMembers
 * assigns the executor before handing the object to the supertype binding. injectMembers relies on
 * attach having run first, because the two binding fields are null until then.
 */
package com.jaldara.gsfinstaller.data.thread;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code members/com.jaldara.gsfinstaller.data.thread.WebViewEvent}.
 */
public final class WebViewEvent$$InjectAdapter extends Binding<WebViewEvent>
    implements MembersInjector<WebViewEvent> {
  private Binding<SingleThreadExecutor> executor;
  private Binding<BaseEvent> supertype;

  public WebViewEvent$$InjectAdapter() {
    // With no provide key, the graph can only inject an existing WebViewEvent through this binding
    // and cannot create one.
    super(null, "members/com.jaldara.gsfinstaller.data.thread.WebViewEvent", false, WebViewEvent.class);
  }

  /**
   * Requests the dependency bindings from the linker.
   * 
   * @param linker used to perform the recursive linking of dependencies
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    executor = (Binding<SingleThreadExecutor>) linker.requestBinding("com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor", WebViewEvent.class, getClass().getClassLoader());
    supertype = (Binding<BaseEvent>) linker.requestBinding(
            "members/com.jaldara.gsfinstaller.data.thread.BaseEvent", WebViewEvent.class,
            getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the member injected dependencies to the {@code injectMembers} set.
   * 
   * @param provides an add-only collection of all the provides methods
   * @param injectMembers an add-only collection of all the static and non-application members injections
   */
  @Override
  public void getDependencies(Set<Binding<?>> provides, Set<Binding<?>> injectMembers) {
    injectMembers.add(executor);
    injectMembers.add(supertype);
  }

  /**
   * Injects the {@code @Inject} annotated fields of the object and its supertype.
   * 
   * @param object some instance of {@code WebViewEvent} to have its members injected
   */
  @Override
  public void injectMembers(WebViewEvent object) {
    object.executor = executor.get();
    // The supertype call runs after the executor is set, so BaseEvent's injected fields are filled
    // by BaseEvent's own binding rather than here.
    supertype.injectMembers(object);
  }
}
