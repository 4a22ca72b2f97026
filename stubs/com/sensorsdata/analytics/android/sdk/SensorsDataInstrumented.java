/*
 * Stand-in for the analytics SDK's marker annotation on instrumented listener methods (outside analytics
 * service, not rebuilt): it carries nothing.
 */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface SensorsDataInstrumented {
}
