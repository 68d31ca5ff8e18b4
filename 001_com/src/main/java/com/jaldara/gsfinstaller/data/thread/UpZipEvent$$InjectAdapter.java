/*
 * Dagger members injector for UpZipEvent. attach looks up the SingleThreadExecutor binding and the
 * members binding of BaseEvent, and getDependencies reports both. injectMembers sets the executor
 * field and then lets the BaseEvent binding fill the inherited fields. attach must run before
 * injectMembers, since both bindings stay null until then.
 */
package com.jaldara.gsfinstaller.data.thread;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code members/com.jaldara.gsfinstaller.data.thread.UpZipEvent}.
 */
public final class UpZipEvent$$InjectAdapter extends Binding<UpZipEvent>
    implements MembersInjector<UpZipEvent> {
  private Binding<SingleThreadExecutor> executor;
  private Binding<BaseEvent> supertype;

  public UpZipEvent$$InjectAdapter() {
    // A null provide key means this binding only injects members of existing instances and never
    // constructs an UpZipEvent itself.
    super(null, "members/com.jaldara.gsfinstaller.data.thread.UpZipEvent", false, UpZipEvent.class);
  }

  /**
   * Requests the dependency bindings from the linker.
   * 
   * @param linker used to perform the recursive linking of dependencies
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    executor = (Binding<SingleThreadExecutor>) linker.requestBinding("com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor", UpZipEvent.class, getClass().getClassLoader());
    supertype = (Binding<BaseEvent>) linker.requestBinding(
            "members/com.jaldara.gsfinstaller.data.thread.BaseEvent", UpZipEvent.class,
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
   * @param object some instance of {@code UpZipEvent} to have its members injected
   */
  @Override
  public void injectMembers(UpZipEvent object) {
    // Direct assignment works because the field is package-private and this class shares
    // UpZipEvent's package.
    object.executor = executor.get();
    supertype.injectMembers(object);
  }
}
