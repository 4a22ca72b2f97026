/*
 * Empty Dagger module installed in the activity-retained component and tied to MainViewModel; it
 * declares no bindings of its own.
 */
package com.selledex.tigerRecorder.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module
@OriginatingElement(
        topLevelClass = MainViewModel.class
)
@InstallIn(ActivityRetainedComponent.class)
public interface MainViewModel_HiltModule {

}
