/*
 * End-to-end test of WMServer over real sockets: it starts the server on a free port with services
 * from services.xml, checks id handout and echo replies, checks that bad ids and unknown services
 * close the connection, then checks shutdown.
 */
package com.syvenex.wmserver.Accepter;

import static org.junit.Assert.*;

import com.syvenex.tools.AscxyIOS;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class WMServerTest {
	int port;
	
	/*
	 * Open a connection and send the given messages
	 */
	AscxyIOS open(String... msgs) throws IOException {
		Socket s = new Socket("localhost", port);
		s.setSoTimeout(5000);
		AscxyIOS as = new AscxyIOS(s.getInputStream(), s.getOutputStream());
		for(String m : msgs)
			as.send(m);
		return as;
	}
	
	/*
	 * The server closes the connection without an answer
	 */
	void assertClosed(AscxyIOS as) throws IOException {
		try {
			as.recv();
			fail("connection left open");
		} catch (EOFException e) {
		}
	}
	
	@Test
	public void servesRequestsAndServicesFromXml() throws Exception {
		// Binding port 0 asks the OS for a free port; it is released before the server binds it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		WMServer w = new WMServer(port);
		w.initServiceDeal(getClass().getResource("/services.xml").getPath());
		w.init();
		Thread t = new Thread(w);
		t.start();
		
		// Request returns a user id, and a second Request must return a different one.
		String uid = open("Request").recv();
		assertNotEquals(uid, open("Request").recv());
		assertEquals("SUC:hello", open(uid, "echo:now", "hello").recv());
		assertEquals("FAL:java.io.IOException: asked to fail", open(uid, "echo", "fail").recv());
		
		String bad = "bad" + System.nanoTime();
		// Log length before the bad requests, so only lines written after it are searched.
		int logged = (int)new File("wmserver.log").length();
		assertClosed(open("999999"));
		assertClosed(open(bad));
		assertClosed(open(uid, "nosuch"));
		// A connection that sends nothing must not stop the server answering the next Request.
		open();
		assertTrue(Long.parseLong(open("Request").recv()) > 0);
		String log = new String(Files.readAllBytes(Paths.get("wmserver.log"))).substring(logged);
		assertTrue(log.contains("error uid") && log.contains(bad));
		
		w.close();
		t.join(5000);
		assertFalse("accept loop still runs after close", t.isAlive());
		try {
			open("Request").recv();
			fail("server still answers after close");
		} catch (IOException e) {
		}
	}
}
