/*
 * Stand-in for the device-id service's native library libmsaoaidsec (outside SDK, not rebuilt):
 * an empty host library, so that System.loadLibrary("msaoaidsec") finds it when the app starts
 * on this machine. It offers no functions; the advertising id stays empty.
 */
