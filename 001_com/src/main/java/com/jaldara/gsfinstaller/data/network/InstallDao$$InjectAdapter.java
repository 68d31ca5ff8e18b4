/*
 * Dagger members-injection binding for InstallDao. attach looks up bindings for DexLoder,
 * InstallCheck and BasicPostDao's members through the Linker, and getDependencies reports all
 * three. injectMembers then copies the resolved instances into InstallDao's package-private
 * fields, so attach must run before it or the Binding fields are still null.
 */
package com.jaldara.gsfinstaller.data.network;

import com.jaldara.gsfinstaller.util.DexLoder;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.libs.base.datainterface.impl.BasicPostDao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * adapter for InstallDao, injection.
 */
public final class InstallDao$$InjectAdapter extends Binding<InstallDao> implements
		MembersInjector<InstallDao> {
	private Binding<DexLoder> dexLoder;
	private Binding<InstallCheck> installCheck;
	private Binding<BasicPostDao> supertype;

	public InstallDao$$InjectAdapter() {
		// A null provide key means this binding only injects into an existing InstallDao rather
		// than creating one; false marks it as not a singleton.
		super(null, "members/com.jaldara.gsfinstaller.data.network.InstallDao",
				false, InstallDao.class);
	}

	@Override public void attach(Linker linker) {
		dexLoder = (Binding<DexLoder>) linker.requestBinding(
				"com.jaldara.gsfinstaller.util.DexLoder", InstallDao.class,
				getClass().getClassLoader());
		installCheck = (Binding<InstallCheck>) linker.requestBinding(
				"com.jaldara.gsfinstaller.util.InstallCheck", InstallDao.class,
				getClass().getClassLoader());
		supertype = (Binding<BasicPostDao>) linker.requestBinding(
				"members/com.jaldara.libs.base.datainterface.impl.BasicPostDao", InstallDao.class,
				getClass().getClassLoader(), false, true);
	}

	@Override public void getDependencies(Set<Binding<?>> getBindings,
										  Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(dexLoder);
		injectMembersBindings.add(installCheck);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Own fields are filled first, then supertype injects whatever BasicPostDao declares for
	 * injection.
	 */
	@Override public void injectMembers(InstallDao object) {
		object.dexLoder = dexLoder.get();
		object.installCheck = installCheck.get();
		supertype.injectMembers(object);
	}
}
