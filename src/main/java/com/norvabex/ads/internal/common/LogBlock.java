/*
 * Collects one timestamped log entry as a header plus ordered lines and renders them as
 * newline-separated text. Lines keep their insertion order and are read only when toLogString
 * runs.
 */
package com.norvabex.ads.internal.common;

import java.util.Iterator;
import java.util.LinkedList;

public final class LogBlock {
	private int logType;
	private long logTime;
	private String header;
	private LinkedList lines;

	public LogBlock(int i, long l, String s) {
		lines = new LinkedList();
		logType = i;
		logTime = l;
		header = s;
	}

	public final int getLogType() {
		return logType;
	}

	public final void addLine(String s) {
		if (lines != null) {
			lines.addLast(s);
		}
	}

	/**
	 * Time 5, header "H" and lines "a", null, "b" give "SetLogTime:5\nH\na\nb\n". A null header
	 * yields "" whatever the lines are.
	 */
	public final String toLogString() {
		if (header == null) {
			return "";
		}
		StringBuilder logString = new StringBuilder("SetLogTime:");
		logString.append(logTime).append("\n");
		logString.append(header).append("\n");
		if (lines == null || lines.isEmpty()) {
			return logString.toString();
		}
		for (Iterator iter = lines.iterator(); iter.hasNext();) {
			String element = (String) iter.next();
			if (element != null) {
				logString.append(element);
				logString.append("\n");
			}
		}
		return logString.toString();
	}
}
