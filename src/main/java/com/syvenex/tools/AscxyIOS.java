package com.syvenex.tools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AscxyIOS {
	protected DataInputStream in;
	protected DataOutputStream out;
	
	public AscxyIOS(InputStream is, OutputStream os) {
		in = new DataInputStream(is);
		out = new DataOutputStream(os);
	}
	/*
	 * Read one whole message and no byte past it; throws at end of stream
	 */
	public String recv() throws IOException {
		return in.readUTF();
	}
	/*
	 * Write one message and flush it
	 */
	public void send(String str) throws IOException {
		// writeUTF writes a two-byte length first, so a string over 65535 encoded bytes throws
		// instead of being sent.
		out.writeUTF(str);
		out.flush();
	}
}
