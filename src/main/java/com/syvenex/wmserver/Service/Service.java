/*
 * Base class for services: a no-argument instance is stored as a prototype, and createService
 * builds a per-connection instance bound to a user and a socket. run executes once, replies with a
 * SUC: or FAL: prefixed message, and closes the socket.
 */
package com.syvenex.wmserver.Service;

import com.syvenex.tools.AscxyIOS;
import com.syvenex.tools.MSLoger;
import com.syvenex.wmserver.Accepter.User;

import java.io.IOException;
import java.net.Socket;

public abstract class Service implements Runnable {
	/*
	 * execute a Service once
	 */
	protected User user;
	protected Socket sock;
	protected AscxyIOS as;
	
	/**
	 * ServiceDeal's reflective loader calls this public no-argument constructor, so subclasses
	 * loaded by class name need one too.
	 */
	public Service() {
		
	}
	
	public Service(User u, Socket s) throws IOException {
		user = u;
		sock = s;
		as = new AscxyIOS(
				s.getInputStream(),
				s.getOutputStream()
		);
	}
	/*
	 * execute once
	 */
	abstract public String execute(User user) throws IOException;
	abstract public Service createService(User user, Socket s) throws IOException;
	
	public void SuccessReturn(String str) throws IOException {
		as.send("SUC:" + str);
	}
	
	public void SuccessReturn() throws IOException {
		SuccessReturn("");
	}
	
	public void FailReturn(String str) throws IOException {
		as.send("FAL:" + str);
	}
	
	/**
	 * For example, FailReturn("io", "timeout") sends "FAL:io:timeout".
	 */
	public void FailReturn(String str1, String str2) throws IOException {
		as.send("FAL:" + str1 + ":" + str2);
	}
	/*
	 * Execute(user);
	 * SUCCESS:	SUC:result
	 * FAIL:	FAL:reason
	 * The socket is closed afterwards.
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			String res = execute(this.user);
			SuccessReturn(res);
		} catch (IOException e) {
			MSLoger.writeFLog(e.toString());
			try {
				FailReturn(e.toString());
			} catch (IOException e1) {
				MSLoger.writeFLog(e1.toString());
			}
		} finally {
			try {
				// Runs whatever happened, including an unchecked exception from execute, which
				// skips the FAL reply.
				sock.close();
			} catch (IOException e) {
				MSLoger.writeFLog(e.toString());
			}
		}
	}
}
