/*
 * Converts between the stored UTC text form and Date. Feed dates are tried against the RSS and
 * Atom patterns in turn and rewritten in the stored form; stored dates are parsed back for age
 * checks.
 */
package com.mivorio.dev84512.app109511;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates are stored as "yyyy-MM-dd HH:mm:ss" in UTC, so that they sort as text.
 */
final class DateUtils {
	private static final String DB_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/** RSS 2.0 (RFC 822) and Atom (RFC 3339) dates. */
	private static final String[] FEED_FORMATS = { "EEE, dd MMM yyyy HH:mm:ss Z",
			"dd MMM yyyy HH:mm:ss Z", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX" };

	/**
	 * A new formatter is made on each call, since SimpleDateFormat keeps state while parsing and
	 * must not be shared between threads. Locale.US keeps month and day names in English.
	 */
	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	static String getCurrentDate() {
		return format(DB_FORMAT).format(new Date());
	}

	/** Stands for an item without a date, older than any dated one. */
	static String getDefaultDate() {
		// Time zero, which in the stored form compares below every later date.
		return format(DB_FORMAT).format(new Date(0));
	}

	/** A stored date, or null when there is none or it cannot be read. */
	static Date parseDate(String date) {
		if (date == null) {
			return null;
		}
		try {
			return format(DB_FORMAT).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/** A feed's date in the stored form, or the default date when it cannot be read. */
	static String parseFeedDate(String date) {
		for (String pattern : FEED_FORMATS) {
			try {
				// The first pattern that parses wins, and its time is rewritten in UTC: a +0200
				// offset is moved back two hours.
				return format(DB_FORMAT).format(format(pattern).parse(date.trim()));
			} catch (ParseException e) {
				// try the next form
			}
		}
		return getDefaultDate();
	}
}
