/*
 * Static helpers that read values out of a configuration DOM by evaluating XPath expressions
 * against a node through one shared XPath instance, plus the abstract parse that each model
 * implements. Most readers strip all whitespace from the text and swallow errors; populateList is
 * the one that lets XPath errors reach the caller.
 */
package com.cloudwise.agent.app.conf;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class MModel {
    
    public static XPath path = XPathFactory.newInstance().newXPath();

    public abstract void parse(Node n);
    
    public static void setInt(AtomicInteger target,Node n,String attriName) {
        if (n!=null) {
            try {
                // A missing node or unparsable text leaves target unchanged; text " 42\n" becomes
                // "42" and sets 42.
                Node tmp = (Node)path.evaluate(attriName, n,XPathConstants.NODE);
                if (tmp!=null) {
                    int b = Integer.valueOf(norm(tmp.getTextContent()));
                    target.set(b);
                }
            } catch (Exception e) {}
        }
    }
    
    /**
     * Syncs the keys of stats with a comma list in the node text: new names start at 1, existing
     * counts are kept, and names missing from the list are removed. {a=3, b=1} with "a, c" becomes
     * {a=3, c=1}; empty text splits into one empty name, leaving {""=1}.
     */
    public static void populateMap(Node n,Map<String,Integer> stats) {
        if (n!=null) {
            try {
                String tmp = norm(n.getTextContent());
                if (tmp!=null) {
                    String[] sa = tmp.replaceAll("\\s","").split(",");
                    for (String s:sa) {
                        if (stats.get(s)==null) {
                            stats.put(s,1);
                        }
                    }
                    // Removals are gathered first and applied after the loop, since removing while
                    // iterating keySet would throw ConcurrentModificationException.
                    Set<String> dels = new HashSet<String>();
                    for (String e:stats.keySet()) {
                        boolean find = false;
                        for (String s:sa) {
                            if (s.equals(e)) {
                                find = true;
                                break;
                            }
                        }
                        if (!find) dels.add(e);
                    }
                    for (String del:dels) {
                        stats.remove(del);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    
    public static void setBoolean(AtomicBoolean target,Node n,String attriName) {
        if (n!=null) {
            try {
                Node tmp = (Node)path.evaluate(attriName, n,XPathConstants.NODE);
                if (tmp!=null) {
                    // Boolean.valueOf gives true only for "true" in any letter case, so any other
                    // text sets false.
                    boolean b = Boolean.valueOf(norm(tmp.getTextContent()));
                    target.set(b);
                }
            } catch (Exception e) {}
        }
    }
    
    /**
     * Unlike the two-argument form, the text is returned unchanged, with whitespace kept; null for
     * a null node.
     */
    public static String getContent(Node n) {
        String rt = null;
        if (n!=null) {
            try {
                rt = n.getTextContent();
            } catch (Exception e) {}
        }
        return(rt);
    }
    
    public static String getContent(Node n,String name) {
        String rt = null;
        if (n!=null) {
            try {
                // Stays null when the node is null, nothing matches, or evaluation fails.
                Node tmp = (Node)path.evaluate(name, n,XPathConstants.NODE);
                if (tmp!=null) {
                    rt = norm(tmp.getTextContent());
                }
            } catch (Exception e) {}
        }
        return(rt);
    }
    
    public static String norm(String ori) {
        if (ori==null)  return null;
        // Interior whitespace goes too: "a b" becomes "ab".
        return(ori.replaceAll("\\s+", ""));
    }
    public static void populateList(Node nodeParent,ConcurrentLinkedQueue<String> targetList,String eleName) throws Exception {
        if (nodeParent!=null) {
            // Evaluation comes before the clear, so an XPath error leaves the old contents in
            // place and reaches the caller.
            NodeList nl = (NodeList)path.evaluate(eleName, nodeParent,XPathConstants.NODESET);
            targetList.clear();
            for (int i=0;i<nl.getLength();i++) {
                Node n = nl.item(i);
                String t = norm(n.getTextContent());
                if (!"".equals(t))  targetList.add(t);
            }
        }
    }
    
    public static void parseMap(Node n,HashMap<String,String> map,String eleName) {
        if (n!=null) {
            try {
                NodeList nl = (NodeList)path.evaluate(eleName, n,XPathConstants.NODESET);
                String[] arr;
                map.clear();
                for(int i=0; i<nl.getLength(); i++){
                    Node item = nl.item(i);
                    // Each whitespace-separated token maps to itself, so the map acts as a set;
                    // leading whitespace yields an empty first token, which is skipped.
                    arr = item.getTextContent().split("\\s+");
                    if(arr.length>0){
                        for(int j=0; j<arr.length; j++){
                            String line = arr[j].toString();
                            if (line != null && !line.equals("")) {
                                map.put(line, line);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure empties the map, dropping partial results.
                map.clear();
            }
        }
    }
    
    protected Object getInstance(String className) {
        Object rtn = null;
        try {
            // Loads the class by name and calls its no-argument constructor; on any failure the
            // trace is printed and null returned.
            Class<?> classy = Class.forName(className);
            rtn = classy.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }
}
