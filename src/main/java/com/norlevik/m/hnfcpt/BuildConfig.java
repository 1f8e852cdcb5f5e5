package com.norlevik.m.hnfcpt;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
