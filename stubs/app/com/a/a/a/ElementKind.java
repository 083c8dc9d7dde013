/*
 * Stand-in for the element-path XML reader library that the app was built with (see PathReader.java):
 * what an element reports.
 */
package com.a.a.a;

public enum ElementKind {
	/** The element's start and end. */
	TAG,
	/** The values of the listed attributes, at the element's start. */
	ATTRIBUTE,
	/** The element's text, at its end. */
	CHARACTER
}
