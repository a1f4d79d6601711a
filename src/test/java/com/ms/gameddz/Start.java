package com.ms.gameddz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: brings SDKActivity up under Robolectric, then plays the native game's part with the
 * commands in -Dcmds (comma separated, NAME or NAME:VALUE) and prints the log. Left out of the
 * plain test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		GameHost.start();
		// Only the first colon splits, so a value may hold colons. Empty entries, as from an unset
		// property, are skipped.
		for (String cmd : System.getProperty("cmds", "").split(",")) {
			if (!cmd.isEmpty()) {
				String[] parts = cmd.split(":", 2);
				GameHost.send(parts[0], parts.length > 1 ? parts[1] : "");
			}
		}
	}
}
