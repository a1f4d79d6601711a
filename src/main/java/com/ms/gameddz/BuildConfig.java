package com.ms.gameddz;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
