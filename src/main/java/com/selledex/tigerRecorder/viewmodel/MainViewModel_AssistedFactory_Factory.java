/*
 * Dagger factory for MainViewModel_AssistedFactory: get() and newInstance() each return a new
 * instance rather than a cached one. InstanceHolder creates its shared INSTANCE only when first
 * read.
 */
package com.selledex.tigerRecorder.viewmodel;

import dagger.internal.Factory;

public final class MainViewModel_AssistedFactory_Factory implements Factory<MainViewModel_AssistedFactory> {
    @Override
    public MainViewModel_AssistedFactory get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final MainViewModel_AssistedFactory_Factory INSTANCE = new MainViewModel_AssistedFactory_Factory();
    }

    public static MainViewModel_AssistedFactory newInstance() {
        return new MainViewModel_AssistedFactory();
    }
}
