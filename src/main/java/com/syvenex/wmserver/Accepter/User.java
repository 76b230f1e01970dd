/*
 * Represents one client identified by a uid: it holds the socket that sent "Request" and a
 * per-user message map, and routes each later connection from that client to a service.
 */
package com.syvenex.wmserver.Accepter;

import com.syvenex.tools.AscxyIOS;
import com.syvenex.tools.CommandDeal;

import java.io.IOException;
import java.net.Socket;
import java.util.TreeMap;

public class User {
	public WMServer wmServer;
	public TreeMap<String, Object> uMsg;
	protected Socket sock;
	protected AscxyIOS ascxyIOS;
	long key;	//uid under which this user is kept in WMRequestDeal
	
	public User (WMServer w, Socket s, long key) throws IOException {
		super();
		wmServer = w;
		uMsg = new TreeMap<String, Object>();
		sock = s;
		ascxyIOS = new AscxyIOS(
					sock.getInputStream(),
					sock.getOutputStream()
					);
		this.key = key;
	}
	public void remove() {
		synchronized(wmServer.wr.ru) {
			wmServer.wr.ru.remove(key);
		}
	}
	
	/**
	 * Reads one message from the new socket, takes the service name from it, and lets ServiceDeal
	 * start or reject that service on this socket.
	 */
	public void add(Socket socket) throws IOException {
		AscxyIOS as = new AscxyIOS(
				socket.getInputStream(),
				socket.getOutputStream()
		);
		String data = as.recv();
		String name = CommandDeal.getName(data);
		wmServer.sd.deal( this, socket, name );
	}
	public Socket getSock() {
		return sock;
	}
	public AscxyIOS getAscxyIOS() {
		return ascxyIOS;
	}
}
