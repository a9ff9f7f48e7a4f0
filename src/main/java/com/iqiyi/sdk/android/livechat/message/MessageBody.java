/*
 * Models a push message payload: display text, notification settings, click behaviour, accepted
 * time windows, package details, custom key-value content and recipient fields. toJsonStr writes
 * it as a JSON string, leaving out int fields equal to -1 and reference fields that are null. The
 * static jsonConverte2MessageBody rebuilds an object from such a string. The constructors differ
 * mainly in which ints start at 0 and which at -1, and that choice alone decides which keys are
 * emitted when the caller sets nothing. Parsing starts from the no-argument constructor, so fields
 * missing from the input keep its defaults.
 */
package com.iqiyi.sdk.android.livechat.message;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于消息主题内容、自定义的内容
 *
 */
public class MessageBody {

    /**
     * For app_id and the other int settings, -1 means unset and toJsonStr omits the key. A value
     * of 0 is treated as real and is written.
     */
    private int app_id;

    private String title;


    private String description;

    private int notification_builder_id;

    private int notification_basic_style;

    private int open_type;

    private int net_support;

    private int user_confirm;

    /**
     * These are time windows. toJsonStr keeps only the hour and minute of each start and end Date.
     */
    private List<DatePair> accept_time;

    private String url;

    private String pkg_content;

    private String pkg_name;

    private String pkg_version;

    /**
     * Arbitrary string pairs, written as a nested JSON object under the custom_content key.
     */
    private Map<String, String> custom_content;

    /**
     * When parsing, type decides which recipient field is read: 1 reads rec_uid and 2 reads
     * rec_group. A type of -1 is left out of the output.
     */
    private int type;

    private String rec_uid;

    private String rec_group;

    /**
     * The parser relies on these defaults: an empty title and description and 0 for the five
     * notification and behaviour ints, all of which toJsonStr writes, while app_id and type stay
     * at -1 and are omitted.
     */
    public MessageBody(){
        this.title = "";
        this.description = "";
        this.notification_builder_id = 0;
        this.notification_basic_style = 0;
        this.open_type = 0;
        this.net_support = 0;
        this.user_confirm = 0;
        this.accept_time = null;
        this.url = null;
        this.pkg_content = null;
        this.pkg_name = null;
        this.pkg_version = null;
        this.custom_content = null;
        this.type = -1;
        this.rec_uid = null;
        this.rec_group = null;
        this.app_id = -1;
    }

    /**
     *
     * @param title 标题
     * @param description 消息
     * @param open_type 点击后的行为
     * @param net_support 网络支持方式
     */
    public MessageBody(String title, String description, int open_type, int net_support){
        // This form sets the remaining ints to -1, so only title, description, open_type and
        // net_support appear in the JSON. Either of those two ints is also left out if -1 is
        // passed for it.
        this.title = title;
        this.description = description;
        this.notification_builder_id = -1;
        this.notification_basic_style = -1;
        this.open_type = open_type;
        this.net_support = net_support;
        this.user_confirm = -1;
        this.accept_time = null;
        this.url = null;
        this.pkg_content = null;
        this.pkg_name = null;
        this.pkg_version = null;
        this.custom_content = null;
        this.type = -1;
        this.rec_uid = null;
        this.rec_group = null;
        this.app_id = -1;
    }

    public MessageBody(String title, String description){
        // Example: new MessageBody("Hi", "Body").toJsonStr() writes title, description, and
        // notification_builder_id, notification_basic_style, open_type, net_support and
        // user_confirm, each as 0. app_id and type are omitted.
        this.title = title;
        this.description = description;
        this.notification_builder_id = 0;
        this.notification_basic_style = 0;
        this.open_type = 0;
        this.net_support = 0;
        this.user_confirm = 0;
        this.accept_time = null;
        this.url = null;
        this.pkg_content = null;
        this.pkg_name = null;
        this.pkg_version = null;
        this.custom_content = null;
        this.type = -1;
        this.rec_uid = null;
        this.rec_group = null;
        this.app_id = -1;
    }

