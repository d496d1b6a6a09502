/*
 * Lists a directory's direct entries one per line, each prefixed "folder:" or "file:", in the
 * order listFiles returns them.
 */
package com.belrozo.memberapp.common.utils;

import java.io.File;

public class FileUtils {

	public static String getListFileNames(File dir) {

		String result = "";
		File[] files = dir.listFiles();

		for (File f : files) {
			if (f.isDirectory()) {
				result += "folder:" + f.getName() + "\n";
			} else {
				result += "file:" + f.getName() + "\n";
			}
		}

		return result;

	}

}
