/*
 * Declares AppConstant as an object singleton with no members.
 */
package com.selledex.tigerRecorder.configs

object AppConstant {
}
