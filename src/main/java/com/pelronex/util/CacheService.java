package com.pelronex.util;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the picture folders in memory, each once.
 */
public class CacheService {
	public static final Set<String> DCIM_FOLDERS = new LinkedHashSet<String>();

	public static synchronized void addDcimFolder(String path) {
		DCIM_FOLDERS.add(path);
	}

	public static synchronized void delDcimFolder(String path) {
		DCIM_FOLDERS.remove(path);
	}
}
