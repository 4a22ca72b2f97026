/*
 * Stand-in for the old androidx.hilt lifecycle annotation (not served by Maven Central); no
 * processor reads it here.
 */
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
public @interface ViewModelInject {
}
