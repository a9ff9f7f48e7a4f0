/*
 * Binds a JSON "600" key to a list of Bid entries through fastjson's JSONField, since a Java field
 * name cannot start with a digit.
 */
package com.ixsatro.mobile.iqyplayer.player.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Configs {
    @JSONField(name = "600")
    private List<Bid> _600;

    public List<Bid> get_600() {
        return _600;
    }

    public void set_600(List<Bid> _600) {
        this._600 = _600;
    }
}
