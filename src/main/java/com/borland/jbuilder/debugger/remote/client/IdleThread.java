/*
 * A thread whose run and shutdown are empty, so it ends immediately.
 */
package com.borland.jbuilder.debugger.remote.client;

class IdleThread extends Thread {

	public void shutdown() {
	}

	public void run() {
	}

	public IdleThread() {
	}
}
