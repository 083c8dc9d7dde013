/*
 * Stand-in for the pull-to-refresh list widget that the app was built with; no registry serves
 * it. It holds the screen's ListView (id android:id/list), adds its refresh header as the list's
 * first header, and calls the listener's onRefresh() for a pull down at the top (header refresh)
 * or a pull up at the bottom (footer refresh).
 */
package com.mivorio.dev84512.app109511;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends LinearLayout {
	private static final float PULL_DISTANCE = 50f;
	private final TextView header;
	private final TextView footer;
	private ListView list;
	private YoutubeCallback listener;
	private boolean headerRefreshing;
	private float downY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setText(R.string.pull_to_refresh);
		footer = new TextView(context);
		footer.setText(R.string.loading);
		footer.setVisibility(GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		list = (ListView) findViewById(android.R.id.list);
		list.addHeaderView(header, null, false);
		addView(footer);
	}

	/** Sets the refresh listener. */
	public void setOnRefreshListener(YoutubeCallback listener) {
		this.listener = listener;
	}

	/** The list. */
	public ListView getListView() {
		return list;
	}

	/** Shows the header as refreshing. */
	public void prepareForRefresh() {
		headerRefreshing = true;
		header.setText(R.string.loading);
	}

	/** Ends a refresh. */
	public void completeRefresh() {
		headerRefreshing = false;
		header.setText(R.string.pull_to_refresh);
		footer.setVisibility(GONE);
	}

	public boolean isHeaderRefreshing() {
		return headerRefreshing;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && listener != null
				&& !headerRefreshing && footer.getVisibility() == View.GONE) {
			float pulled = event.getY() - downY;
			if (pulled > PULL_DISTANCE && !list.canScrollVertically(-1)) {
				prepareForRefresh();
				listener.onRefresh();
			} else if (pulled < -PULL_DISTANCE && !list.canScrollVertically(1)) {
				footer.setVisibility(VISIBLE);
				listener.onRefresh();
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
