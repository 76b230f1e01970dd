/*
 * Accepts TCP connections and hands each one, on its own thread, to WMRequestDeal, which shares
 * the uid pool and the ServiceDeal held by this server. Callers construct it, load services, call
 * init to open the listening socket, then run it on a thread; close stops the loop.
 */
package com.syvenex.wmserver.Accepter;

import com.syvenex.tools.IdMgr;
import com.syvenex.tools.MSLoger;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.TreeMap;

public class WMServer implements Runnable {

	public static final int RT_RUNNING = 0;
	public static final int RT_STOP = 1;
	ServerSocket ss;
	WMRequestDeal wr;
	ServiceDeal sd;
	IdMgr idMgr;
	int port;
	public int state;
	
	public WMServer(int port) {
		super();
		this.port = port;
		idMgr = new IdMgr();
		this.wr = new WMRequestDeal(this);
		this.sd = new ServiceDeal(this);
	}
	/*
	 * Init WMServer from xml -- format form see ServiceDeal Class
	 */
	public void initServiceDeal(String xml) {
		sd.init(xml);
	}
	/*
	 * init ServiceDeal from tree map
	 */
	public void initServiceDeal(TreeMap<String, String> mp) {
		sd.init(mp);
	}
	
	public ServiceDeal getServiceDeal() {
		return sd;
	}
	
	public void init() throws IOException {
		ss = new ServerSocket(this.port);
		state = RT_RUNNING;
	}
	
	public long get_uid() {
		return idMgr.getId();
	}
	
	public void ret_uid(long id) {
		idMgr.retId(id);
	}
	
	public void run() {
		while(state == RT_RUNNING) {
			try {
				Socket s = ss.accept();
				// Each connection gets a thread, so a slow client sending its first message does
				// not block accept.
				s.setTcpNoDelay(true);
				new Thread(() -> {
					try {
						wr.receive(s);
					} catch (IOException e) {
						MSLoger.writeFLog(e.toString());
						close(s);
					}
				}).start();
			} catch (IOException e) {
				MSLoger.writeFLog(e.toString());
			}
		}
	}
	/*
	 * Close a socket that no service will answer on
	 */
	static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			MSLoger.writeFLog(e.toString());
		}
	}
	/**
	 * Setting state first means that when closing makes the blocked accept throw IOException, the
	 * exception is logged and the loop then exits.
	 */
	public void close() throws IOException {
		state = RT_STOP;
		ss.close();
	}
}
