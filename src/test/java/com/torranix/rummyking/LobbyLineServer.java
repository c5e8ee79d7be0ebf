/*
 * Listens on a free loopback port and puts its address into the rummy.server.host and
 * rummy.server.port system properties, so the app's lobby connection reaches it. The app must
 * start connecting before accept is called. Reads and writes are UTF-8 lines, and runUntil pumps
 * the Robolectric main looper while Netty's threads deliver the replies.
 */
package com.torranix.rummyking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a line server on this machine that the lobby channel connects to (the
 * rummy.server.host / rummy.server.port setting), reading the client's lines and sending replies.
 */
class LobbyLineServer implements Closeable {
	private final ServerSocket server;
	private Socket client;
	private BufferedReader in;
	private Writer out;

	LobbyLineServer() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		// Without this timeout accept would block forever when the app never connects. With it, a
		// SocketTimeoutException fails the test after 10 s.
		server.setSoTimeout(10000);
		System.setProperty("rummy.server.host", "127.0.0.1");
		System.setProperty("rummy.server.port", "" + server.getLocalPort());
	}

	void accept() throws IOException {
		client = server.accept();
		client.setSoTimeout(10000);
		in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
		out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
	}

	/** The next line the client sent that starts with prefix (earlier lines are skipped). */
	String lineStartingWith(String prefix) throws IOException {
		String line;
		do {
			// Returns null once the client closes the stream with no matching line, so callers
			// that chain startsWith then fail with a NullPointerException.
			line = in.readLine();
		} while (line != null && !line.startsWith(prefix));
		return line;
	}

	void send(String line) throws IOException {
		out.write(line + "\n");
		out.flush();
	}

	/** Runs the main thread until done holds (the channel's lines reach it from Netty's threads). */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		// Runs at most 400 rounds of 25 ms, about 10 s. It returns quietly if done never holds,
		// leaving the caller's assert to report the failure.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Override
	public void close() throws IOException {
		if (client != null) {
			client.close();
		}
		server.close();
	}
}
