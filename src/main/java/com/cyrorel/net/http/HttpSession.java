package com.cyrorel.net.http;

/**
 * Base of the billing HTTP sessions: holds the address a session talks to.
 */
public class HttpSession {

	private String address;

	public void setAddress(String address) {
		this.address = address;
	}
}
