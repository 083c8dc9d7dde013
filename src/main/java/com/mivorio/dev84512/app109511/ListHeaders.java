/*
 * Inflates the list header row with no parent, for ListView.addHeaderView.
 */
package com.mivorio.dev84512.app109511;

import android.view.LayoutInflater;
import android.view.View;

final class ListHeaders {
	static View createHeader(LayoutInflater inflater) {
		return inflater.inflate(R.layout.list_header, null);
	}
}