    public MessageBody(String description){
        // With title null and every int at -1, a body built here serializes to just the
        // description key until setters fill in other fields.
        this.title = null;
        this.notification_builder_id = -1;
        this.notification_basic_style = -1;
        this.open_type = -1;
        this.net_support = -1;
        this.user_confirm = -1;
        this.accept_time = null;
        this.url = null;
        this.pkg_content = null;
        this.pkg_name = null;
        this.pkg_version = null;
        this.custom_content = null;
        this.type = -1;
        this.rec_uid = null;
        this.rec_group = null;
        this.app_id = -1;

        this.description = description;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRec_uid() {
        return rec_uid;
    }

    public void setRec_uid(String rec_uid) {
        this.rec_uid = rec_uid;
    }

    public String getRec_group() {
        return rec_group;
    }

    public void setRec_group(String rec_group) {
        this.rec_group = rec_group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNotification_builder_id() {
        return notification_builder_id;
    }

    public void setNotification_builder_id(int notification_builder_id) {
        this.notification_builder_id = notification_builder_id;
    }

    public int getNotification_basic_style() {
        return notification_basic_style;
    }

    public void setNotification_basic_style(int notification_basic_style) {
        this.notification_basic_style = notification_basic_style;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public int getNet_support() {
        return net_support;
    }

    public void setNet_support(int net_support) {
        this.net_support = net_support;
    }

    public int getUser_confirm() {
        return user_confirm;
    }

    public void setUser_confirm(int user_confirm) {
        this.user_confirm = user_confirm;
    }

    public List<DatePair> getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(List<DatePair> accept_time) {
        this.accept_time = accept_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPkg_content() {
        return pkg_content;
    }

    public void setPkg_content(String pkg_content) {
        this.pkg_content = pkg_content;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public String getPkg_version() {
        return pkg_version;
    }

    public void setPkg_version(String pkg_version) {
        this.pkg_version = pkg_version;
    }

    public Map<String, String> getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(Map<String, String> custom_content) {
        this.custom_content = custom_content;
    }

    /**
     * 将自己转化为json字符串，值为-1或null的字段不输出
     * @throws JSONException
     */
    public String toJsonStr() throws JSONException {
        // Each key is added only when set. An empty string is not null, so an empty title or
        // description is still written.
        JSONObject obj = new JSONObject();
        if(this.app_id != -1)
            obj.put("app_id", this.app_id);
        if(this.title != null)
            obj.put("title", this.title);
        if(this.description != null)
            obj.put("description", this.description);
        if(this.notification_builder_id != -1)
            obj.put("notification_builder_id", this.notification_builder_id);
        if(this.notification_basic_style != -1)
            obj.put("notification_basic_style", this.notification_basic_style);
        if(this.open_type != -1)
            obj.put("open_type", this.open_type);
        if(this.net_support != -1)
            obj.put("net_support", this.net_support);
        if(this.user_confirm != -1)
            obj.put("user_confirm", this.user_confirm);
        // Each pair becomes an item with "start" and "end" objects holding "hour" and "min", taken
        // from the Date's local time. Seconds and the calendar date are dropped, so a start of
        // 08:05 writes hour 8 and min 5.
        if(this.accept_time != null){
            JSONArray array = new JSONArray();
            for(DatePair pair : this.accept_time){
                Date start = pair.getStart();
                Date end = pair.getEnd();
                JSONObject startObj = new JSONObject();
                startObj.put("hour", start.getHours());
                startObj.put("min", start.getMinutes());
                JSONObject endObj = new JSONObject();
                endObj.put("hour", end.getHours());
                endObj.put("min", end.getMinutes());
                JSONObject item = new JSONObject();
                item.put("start", startObj);
                item.put("end", endObj);
                array.put(item);
            }
            obj.put("accept_time", array);
        }
        if(this.url != null)
            obj.put("url", this.url);
        if(this.pkg_content != null)
            obj.put("pkg_content", this.pkg_content);
        if(this.pkg_name != null)
            obj.put("pkg_name", this.pkg_name);
        if(this.pkg_version != null)
            obj.put("pkg_version", this.pkg_version);
        if(this.custom_content != null){
            // Entries are copied one by one into a nested object, so an empty map still writes
            // custom_content as an empty object.
            JSONObject objContent = new JSONObject();
            for (Map.Entry<String, String> entry : custom_content.entrySet())
                objContent.put(entry.getKey(), entry.getValue());
            obj.put("custom_content", objContent);
        }
        if(this.type != -1)
            obj.put("type", this.type);
        if(this.rec_uid != null)
            obj.put("rec_uid", this.rec_uid);
        if(this.rec_group != null)
            obj.put("rec_group", this.rec_group);
        return obj.toString();
    }

    /**
     * 将json字符串转换为对象，无法解析时返回null，缺少的字段保持默认值
     */
    public static MessageBody jsonConverte2MessageBody(String jsonStr){
        // Starting from the no-argument defaults means a missing title stays "" and a missing
        // open_type stays 0, not -1. Parsing {"description":"x"} and then calling toJsonStr
        // therefore also writes title and the five 0 ints.
        MessageBody msgBody = new MessageBody();
        JSONObject jsonObject;
        try {
            // Only input that is not a JSON object at all gives null. Each later field has its own
            // try, so one missing or malformed field does not stop the others.
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            return null;
        }

        //app_id
        try {
            // getInt throws JSONException when the key is missing or its value is not numeric, and
            // the empty catch leaves the default in place.
            msgBody.setApp_id(jsonObject.getInt("app_id"));
        } catch (JSONException e) {
        }
        //title
        try {
            String title= jsonObject.getString("title");
            if(title!=null){
                msgBody.setTitle(title);
            }
        } catch (JSONException e) {
        }
        //description
        try {
            String description= jsonObject.getString("description");
            if(description!=null){
                msgBody.setDescription(description);
            }
        } catch (JSONException e) {
        }
        //notification_builder_id
        try {
            msgBody.setNotification_builder_id(jsonObject.getInt("notification_builder_id"));
        } catch (JSONException e) {
        }
        //notification_basic_style
        try {
            msgBody.setNotification_basic_style(jsonObject.getInt("notification_basic_style"));
        } catch (JSONException e) {
        }
        //open_type
        try {
            msgBody.setOpen_type(jsonObject.getInt("open_type"));
        } catch (JSONException e) {
        }
        //net_support
        try {
            msgBody.setNet_support(jsonObject.getInt("net_support"));
        } catch (JSONException e) {
        }
        // type is stored before the recipient is read. For type 1 with rec_uid missing, type keeps
        // the value 1 and rec_uid stays null, and any other type reads neither recipient.
        // user_confirm is never read by this method, so a parsed body keeps 0 for it.
        try {
            int type = jsonObject.getInt("type");
            msgBody.setType(type);
            if(type == 1){
                msgBody.setRec_uid(jsonObject.getString("rec_uid"));
            } else if(type == 2){
                msgBody.setRec_group(jsonObject.getString("rec_group"));
            }
        } catch (JSONException e) {
        }

        JSONArray accept_time;
        //日期
        try {
            // If any element is malformed, control leaves this block before setAccept_time runs.
            // The whole list is then dropped and accept_time stays null, rather than keeping the
            // elements that parsed.
            accept_time = jsonObject.getJSONArray("accept_time");
            if(accept_time != null){
                List<DatePair> accept_timeList = new ArrayList<DatePair>();
                for(int i = 0;i < accept_time.length();i++){
                    JSONObject child = accept_time.getJSONObject(i);
                    JSONObject start = child.getJSONObject("start");
                    DatePair datePair  = new DatePair();
                    if(start != null){
                        // Each Date starts from the current moment, and only hour and minute are
                        // replaced. If the values are not numeric, parseInt throws
                        // NumberFormatException, which is handled like a bad element.
                        Date dateStart = new Date();
                        // hour and min are read as strings and passed to parseInt, so "9" and "30"
                        // give 09:30 on the current date.
                        String startHour = start.getString("hour");
                        String startMin = start.getString("min");
                        if(startHour != null && startMin != null){
                            dateStart.setHours(Integer.parseInt(startHour));
                            dateStart.setMinutes(Integer.parseInt(startMin));
                        }
                        datePair.setStart(dateStart);
                    }
                    JSONObject end = child.getJSONObject("end");
                    if(end != null){
                        Date dateEnd = new Date();
                        String endHour = end.getString("hour");
                        String endMin = end.getString("min");
                        if(endHour != null && endMin != null){
                            dateEnd.setHours(Integer.parseInt(endHour));
                            dateEnd.setMinutes(Integer.parseInt(endMin));
                        }
                        datePair.setEnd(dateEnd);
                    }
                    accept_timeList.add(datePair);
                }
                msgBody.setAccept_time(accept_timeList);
            }
        } catch (JSONException e) {
        } catch (NumberFormatException e) {
        }

        //url
        try {
            // These string fields are set without a null check. A missing key throws, which skips
            // the setter and leaves the default null.
            String url = jsonObject.getString("url");
            msgBody.setUrl(url);
        } catch (JSONException e) {
        }
        //pkg_content
        try {
            String pkg_content = jsonObject.getString("pkg_content");
            msgBody.setPkg_content(pkg_content);
        } catch (JSONException e) {
        }
        //pkg_name
        try {
            String pkg_name = jsonObject.getString("pkg_name");
            msgBody.setPkg_name(pkg_name);
        } catch (JSONException e) {
        }
        //pkg_version
        try {
            String pkg_version = jsonObject.getString("pkg_version");
            msgBody.setPkg_version(pkg_version);
        } catch (JSONException e) {
        }
        //custom_content
        try {
            JSONObject custom_content = jsonObject.getJSONObject("custom_content");
            if(custom_content!=null){
                // Keys are collected into a new HashMap, so the key order of the JSON object is
                // not kept.
                @SuppressWarnings("unchecked")
                Iterator<String> contenttmp = custom_content.keys();
                Map<String, String> custom_content_Map = new HashMap<String, String>();
                while(contenttmp.hasNext()){
                    String key = contenttmp.next();
                    String value = custom_content.getString(key);
                    custom_content_Map.put(key, value);
                }
                msgBody.setCustom_content(custom_content_Map);
            }
        } catch (JSONException e) {
        }
        // Once the top-level JSON parse has succeeded, the result is never null, however many
        // fields failed.
        return msgBody;
    }
}
