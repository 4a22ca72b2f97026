/*
 * Builds MainViewModel for Hilt's ViewModel factory. The SavedStateHandle passed to create is not
 * used, so each call returns a fresh MainViewModel built with no arguments.
 */
package com.selledex.tigerRecorder.viewmodel;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

public final class MainViewModel_AssistedFactory implements ViewModelAssistedFactory<MainViewModel> {
    @Inject
    MainViewModel_AssistedFactory() {
    }

    @NonNull
    @Override
    public MainViewModel create(@NonNull SavedStateHandle handle) {
        return new MainViewModel();
    }
}
