package com.jaldara.gsfinstaller;

import com.jaldara.gsfinstaller.util.DMWrapper;
import com.jaldara.gsfinstaller.util.DexLoder;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.jaldara.gsfinstaller.App}'s
 * static injections and constructor.
 * <p/>
 * <p>Note that this is an application class which has a generated adapter.
 */
public final class App$$InjectAdapter extends Binding<App> implements MembersInjector<App>, Provider<App> {
    private Binding<DexLoder> dexLoder;
    private Binding<DMWrapper> dmWrapper;

    public App$$InjectAdapter() {
        super("com.jaldara.gsfinstaller.App", "members/com.jaldara.gsfinstaller.App", false, App.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        dexLoder = (Binding<DexLoder>) linker.requestBinding("com.jaldara.gsfinstaller.util.DexLoder", App.class, getClass().getClassLoader());
        dmWrapper = (Binding<DMWrapper>) linker.requestBinding("com.jaldara.gsfinstaller.util.DMWrapper", App.class, getClass().getClassLoader());
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<com.jaldara.gsfinstaller.App>}.
     */
    @Override
    public App get() {
        App result = new App();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code Provider<com.jaldara.gsfinstaller.App>}.
     */
    @Override
    public void injectMembers(App object) {
        object.dexLoder = dexLoder.get();
        object.dmWrapper = dmWrapper.get();
    }

    /**
     * Visits the static fields and this binding's dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectBindings) {

        injectBindings.add(dexLoder);
        injectBindings.add(dmWrapper);
    }

}
