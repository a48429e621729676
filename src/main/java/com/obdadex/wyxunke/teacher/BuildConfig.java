package com.obdadex.wyxunke.teacher;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
