package com.syvenex.tools;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class MSLoger {
	/*
	 * Append the message as one dated line to the log file
	 */
	public static synchronized void writeFLog(String msg) {
		// Opened in append mode relative to the working directory; a write failure is only
		// printed, never thrown.
		try (FileWriter fw = new FileWriter("wmserver.log", true)) {
			fw.write(new Date() + " " + msg + System.lineSeparator());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
