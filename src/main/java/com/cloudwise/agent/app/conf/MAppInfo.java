/*
 * Holds the agent's app key and the endpoint URLs it reports to, filled from an XML configuration
 * by one of two paths. parse(NodeList) walks child elements by name, overriding domain and path
 * fields, then always rebuilds the user, data and live-data URLs from them. parse(Node) reads
 * named children by XPath and hands off to multiParse, which fills a URL only while it is still
 * null. getAppKey prefers a key set from code over the one read from XML.
 */
package com.cloudwise.agent.app.conf;

import android.util.Log;

import com.cloudwise.agent.app.log.CLog;
import com.cloudwise.agent.app.util.StringUtil;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MAppInfo extends MModel {
    
    public String userInfo=null;
    public String dataURL=null;
    public String configUrl=null;
    public String accountId;
    public String liveDataUrl=null;
    private String appKey;
    private String codeAppKey;
    
    public static final String DATA_DOMAIN_DEF = "/mobile_rum/agentApi";
    public static final String DATA_PARAM_DEF = "http://data.example";
    public static final String USER_DOMAIN_DEF = "http://portal.example";
    public static final String USER_PARAM_DEF = "/sdk/tsb/modify_user_info";
    public static final String LIVE_DATA_DEF = "/broadCast";
    public static final String CONFIG_DOMAIN_DEF = "/api/v1/getMobileSetting";
    
    public String dataDomain = "http://data.example";
	public String dataParam = "/mobile_rum/agentApi";
	public String userDomain = USER_DOMAIN_DEF;
	public String userParam = USER_PARAM_DEF;
    public void parse(NodeList nodes){
        try{
            if (nodes!=null && nodes.getLength()>0) {
                for (int i=0;i<nodes.getLength();i++) {
                    Node n = nodes.item(i);
                    String n_name = n.getNodeName();
                    if (StringUtil.isEmpty(n_name)) continue;
                    // Names starting with '#' are DOM text or comment nodes, such as whitespace
                    // between elements.
                    if (n_name.startsWith("#")) continue;
                    // Raw text is used here with no whitespace stripping, and empty content leaves
                    // the default in place.
                    String n_content = getContent(n);
                    if (StringUtil.isEmpty(n_content)) continue;
                    if (n_name.equals("appKey")) {
						appKey = n_content;
                    }  else if (n_name.equals("datadomain")){
						dataDomain = n_content;
					}  else if (n_name.equals("dataparam")){
						dataParam = n_content;
					}  else if (n_name.equals("userdomain")){
						userDomain = n_content;
					}  else if (n_name.equals("userparam")){
						 userParam = n_content;
					}  else if (n_name.equals("config")){
						 configUrl = n_content;
					}
                }
            }
            
            userInfo = userDomain + userParam;
            dataURL = dataDomain + dataParam;
            liveDataUrl =  dataDomain + LIVE_DATA_DEF;
			if(configUrl == null) {
				configUrl = userDomain + CONFIG_DOMAIN_DEF;
			}
        } catch (Exception e) {
            // Fields set before the exception keep their new values.
            Log.e("[APM_AGENT]","parse xml appinfo exception : " + e.toString());
        }
    }
    
    public void parse(Node n) {
        if (n==null) return;
        try {
            // Values come back with all whitespace removed, and a missing appKey is only logged.
            accountId = getContent(n,"accountId");
            appKey = getContent(n,"appKey");
            if (appKey == null || appKey.equals("")) {
                CLog.e("[APM_AGENT]","Agent Appkey is null.");
            }
            multiParse(n);
        } catch (Exception e) {}
    }
	
	private void multiParse(Node n){
		if(n == null) return;
		String _userDomain = getContent(n, "userdomain");
		String _userParam = getContent(n, "userparam");
		if(_userDomain == null || _userDomain.equals("")) {
			_userDomain = USER_DOMAIN_DEF;
		}
		if(_userParam == null || _userParam.equals("")) {
			_userParam = USER_PARAM_DEF;
		}
		// userInfo, dataURL and liveDataUrl are filled only while null, so URLs already built by
		// parse(NodeList) win.
		if(userInfo == null)
			userInfo = _userDomain + _userParam;
		
		String _dataDomain = getContent(n, "datadomain");
		String _dataParam = getContent(n, "dataparam");
		if(_dataDomain == null || _dataDomain.equals("")) {
			_dataDomain = "http://data.example";
		}
		if(_dataParam == null || _dataParam.equals("")) {
			_dataParam = "/mobile_rum/agentApi";
		}
		if(dataURL == null)
			dataURL = _dataDomain + _dataParam;			
			
		if(liveDataUrl == null)
			liveDataUrl = _dataDomain + LIVE_DATA_DEF;
		
		// configUrl is always replaced; only a missing config element (null) falls back to the
		// user domain, while an empty one leaves an empty string.
		configUrl = getContent(n, "config");
		if(configUrl == null) {
			configUrl = _userDomain + CONFIG_DOMAIN_DEF;
		}
	}
	
	private void singleParse(Node n){
		userInfo = getContent(n, "userInfo");
		if(userInfo == null) {
			userInfo = USER_DOMAIN_DEF + USER_PARAM_DEF;
		}
		
		dataURL = getContent(n, "collectors");
		if(dataURL == null) {
			dataURL = "http://data.example/mobile_rum/agentApi";
		}
	}
    
    public void setAppKey(String appkey) {
        // Null or empty input is ignored, so a key once set from code cannot be cleared through
        // this setter.
        if (appkey!=null && !appkey.equals(""))
            codeAppKey = appkey;
    }
    
    public String getAppKey() {
        if (codeAppKey!=null && !codeAppKey.equals("")) {
            return (codeAppKey);
        } else {
            return (appKey);
        }
    }
}
