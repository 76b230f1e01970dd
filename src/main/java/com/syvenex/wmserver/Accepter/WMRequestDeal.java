package com.syvenex.wmserver.Accepter;

import com.syvenex.tools.AscxyIOS;
import com.syvenex.tools.MSLoger;

import java.io.IOException;
import java.net.Socket;
import java.util.TreeMap;

public class WMRequestDeal {
	/**
	 * Read and written only under synchronized(ru), because every accepted socket is handled on
	 * its own thread.
	 */
	public TreeMap<Long, User> ru;
	WMServer wmServer;
	
	public WMRequestDeal(WMServer w) {
		super();
		wmServer = w;
		ru = new TreeMap<Long, User>();
	}
	/*
	 * The first step is to get uid.
	 * 
	 * received:	"Request"	-> a new uid is created and sent back
	 * received:	uid		-> the socket is passed to that user
	 * Sock not close in this function, but for an unknown uid or message.
	 */
	public void receive(Socket s) throws IOException {
		AscxyIOS as = new AscxyIOS(
				s.getInputStream(),
				s.getOutputStream()
		);
		String get = as.recv();
		if(get.equals("Request")) {
			Long uid = wmServer.get_uid();
			synchronized(ru) {
				// The "Request" socket stays open inside the User; it is not closed here.
				ru.put(uid, new User(wmServer, s, uid));
			}
			as.send(Long.toString(uid));
		} else {
			try {
				// Anything other than "Request" must parse as a long uid. Otherwise it is logged
				// and the socket is closed.
				Long uid = Long.valueOf(get);
				User u = null;
				synchronized(ru) {
					u = ru.get(uid);
				}
				if(u != null) {
					u.add(s);
				} else {
					MSLoger.writeFLog("!Exc: error uid happened in WMRequestDeal(revice).");
					s.close();
				}
			} catch (NumberFormatException e) {
				MSLoger.writeFLog("receive a socket with out format P. witch get Msg is " + get);
				s.close();
				return;
			}
		}
	}
}
