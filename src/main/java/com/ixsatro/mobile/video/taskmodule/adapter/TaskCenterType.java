/*
 * Shared constants: delegate view-type keys, two int page types, and the module type strings
 * compared against TaskBeanEntity.type to choose layouts and report ids.
 */
package com.ixsatro.mobile.video.taskmodule.adapter;

public interface TaskCenterType {
    /**
     * The two INTEGRAL_T_TYPE values are the delegate keys registered in
     * IntegralOrTaskCenterAdapter.
     */
    public int INTEGRAL_T_TYPE_TASK = 0;
    public  int INTEGRAL_T_TYPE_SHOP = 1;
    public  int TYPE_INTEGRAL = 0;
    public  int TYPE_TASK = 1;
    public  String TYPE_DAILY_MISSIONS = "dailyMissions";
    public  String TYPE_ACTIVITY_MISSIONS = "activityMissions";
    public  String TYPE_SHOP = "shopItem";
    public  String TYPE_FUNC = "func";
    public  String MODULE_RECOMMEND = "tuijianshangpin";
}
