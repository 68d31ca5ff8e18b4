/*
 * Dagger members injector for UpdateDao. attach resolves bindings for DexLoder and BasicPostDao's
 * members, and getDependencies lists both as member-injection dependencies. injectMembers sets
 * dexLoder before passing the object to the supertype binding, so attach has to run first.
 */
package com.jaldara.gsfinstaller.data.network;

import com.jaldara.gsfinstaller.util.DexLoder;
import com.jaldara.libs.base.datainterface.impl.BasicPostDao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * adapter for UpdateDao, injection.
 */
public final class UpdateDao$$InjectAdapter extends Binding<UpdateDao> implements MembersInjector<UpdateDao> {
  private Binding<DexLoder> dexLoder;
  private Binding<BasicPostDao> supertype;

  public UpdateDao$$InjectAdapter() {
    // Only a members key is given, so this binding fills fields of an UpdateDao created elsewhere
    // and never constructs one.
    super(null, "members/com.jaldara.gsfinstaller.data.network.UpdateDao", false, UpdateDao.class);
  }

  @Override public void attach(Linker linker) {
    dexLoder = (Binding<DexLoder>) linker.requestBinding("com.jaldara.gsfinstaller.util.DexLoder", UpdateDao.class, getClass().getClassLoader());
    supertype = (Binding<BasicPostDao>) linker.requestBinding("members/com.jaldara.libs.base.datainterface.impl.BasicPostDao", UpdateDao.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dexLoder);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(UpdateDao object) {
    object.dexLoder = dexLoder.get();
    supertype.injectMembers(object);
  }
}
