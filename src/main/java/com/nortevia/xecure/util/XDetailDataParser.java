package com.nortevia.xecure.util;

import java.util.ArrayList;

/**
 * Splits a core listing, a line a row and a tab a value, into rows of the given type.
 */
public class XDetailDataParser {

	public static ArrayList<XDetailData> parse(String listing, int type) {
		return parse(listing, type, 0);
	}

	public static ArrayList<XDetailData> parse(String listing, int type, int mediaID) {
		ArrayList<XDetailData> rows = new ArrayList<XDetailData>();
		for (String line : listing.split("\n")) {
			if (line.length() > 0) rows.add(new XDetailData(line.split("\t", -1), type, mediaID));
		}
		return rows;
	}
}
