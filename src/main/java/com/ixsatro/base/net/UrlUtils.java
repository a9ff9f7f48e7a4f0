/*
 * Converts between URL query strings and key/value collections. The parsers drop everything up to
 * the first '?', split on '&' and keep only pieces with exactly one '='. The builders join entries
 * as key=value separated by '&', with no percent-encoding or decoding in either direction.
 */
package com.ixsatro.base.net;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class UrlUtils {
	
	/**
	 * Returning true excludes the entry from the built query string.
	 */
	public static interface IFilter{
		boolean filter(Entry<String, Object> entry);
	}
	
	/**
	 * Pairs are appended to the given list, or to a new one when it is null; for "?a=1&b&c=2=3"
	 * only a=1 is added, and because split drops trailing empty strings "x=" is skipped too. Empty
	 * input returns paramList unchanged, possibly null.
	 */
	public static List<Pair<String, String>> getUrlParamList(String url, List<Pair<String, String>> paramList) {
		
		if(TextUtils.isEmpty(url)) return paramList;
		
		int index = url.indexOf('?');
		if(index >= 0) {
			url = url.substring((index+1));
		}
		
		if(TextUtils.isEmpty(url)) return paramList;
		String[] items = url.split("&");
		if(items == null || items.length == 0) return paramList;
		
		if(paramList == null) paramList = new ArrayList<>(items.length);
		
		String[] temp;
		for(int i=0; i< items.length; ++i) {
			temp = items[i].split("=");
			if(temp.length == 2){
				paramList.add(new Pair<String, String>(temp[0], temp[1]));
			}
		}
		
		return paramList;
		
	}
	
	public static String getUrlParams(List<Pair<String, String>> paramList) {
		
		if(paramList == null || paramList.isEmpty()) return "";
		StringBuffer buffer = new StringBuffer();
		
		for(Pair<String, String> pair : paramList) {
			buffer.append(pair.first).append('=').append(pair.second).append('&');
		}
		
		if(buffer.charAt(buffer.length() - 1) == '&') {
			buffer.delete(buffer.length() - 1, buffer.length());
		}
		
		return buffer.toString();
	}
	
	public static Map getUrlParamMap(String url, Map<String, String> paramMap) {
		
		if(TextUtils.isEmpty(url)) return paramMap;
		
		int index = url.indexOf('?');
		if(index >= 0) {
			url = url.substring((index+1));
		}
		
		if(TextUtils.isEmpty(url)) return paramMap;
		String[] items = url.split("&");
		if(items == null || items.length == 0) return paramMap;
		
		paramMap = new HashMap<String, String>(items.length);
		
		String[] temp;
		for(int i=0; i< items.length; ++i) {
			
			temp = items[i].split("=");
			
			if(temp != null && temp.length == 2){
				// A repeated key keeps its last value, since put overwrites.
				paramMap.put(temp[0], temp[1]);
			}
		}
		
		return paramMap;
	}
	
	public static String getUrlParams(Map<String, Object> paramMap) {
		return getUrlParams(paramMap, null);
	}
	
	public static String getUrlParams(Map<String, Object> paramMap, IFilter filter) {
		if(paramMap == null ) return "";
		
		StringBuffer buffer = new StringBuffer();
		
		// Output order follows the map's own iteration order, and a null value is written as the
		// text "null".
		for(Entry<String, Object> entry : paramMap.entrySet()) {
			if(filter != null && filter.filter(entry)) continue;
			buffer.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		
		// The length check covers an empty map or one whose every entry was filtered out.
		if(buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == '&') {
			buffer.delete(buffer.length() - 1, buffer.length());
		}
		
		
		return buffer.toString();
	}

}
