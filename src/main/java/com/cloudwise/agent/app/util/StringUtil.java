/*
 * Text helpers for error reporting, delimiter handling, URL host matching and ID generation.
 * printError flattens a Throwable into one line: it spaces out tabs and line breaks in the
 * message, then appends each frame through printStrackTrace, all separated by '#'. isAddHeader
 * relies on isExist, which matches rule-map values as substrings. Most helpers return their input,
 * false or an empty result rather than throwing on null or malformed input.
 */
package com.cloudwise.agent.app.util;

import com.cloudwise.agent.app.mobile.EventsHolder;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	public static String printStrackTrace(StackTraceElement[] stes){
		StringBuilder sb = new StringBuilder();

		// Every frame, the last included, is followed by '#'; an empty array gives an empty
		// string.
		for (StackTraceElement ste : stes) {
			sb.append(ste.toString());
			sb.append("#");
		}
		return sb.toString();
	}
	
	public static String printError(Throwable e){
		StringBuilder sb = new StringBuilder();

		String msg = e.getMessage();
		if (msg != null) {
			msg = replace(msg, "\t", " ");
			msg = replace(msg, "\r", " ");
			msg = replace(msg, "\n", " ");

			sb.append(msg);
			sb.append("#");
		} else {
			sb.append("No messages.#");
		}

		/* 获取异常对象的StackTrace元素数组 */
		StackTraceElement[] stes = e.getStackTrace();
		sb.append(printStrackTrace(stes));
		
		return sb.toString();
	}

    public static String replace(String ori, char delimiter,String rep) { ///替换定界符
    	String rtn = ori;
    	// A null input or replacement, or no occurrence of the delimiter, returns ori unchanged.
    	if (ori != null && rep!=null && ori.indexOf(String.valueOf(delimiter)) >= 0) {
    		StringBuilder sb = new StringBuilder();
    		for(int i=0;i<ori.length();i++){
    			char c = ori.charAt(i);
    			if(c == delimiter ){
    				sb.append(rep);
    			}else {
    				sb.append(c);
				}
    		}
    		rtn = sb.toString();
    	}
    	return rtn;
    }

    public static String replace(String ori, String target,String rep) { ///替换定界符
    	String rtn = ori;
    	if (ori != null && rep!=null && target!=null && ori.indexOf(target) >= 0) {
    		StringBuilder sb = new StringBuilder();
    		StringBuilder sb2 = new StringBuilder();
    		int cc = 0;
    		int len = target.length();
    		for(int i=0;i<ori.length();i++){
    			char c = ori.charAt(i);
    			sb2.append(c);
    			int l2 = sb2.length();
    			// sb2 is a sliding window of target's length: a match is replaced and the window
    			// cleared, otherwise its oldest char is emitted. For example, "aab" with target
    			// "ab" and rep "X" first emits 'a' from window "aa", then "ab" matches, giving
    			// "aX". Matches never overlap, and an empty target never fills the window, so ori
    			// comes back unchanged.
    			if(l2 == len){ 
    				//直到满足target长度
    				if( sb2.toString().equals(target)){
        				//如果符合替换结果
        				sb.append(rep);
        				sb2.delete(0, sb2.length());
        			}
    				else{
    					sb.append(sb2.charAt(0));
    					sb2.delete(0, 1);
    				} 
    			}
    			cc++;
    		}
    		// Flushes a trailing partial window that could not complete a match.
    		sb.append(sb2);
    		rtn = sb.toString();
    	}
    	return rtn;
    } 

    public static List<String> split(char delimiter,String ori){ ///按定界符分割，忽略空段
    	List rtn = new ArrayList<String>(); 
    	if (ori != null ) {
    		StringBuilder sb = new StringBuilder();
    		for(int i=0;i<ori.length();i++){
    			char c = ori.charAt(i);
    			if(c == delimiter ){
        			// Consecutive or edge delimiters produce no empty entries; ",a,,b" split on
        			// ',' gives [a, b], and null input gives an empty list.
        			if(sb.length()>0){
        				if (sb != null && sb.length()>0) {
        					rtn.add(sb.toString());
        					sb.delete(0, sb.length());
        				}
        			} 
    			}else {
    				sb.append(c);
				}
    		}
    		if (sb != null && sb.length()>0){
				rtn.add(sb.toString());
			}
    	}
    	return rtn;
    }

    ///generate uuid
    public static String getUniqueID(){
    	String devicesID = EventsHolder.deviceId2();
		if(devicesID==null){
			///There is no device ID.
			devicesID = new UUID(System.currentTimeMillis(), System.nanoTime()).toString();
		}
		else{
			devicesID = new UUID(
	                	  (String.valueOf(System.nanoTime()) + String.valueOf(System.currentTimeMillis())).hashCode(),
	                	  (devicesID+System.currentTimeMillis()).hashCode()).toString();
		}
		 
    	String timeMillis = // make sure the id is unique.
    			String.valueOf(System.currentTimeMillis())+String.valueOf(System.nanoTime());
    	 
    	UUID deviceUuid = new UUID(devicesID.hashCode(), 
    			devicesID.hashCode() | timeMillis.hashCode() );
        
        return deviceUuid.toString();
    }

    /// 采用 contains 来查找
    public static boolean isExist(HashMap<String,String> map,String msg) {   
        boolean rtn = false;
        
    	// A null or empty map, or a null or empty message, short-circuits to false.
    	if (map != null && msg!=null && map.isEmpty()==false && msg.equals("") == false) {
	        try {  
	            Iterator iter = map.keySet().iterator(); 
	            while (iter.hasNext()) {  
	                Object key = iter.next();   
	                String val = map.get(key).toString();
	                val = val.trim();
	                // Values, not keys, are matched as trimmed substrings of msg, and blank values
	                // are skipped. A null value throws inside the loop, and the catch returns
	                // false.
	                if(val.equals("")==false && msg.indexOf(val)>=0){
	                	rtn = true;  
		                break;  
	                }
	            }   	            
	        } catch (Exception ex) {  
	        	rtn = false;
	        }
    	}
        return rtn;  
    }  
    
    /**
     * 是否添加请求头：isAdd为true且url匹配规则中的某个值
     * @param isAdd
     * @param url
     * @param appRules
     * @return
     */
    public static boolean isAddHeader(boolean isAdd,String url,HashMap<String,String> appRules) {   
        boolean rtn = false;
        
        if (isAdd) {
        	rtn = StringUtil.isExist(appRules,url) ? true : false;
        }

        return rtn;  
    } 
    
    /**
     * 是否包含了指定的域名
     * @param u
     * @param validHost
     * @return
     */
    public static boolean hasDomain(String u,String validHost) {
		boolean rtn = false;
		try {
			URL url = new URL(u);
			String str = url.getHost();
			// Substring test on the host, so validHost matches anywhere inside the parsed host; a
			// malformed URL gives false.
			if (str.contains(validHost)) {
				rtn = true;
			}
		} catch (Exception ex) {
			rtn = false;
			ex.printStackTrace();
		}
		return rtn;
	}

    /**
     * 返回域名
     * @param initialURL
     * @return
     */
	public static String getDomain(String initialURL) {
		String rtn;
		try {
			URL url = new URL(initialURL);
			rtn = url.getHost();
		} catch (Exception ex) {
			rtn = initialURL;
		}
		return rtn;
	}

	/**
	 * 分析获取域名
	 * 
	 * @param url
	 * @return
	 */
	public static String parseUrlDomain(String url) {
		String host = "";
		if (url != null) {
			if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
				
			} else {
				url = "http://" + url;
			}
			Pattern p = Pattern.compile("://[^/]+");
			Matcher m = p.matcher(url);
			if (m.find()) {
				host = m.group().substring(3);
			}
			if (host.trim().indexOf("?") > -1) {
				host = host.substring(0, host.indexOf("?"));
			}
		}
		return host;
	}
	
	
	public static boolean isTimestamp(long ts){
		boolean rtn = false;
		try{
			String s = ts + "";
			// Accepts any value whose decimal text has 13 characters: 1000000000000 to
			// 9999999999999, plus 12-digit negatives, because the minus sign counts.
			if(s.length() == 13){
				rtn = true;
			}
		}catch(Exception ex){
			rtn=false;
		}
		return rtn;
	}
	
	public static boolean isEmpty(String str){
		// Whitespace-only strings count as empty too.
		return str == null || str.equals("") || str.trim().equals("");
	}
}
