/*
 * Item click callback for a member list, passing the clicked view, its member entry and its
 * position.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

import android.view.View;

import com.ixsatro.mobile.video.privacychat.entity.IMGroupMemberFullInfoEntity;

public interface IOnPrivacyChatMemberClickListener {
    void onItemClick(View view, IMGroupMemberFullInfoEntity item, int position);
}
