/*
 * Image push with a title, a list of full and compressed image URLs, a send type and a group
 * count; toString prints all four, with the link list rendered by the list's own toString.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.ArrayList;

/*
 * 图片
 *
 * {
 *      title	主题
 *      link	图片链接
 *      type	发送类型(1:单张图片,2:多张图片，分组)
 *      count	组内图片数
 * }
*/
public class ImageBean extends BaseBean {
    public String title;
    public ArrayList<ImageUrlBean> link;
    public int type;
    public int count;

    @Override
    public String toString() {
        return "ImageBean{" +
                "title='" + title + '\'' +
                ", link=" + link +
                ", type=" + type +
                ", count=" + count +
                '}';
    }
}
