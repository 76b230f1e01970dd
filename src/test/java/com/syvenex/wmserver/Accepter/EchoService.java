/*
 * The no-argument constructor gives an instance whose createService binds a fresh instance to a
 * user and socket; execute then reads one message on that connection.
 */
package com.syvenex.wmserver.Accepter;

import com.syvenex.wmserver.Service.Service;

import java.io.IOException;
import java.net.Socket;

/*
 * Test service: answers its input, fails on "fail"
 */
public class EchoService extends Service {
	public EchoService() {
	}
	
	public EchoService(User u, Socket s) throws IOException {
		super(u, s);
	}
	
	public Service createService(User user, Socket s) throws IOException {
		return new EchoService(user, s);
	}
	
	public String execute(User user) throws IOException {
		String in = as.recv();
		if(in.equals("fail"))
			throw new IOException("asked to fail");
		return in;
	}
}
