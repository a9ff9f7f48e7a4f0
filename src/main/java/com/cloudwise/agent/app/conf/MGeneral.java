/*
 * Loads general agent settings from XML in two ways. parse(NodeList) matches direct child elements
 * by name and uses their raw text, while parse(Node) finds named children through the inherited
 * XPath helpers, which strip whitespace. Both write the same fields, and the getters filter the
 * stored values before returning them.
 */
package com.cloudwise.agent.app.conf;

import android.util.Log;

import com.cloudwise.agent.app.util.StringUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * General settings: server clock URL, submit interval (default 60 s) and save interval (default
 * 600 s).
 */
public class MGeneral extends MModel {

    public String cloudTimer = "http://portal.example/server_clock";
    private AtomicInteger submitIntervalSeconds = new AtomicInteger(60);
    private AtomicInteger saveIntervalSeconds = new AtomicInteger(600);
	/**
	 * Public flag with no setter here; when true, getSubmitIntervalSeconds ignores the parsed
	 * value.
	 */
	public boolean is_sdk=false;
    
    public void parse(NodeList nodes){
        try{
            if (nodes!=null && nodes.getLength()>0) {
                for (int i=0;i<nodes.getLength();i++) {
                    Node n = nodes.item(i);
                    String n_name = n.getNodeName();
                    if (StringUtil.isEmpty(n_name)) continue;
                    // Names starting with "#" are DOM text or comment nodes, such as the
                    // whitespace between elements, not settings.
                    if (n_name.startsWith("#")) continue;
                    // The raw text is not trimmed, so " 30 " makes Integer.parseInt throw and the
                    // value is skipped.
                    String n_content = getContent(n);
                    if (StringUtil.isEmpty(n_content)) continue;
                    if (n_name.equals("cloudTimer")) {
                        cloudTimer = n_content;
                    }  else if (n_name.equals("submitIntervalSeconds")) {
						try {
							// An unparsable submit interval is ignored and the previous value
							// stays, unlike the save interval below.
							submitIntervalSeconds.set(Integer.parseInt(n_content));
						}catch (Exception e) {
						}
					}  else if (n_name.equals("saveIntervalSeconds")) {
						try {
							saveIntervalSeconds.set(Integer.parseInt(n_content)); 
						}catch (Exception e) {
							saveIntervalSeconds.set(600);
						}
					}
                }
            }
        } catch (Exception e) {
            Log.e("[APM_AGENT]","parse xml general exception : " + e.toString());
        }
    }
    
    /**
     * A missing or unparsable save interval resets to 600. A bad submit interval keeps its
     * previous value.
     */
    public void parse(Node n) {
        if (n!=null) {
			// The lookup strips all whitespace, so an element holding "30 " is read as "30".
			cloudTimer = getContent(n,"cloudTimer");
            if (cloudTimer == null || cloudTimer.replaceAll("\\s","").equals("")){
                cloudTimer = "http://portal.example/server_clock";
            }
            // setInt changes nothing when the element is missing or not an integer.
            setInt(submitIntervalSeconds,n,"submitIntervalSeconds");
            String saveIntervalSecondsStr = getContent(n,"saveIntervalSeconds");
            if(saveIntervalSecondsStr != null) {
            	try {
            		int saveInSec = Integer.parseInt(saveIntervalSecondsStr);
            		saveIntervalSeconds.set(saveInSec);
            	}catch (Exception e) {
            		saveIntervalSeconds.set(600);
            	}
            } else {
            	saveIntervalSeconds.set(600);
            }
        }
    }
    public int getSubmitIntervalSeconds() {
		// In SDK mode the submit interval is always 60 s, whatever the config says.
		if(is_sdk)return 60;
        return submitIntervalSeconds.get();
    }
	public int getSaveIntervalSeconds() {
    	// Values outside 0..1200 are read as 600, so a stored 5000 gives 600.
    	return (saveIntervalSeconds.get()<=1200&&saveIntervalSeconds.get()>=0)?saveIntervalSeconds.get():600;
    }
}
