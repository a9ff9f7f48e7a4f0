/*
 * Word button: the word id and text, plus the button's type, id, text and picture.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class MutualWordBean extends BaseBean{

    public int word_id;
    public String word_content;
    public int button_type;
    public String button_id;
    public String button_content;
    public String button_pic;
}
