/*
 * Question-and-answer card: a title, a request type, the user's and the correct choice, an
 * optional QARequest and the options; isQA decides whether the options show a selected state.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class QAInteractiveBean extends BaseBean {

    public String title;
    public int type;  //0-没有请求类型按钮      1-列表点击回复     2-列表点击请求网络的类型
    public int user_choice;
    public int correct_choice; //0-no 1-yes 5-只展示 不带选中
    public QARequest request;
    public List<QAOptions> options;

    public boolean isQA; //是否是问答模式，用于确定是否需要选中状态
}
