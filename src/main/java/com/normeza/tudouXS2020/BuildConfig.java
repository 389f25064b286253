package com.normeza.tudouXS2020;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.normeza.tudouXS2020";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "origin";
  public static final int VERSION_CODE = 36;
  public static final String VERSION_NAME = "1.6.0";
  public static final boolean debugMode = false;
}
