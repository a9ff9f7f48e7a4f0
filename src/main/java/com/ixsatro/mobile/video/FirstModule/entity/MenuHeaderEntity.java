/*
 * Serializable holder for one menu or column header: identifiers, display names, icon variants,
 * target URIs and match-related fields. All fields are public strings except the two index fields
 * and the default flag.
 */
package com.ixsatro.mobile.video.FirstModule.entity;

import java.io.Serializable;

public class MenuHeaderEntity implements Serializable {

  public String menu_type;
  public String menu_id;
  public String name;
  public String menuName2;
  public String bgIcon;
  public String dataGuideUri;
  public String darkIcon;
  public String lightIcon;
  public String icon;
  public String url;
  /**
   * Both index fields start at 0 when not assigned.
   */
  public int subDefInd = 0;
  public int thirdDefInd = 0;
  public String selectedIcon;
  public String matchGuideUri;
  public String calendarUri;
  public String calendarPic;
  public String matchRange;

  public String jumpType;

  //是否为默认栏目
  public int isDefault;
  public String backColour;
}
