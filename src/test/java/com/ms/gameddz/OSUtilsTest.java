package com.ms.gameddz;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OSUtilsTest {

	@Test
	public void downloadDirOnlyWhileStorageIsMountedOrShared() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				.getAbsolutePath();
		assertEquals(downloads, OSUtils.GetAvailDownloadDir(1024));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
		// MEDIA_SHARED counts as available just like MEDIA_MOUNTED; any other state gives an empty
		// string.
		assertEquals(downloads, OSUtils.GetAvailDownloadDir(1024));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals("", OSUtils.GetAvailDownloadDir(1024));
	}

	@Test
	public void noDownloadDirWhenLessSpaceIsFreeThanNeeded() throws Exception {
		// procfs reports no free space at all.
		Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
		Files.createSymbolicLink(storage.resolve(Environment.DIRECTORY_DOWNLOADS), Paths.get("/proc"));
		ShadowEnvironment.setExternalStoragePublicDirectory(storage);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		// Here the state is mounted and the folder exists, so the empty string can only come from
		// the free-space check against the 1024 bytes asked for.
		assertEquals("", OSUtils.GetAvailDownloadDir(1024));
	}
}
