package com.ms.gameddz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpGetterTest {

	private static final byte[] TEXT = "first\r\nsecond".getBytes(StandardCharsets.UTF_8);
	/**
	 * 20000 bytes counting 0 to 255 over and over, so a truncated or reordered download fails the
	 * byte comparison.
	 */
	private static final byte[] FILE = new byte[20000];
	static {
		for (int i = 0; i < FILE.length; i++) {
			FILE[i] = (byte) i;
		}
	}
	/** Nothing listens on port 1 of this machine, so requests to it fail. */
	private static final String CLOSED = "http://127.0.0.1:1/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port; base is built from the one it chose.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Only /file serves the binary body; every other path gets the two-line text.
			byte[] body = exchange.getRequestURI().getPath().equals("/file") ? FILE : TEXT;
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static void awaitEnd(HttpGetter getter) throws InterruptedException {
		// At most 500 polls of 20 ms, about 10 s. State 2 is a finished fetch and -1 a failed one,
		// as the tests assert.
		for (int i = 0; i < 500 && getter.GetState() != 2 && getter.GetState() != -1; i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void getEndsEveryLineWithNewlineAndFailsEmpty() {
		// CRLF becomes LF and the last line also gets a newline; a failed request gives an empty
		// string.
		assertEquals("first\nsecond\n", HttpGetter.Get(base + "/text", 3000));
		assertEquals("", HttpGetter.Get(CLOSED, 3000));
	}

	@Test
	public void threadGetFinishesWithTheBody() throws Exception {
		HttpGetter getter = (HttpGetter) HttpGetter.CreateHttp();

		getter.ThreadGet(base + "/text", 3000);
		awaitEnd(getter);

		assertEquals(2, getter.GetState());
		assertEquals("first\nsecond\n", getter.GetResult());
	}

	@Test
	public void threadGetFileReplacesTheFile() throws Exception {
		File dir = folder.getRoot();
		// An existing 30000-byte file is longer than the 20000-byte download, so the comparison
		// proves the file is replaced, not overwritten from its start.
		Files.write(new File(dir, "res.zip").toPath(), new byte[30000]);
		HttpGetter getter = (HttpGetter) HttpGetter.CreateHttp();

		getter.ThreadGetFile(base + "/file", dir.getPath(), "res.zip", 3000);
		awaitEnd(getter);

		assertEquals(2, getter.GetState());
		assertArrayEquals(FILE, Files.readAllBytes(new File(dir, "res.zip").toPath()));
		assertEquals(FILE.length, getter.GetTotalSize());
		assertEquals(FILE.length, getter.GetDownSize());
	}

	@Test
	public void threadGetFileFailsWithStateMinusOne() throws Exception {
		HttpGetter getter = (HttpGetter) HttpGetter.CreateHttp();

		getter.ThreadGetFile(CLOSED, folder.getRoot().getPath(), "res.zip", 3000);
		awaitEnd(getter);

		assertEquals(-1, getter.GetState());
	}
}
