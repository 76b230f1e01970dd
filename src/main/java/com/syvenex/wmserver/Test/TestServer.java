/*
 * Starts a server on port 7758 with no services loaded and keeps the main thread alive while it
 * runs.
 */
package com.syvenex.wmserver.Test;

import com.syvenex.wmserver.Accepter.WMServer;

import java.io.IOException;

/*
 * Test the Server Function
 */

public class TestServer {
	static public void main(String []args) throws IOException, InterruptedException {
		WMServer w = new WMServer(7758);
		w.init();
		
		new Thread(w).start();
		while(w.state == WMServer.RT_RUNNING) {
			Thread.sleep(2000);
		}
	}
}
