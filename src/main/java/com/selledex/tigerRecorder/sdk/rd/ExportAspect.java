/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package com.selledex.tigerRecorder.sdk.rd;

public class ExportAspect {
}
