/*
 * Stand-in for the element-path XML reader library that the app was built with (see PathReader.java):
 * one element to watch, by path, with the callbacks that the reader makes for it.
 */
package com.a.a.a;

public abstract class PathElement {
	final ElementKind kind;
	final String path;
	final String[] attributes;

	/**
	 * path is like "/rss/channel/item"; a namespaced step or attribute is written
	 * "[namespace-uri]local".
	 */
	public PathElement(ElementKind kind, String path, String... attributes) {
		this.kind = kind;
		this.path = path;
		this.attributes = attributes;
	}

	/** TAG: called at the element's start (true) and end (false). */
	public void onTag(boolean start, Object userData) {
	}

	/** ATTRIBUTE: called for every listed attribute in order, with null when it is absent. */
	public void onAttribute(int index, String value, Object userData) {
	}

	/** CHARACTER: called at the element's end with its text. */
	public void onText(String text, Object userData) {
	}
}
