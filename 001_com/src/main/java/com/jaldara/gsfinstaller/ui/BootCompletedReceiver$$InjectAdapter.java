/*
 * Dagger binding that both provides and injects BootCompletedReceiver. attach resolves the
 * InstallCheck binding, injectMembers assigns it to the receiver's field, get builds a receiver
 * with the no-arg constructor and runs the same injection, and getDependencies reports the
 * InstallCheck binding. attach must run first, since installCheck is null until then.
 */
package com.jaldara.gsfinstaller.ui;

import com.jaldara.gsfinstaller.util.InstallCheck;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of {@code com.jaldara.gsfinstaller.ui.BootCompletedReceiver}
 * and its members.
 */
public final class BootCompletedReceiver$$InjectAdapter extends Binding<BootCompletedReceiver>
    implements MembersInjector<BootCompletedReceiver>, Provider<BootCompletedReceiver> {
  private Binding<InstallCheck> installCheck;

  public BootCompletedReceiver$$InjectAdapter() {
    // Unlike a members-only adapter, this passes a provide key as well as the members key, so the
    // graph can hand out receivers through get.
    super("com.jaldara.gsfinstaller.ui.BootCompletedReceiver",
        "members/com.jaldara.gsfinstaller.ui.BootCompletedReceiver", false,
        BootCompletedReceiver.class);
  }

  /**
   * Requests the dependency bindings from the linker.
   * 
   * @param linker used to perform the recursive linking of dependencies
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    installCheck = (Binding<InstallCheck>) linker.requestBinding("com.jaldara.gsfinstaller.util.InstallCheck", BootCompletedReceiver.class, getClass().getClassLoader());
  }

  /**
   * Injects the {@code @Inject} annotated fields of the object.
   * 
   * @param object some instance of {@code BootCompletedReceiver} to have its members injected
   */
  @Override
  public void injectMembers(BootCompletedReceiver object) {
    // No supertype binding is requested, so only this one field is set and no inherited fields are
    // injected.
    object.installCheck = installCheck.get();
  }

  /**
   * Returns a new, fully injected instance.
   * 
   * @return a fully injected instance of {@code BootCompletedReceiver}
   */
  @Override
  public BootCompletedReceiver get() {
    BootCompletedReceiver result = new BootCompletedReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * Adds the member injected dependencies to the {@code injectMembers} set.
   * 
   * @param provides an add-only collection of all the provides methods
   * @param injectMembers an add-only collection of all the static and non-application members injections
   */
  @Override
  public void getDependencies(Set<Binding<?>> provides, Set<Binding<?>> injectMembers) {
    injectMembers.add(installCheck);
  }
}
