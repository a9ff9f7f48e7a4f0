/*
 * Interaction prompt: a type that, by the field comments, picks a voice-recognition button (0) or
 * a plain button (1), plus a message and a list of buttons. These can be set through the
 * constructor or the setters.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class InteractiveBean extends BaseBean {
    //0-语音识别的按钮    1-普通按钮
    public int type;//0-语音识别的按钮    1-按钮点击
    public String msg;
    public List<InteractiveBtnBean> buttons;

    public InteractiveBean() {
    }

    public InteractiveBean(int type, String msg, List<InteractiveBtnBean> buttons) {
        this.type = type;
        this.msg = msg;
        this.buttons = buttons;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overrides BaseBean's setter and writes the msg field declared in this class.
     */
    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setButtons(List<InteractiveBtnBean> buttons) {
        this.buttons = buttons;
    }
}
