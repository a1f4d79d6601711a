/*
 * Returns the absolute path of the public Downloads directory if external storage is mounted or
 * shared and that directory is writable with more free bytes than requested. Otherwise it returns
 * "".
 */
package com.ms.gameddz;

import android.os.Environment;

import java.io.File;

public class OSUtils {
	// 获取android os的下载路径
	public static String GetAvailDownloadDir(int _needSpaceSize) {
		String retSDCardPath = "";
		String SDState = Environment.getExternalStorageState();
		if(  SDState.equals(Environment.MEDIA_MOUNTED) || 
		SDState.equals(Environment.MEDIA_SHARED) ) {
			File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS); 
		    // Compared strictly in bytes, so free space exactly equal to the request is rejected.
		    if (f.getFreeSpace() > _needSpaceSize && f.canWrite()) {
		    	retSDCardPath = f.getAbsolutePath();
		    }
		}
		return retSDCardPath;
	}
}
