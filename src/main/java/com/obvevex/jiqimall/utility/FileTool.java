package com.obvevex.jiqimall.utility;

import java.io.File;

public class FileTool {

	/** A file name + suffix in the app's folder on the SD card, e.g. for a camera picture. */
	public static File createTempFile(String name, String suffix) {
		return new File(ImgUtils.genProjectPath(), name + suffix);
	}
}
