/*
 * Holds an id paired with an integer subscription state. The state is 0 until setSubscribeState is
 * called, and its range is not checked here.
 */
package com.ixsatro.business.entity.subscribe;

import com.ixsatro.business.entity.ITYEntity;

public class TYSubscribeStateVO implements ITYEntity {

    private String   id;
    private int subscribeState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSubscribeState() {
        return subscribeState;
    }

    public void setSubscribeState(int subscribeState) {
        this.subscribeState = subscribeState;
    }
}
