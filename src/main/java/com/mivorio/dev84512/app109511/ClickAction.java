package com.mivorio.dev84512.app109511;

/**
 * Three ways to handle a click: show the content, or open the link in the app or in a browser.
 */
enum ClickAction {
	SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER;
}
