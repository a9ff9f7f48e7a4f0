/*
 * One real-time broadcast item. Its data field is typed only as Object, so readers must cast it to
 * the bean that matches item_type. seq identifies the message and power ranks it; the other fields
 * carry timing, speech settings, and the channel or question the item belongs to. Instances sort
 * by power.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

/*
 * 实时数据
 *
 * {
 *      data	object(LinkMatchBean/TextPushBean/...)	数组格式的实时播报(不同type对应不同的bean)
 *      item_type	关联可能新闻之后有其他功能可能也需要
 *      seq	string	消息唯一id，防止重复显示
 *      msg	string	提示信息
 *      result_code	int	返回码
 * }
*/
public class LiveBean extends BaseBean implements Comparable<LiveBean> {

    public Object data;
    public int item_type;
    public String seq;                //消息唯一id
    public String msg;
    public int power;
    public long time;
    public boolean isAddWelcome;
    public int result_code;
    public int broadcast;   //播报速度  0：分片播报，1：生成结束后播报
    public int type;    //语音播报类型
    public long cacheTime;   //缓存的时间

    //直播对象
    public String channelName;
    public int channelID;
    public int correct_choice;  //正确选项
    public int ssid;
    public String question;
    public int scene; //直播区 1 ， 导播区 0

    public LiveBean() {
    }

    /**
     * Builds an item with only item_type set; data, seq and the other fields keep their defaults.
     */
    public LiveBean(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public String toString() {
        return "LiveBean{" +
                "data=" + data +
                ", item_type=" + item_type +
                ", result_code=" + result_code +
                ", seq='" + seq + '\'' +
                ", msg='" + msg + '\'' +
                ", power=" + power +
                ", time=" + time +
                '}';
    }

    /**
     * Ascending by power, returning -1, 0 or 1 by comparison rather than subtraction, so large
     * values cannot overflow; power 5 against 3 gives 1.
     */
    @Override
    public int compareTo(LiveBean liveBean) {
        if (this.power == liveBean.power) {
            return 0;
        } else if (this.power > liveBean.power) {
            return 1;
        } else {
            return -1;
        }
    }
}
