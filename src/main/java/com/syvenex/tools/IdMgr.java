package com.syvenex.tools;

import java.util.TreeSet;

public class IdMgr {
	protected long next = 1;
	protected TreeSet<Long> free = new TreeSet<Long>();
	/*
	 * A given-back id first, else the next new one
	 */
	public synchronized long getId() {
		if(!free.isEmpty())
			return free.pollFirst();
		return next++;
	}
	/*
	 * Give an id back to be handed out again
	 */
	public synchronized void retId(long id) {
		// The set keeps one copy, so an id given back twice is reused once.
		free.add(id);
	}
}
