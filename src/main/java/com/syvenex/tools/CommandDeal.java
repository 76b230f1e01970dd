package com.syvenex.tools;

public class CommandDeal {
	/*
	 * The service name is the text before the first ':', or the whole command
	 */
	public static String getName(String data) {
		// A null command throws; an empty one gives an empty name.
		int i = data.indexOf(':');
		return i < 0 ? data : data.substring(0, i);
	}
}
