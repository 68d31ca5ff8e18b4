/*
 * Dagger 1 binding that creates and field-injects LoginActivity. attach asks the linker for the
 * DexLoder and InstallCheck bindings and for BaseActivity's members binding. getDependencies
 * reports all three, get builds a new instance and injects it, and injectMembers sets the two
 * fields and then delegates to the superclass binding. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.jaldara.gsfinstaller.ui;

import com.jaldara.gsfinstaller.util.DexLoder;
import com.jaldara.gsfinstaller.util.InstallCheck;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> implements MembersInjector<LoginActivity>, Provider<LoginActivity> {
    private Binding<DexLoder> dexLoder;
    private Binding<InstallCheck> installCheck;
    private Binding<BaseActivity> supertype;

    public LoginActivity$$InjectAdapter() {
        // Arguments are the provide key, the members-injection key, a non-singleton flag and the
        // bound class.
        super("com.jaldara.gsfinstaller.ui.LoginActivity", "members/com.jaldara.gsfinstaller.ui.LoginActivity", false, LoginActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        this.dexLoder = (Binding<DexLoder>) linker.requestBinding("com.jaldara.gsfinstaller.util.DexLoder", LoginActivity.class, getClass().getClassLoader());
        this.installCheck = (Binding<InstallCheck>) linker.requestBinding("com.jaldara.gsfinstaller.util.InstallCheck", LoginActivity.class, getClass().getClassLoader());
        // The supertype is requested by its "members/" key, so only BaseActivity's field injection
        // is linked, not a way to construct it.
        this.supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.jaldara.gsfinstaller.ui.BaseActivity", LoginActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members-injection set and none into the get set, because they fill
        // fields rather than constructor parameters.
        injectMembersBindings.add(this.dexLoder);
        injectMembersBindings.add(this.installCheck);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public LoginActivity get() {
        LoginActivity result = new LoginActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LoginActivity object) {
        object.dexLoder = this.dexLoder.get();
        object.installCheck = this.installCheck.get();
        // Superclass fields are injected after this class's own two fields.
        this.supertype.injectMembers(object);
    }
}
