/*
 * Stand-in for the element-path XML reader library that the app was built with (see b.java):
 * one element to watch, by path, with the callbacks that the reader makes for it.
 */
package com.a.a.a;

public abstract class a {
	final c kind;
	final String path;
	final String[] attributes;

	/**
	 * path is like "/rss/channel/item"; a namespaced step or attribute is written
	 * "[namespace-uri]local".
	 */
	public a(c kind, String path, String... attributes) {
		this.kind = kind;
		this.path = path;
		this.attributes = attributes;
	}

	/** TAG: called at the element's start (true) and end (false). */
	public void a(boolean start, Object userData) {
	}

	/** ATTRIBUTE: called for every listed attribute in order, with null when it is absent. */
	public void a(int index, String value, Object userData) {
	}

	/** CHARACTER: called at the element's end with its text. */
	public void a(String text, Object userData) {
	}
}
