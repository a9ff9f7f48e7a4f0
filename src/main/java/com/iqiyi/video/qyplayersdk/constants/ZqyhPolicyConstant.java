/*
 * Int codes 0, 1 and 2 choose whether a period setting is global, per tvid or per album.
 */
package com.iqiyi.video.qyplayersdk.constants;

public class ZqyhPolicyConstant {
	/*
	 * 可以按照专辑（tvid、albumId）、全局设置
	 */
	/** 全局设置 */
	public static final int GLOBAL_PERIOD = 0;
	/** 按tvid设置 */
	public static final int GLOBAL_TVID_PERIOD = 1;
	/** 按专辑设置 */
	public static final int GLOBAL_ALBUMID_PERIOD = 2;

}
