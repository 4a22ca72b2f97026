package com.sr.uisdk;

public final class BuildConfig {
}
