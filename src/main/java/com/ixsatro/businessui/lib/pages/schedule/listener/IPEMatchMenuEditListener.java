/*
 * Callback that receives the edited PEMenuEntity list for the schedule top menu.
 */
package com.ixsatro.businessui.lib.pages.schedule.listener;

import com.ixsatro.business.lib.match.entity.PEMenuEntity;

import java.util.List;

/**
 * 赛程顶部菜单数据编辑接口
 *
 */
public interface IPEMatchMenuEditListener {
        void editMenu(List<PEMenuEntity> menuList);
}
