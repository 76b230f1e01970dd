package com.syvenex.tools;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class MSLoger {
	public static final String LOG_FILE = "wmserver.log";
	/*
	 * Append the message as one dated line to the log file
	 */
	public static synchronized void writeFLog(String msg) {
		try (FileWriter fw = new FileWriter(LOG_FILE, true)) {
			fw.write(new Date() + " " + msg + System.lineSeparator());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
