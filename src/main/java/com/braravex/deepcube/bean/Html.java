/*
 * Plain data holder with four public string fields: about, disclaimer, download and news_details.
 */
package com.braravex.deepcube.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class Html extends BaseBean{

	public String about;

	public String disclaimer;

	public String download;

	public String news_details;
}
