/*
 * Unit tests for id reuse in IdMgr and service-name splitting in CommandDeal.
 */
package com.syvenex.tools;

import static org.junit.Assert.*;

import org.junit.Test;

public class ToolsTest {
	@Test
	public void idMgrHandsOutGivenBackIdFirst() {
		IdMgr m = new IdMgr();
		assertEquals(1, m.getId());
		assertEquals(2, m.getId());
		m.retId(1);
		// Given-back 1 is polled before next, which stays at 3.
		assertEquals(1, m.getId());
		assertEquals(3, m.getId());
	}
	
	@Test
	public void commandDealNameIsTextBeforeFirstColon() {
		assertEquals("echo", CommandDeal.getName("echo:a:b"));
		assertEquals("echo", CommandDeal.getName("echo"));
	}
}
