package com.bravotra.domain;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
}
