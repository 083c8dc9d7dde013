/*
 * Lists three ways a link can be handled: feed content, in-app, browser.
 */
package com.mivorio.dev84512.app109511;

enum LinkAction {
	SHOW_RSS_CONTENT,
	OPEN_LINK_IN_APP,
	OPEN_LINK_IN_BROWSER
}
