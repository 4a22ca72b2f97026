/*
 * Stand-in for the AE-template engine's animatable value (engine, not rebuilt): a value that may
 * or may not be keyframed (see try_).
 */
package com.do_.do_.for_.do_;

public class void_<K, A> {
}
