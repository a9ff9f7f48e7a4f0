/*
 * Filters menu trees down to entries whose type string is one of the listed values "1" to "26",
 * for both Gson entity lists and org.json arrays. Second-level menus are kept only when their type
 * matches, and each kept menu's third-level children are filtered the same way; deeper levels are
 * left alone. The entity variant rewrites the beans in place and returns the same list. The JSON
 * variant builds new arrays but stores the filtered children into the original objects.
 */
package com.ixsatro.mobile.video.config;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuConfig {

    //定义菜单的类型
    private static final String[] menuTypeList = {"1", "2", "3", "4", "5", "6",
            "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
            "19", "20", "21", "22", "23", "24", "25", "26"};

    public MenuConfig() {

    }

    /**
     * Returns the array itself, not a copy, so writing into it changes the filter for every method
     * here.
     */
    public static String[] getMenuConfig() {
        return menuTypeList;
    }

    /**
     * 转换有效的菜单
     * @param menuConfigBeans
     * @return
     */
    public static List<NewStaticConfigEntity.RetDataBean.MenuConfigBean> convertMenuConfigTypes(List<NewStaticConfigEntity.RetDataBean.MenuConfigBean> menuConfigBeans) {
        // Null or empty input is returned unchanged. Top-level beans are never dropped; only their
        // menus lists are replaced. An exception partway leaves earlier beans already rewritten
        // and still returns the same list.
        if (menuConfigBeans != null && menuConfigBeans.size() > 0) {
            try {
                Logcat.d("MenuConfig","转换之前列表长度");
                for (NewStaticConfigEntity.RetDataBean.MenuConfigBean bean : menuConfigBeans) {
                    // Beans without a menus list are left with it null rather than given an empty
                    // one.
                    if (bean == null || bean.getMenus() == null)
                        continue;
                    
                    List<NewStaticConfigEntity.RetDataBean.MenuConfigBean.MenusBeanX> menusTemp = new ArrayList<>();
                    for (NewStaticConfigEntity.RetDataBean.MenuConfigBean.MenusBeanX menu : bean.getMenus()) {
                        for (String typeName : menuTypeList) {
                            // TextUtils.equals handles null, so a menu with a null type matches
                            // nothing and is dropped.
                            if (TextUtils.equals(menu.getType(), typeName)) {
                                menu.setMenus(convertMenuChild(menu.getMenus()));
                                //存在类型
                                menusTemp.add(menu);
                                break;
                            }
                        }
                    }
                    bean.setMenus(menusTemp);
                }
                Logcat.d("MenuConfig","转换成功");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return menuConfigBeans;
    }

    /**
     * 获取有效的三级菜单
     * @param menuChild
     * @return
     */
    private static List<NewStaticConfigEntity.RetDataBean.MenuConfigBean.MenusBeanX.MenusBean>
    convertMenuChild(List<NewStaticConfigEntity.RetDataBean.MenuConfigBean.MenusBeanX.MenusBean> menuChild) {
        // A null or empty child list is returned as-is, so null children stay null.
        if (menuChild != null && menuChild.size() > 0) {
            Logcat.d("MenuConfig","三级列表=" + menuChild.size());
            List<NewStaticConfigEntity.RetDataBean.MenuConfigBean.MenusBeanX.MenusBean> menuChildTemp = new ArrayList<>();
            for (NewStaticConfigEntity.RetDataBean.MenuConfigBean.MenusBeanX.MenusBean child : menuChild) {
                for (String typeName : menuTypeList) {
                    if (TextUtils.equals(child.getType(),typeName)) {
                        menuChildTemp.add(child);
                        break;
                    }
                }
            }
            Logcat.d("MenuConfig","三级处理后列表=" + menuChildTemp.size());
            return menuChildTemp;
        }
        return menuChild;
    }

    /**
     * 转换有效的菜单
     * @param menuConfigBeans
     * @return
     */
    public static JSONArray  convertMenuJSONArray(JSONArray menuConfigBeans) {
        // Unlike the entity variant, top-level entries are filtered here too: types ["3", "abc",
        // "12"] give an array of the "3" and "12" objects. Any exception returns the original
        // array, though objects already processed may have had their menus replaced.
        if (menuConfigBeans != null && menuConfigBeans.length() > 0) {
            Logcat.d("MenuConfig","json转换之前列表长度=" + menuConfigBeans.length());
            JSONArray jsonArrayTemp = new JSONArray();
            try {
                for (int i = 0;i < menuConfigBeans.length();i++){
                    for (String typeName : menuTypeList) {
                        // getJSONObject throws when the element is not an object, which sends the
                        // whole call to the catch.
                        JSONObject jsonObject = menuConfigBeans.getJSONObject(i);
                        if (TextUtils.equals(RSEngine.getString(jsonObject, "type"),typeName)) {
                            JSONArray jsonTemp = convertMenuJSONChild(RSEngine.getJArr(jsonObject, "menus"));
                            // A null result comes only from a null input array, and then the
                            // existing menus value is left as it was.
                            if (jsonTemp != null) {
                                jsonObject.put("menus", jsonTemp);
                            }
                            //存在类型
                            jsonArrayTemp.put(jsonObject);
                            break;
                        }
                    }
                }
            } catch (Exception exception ) {
                exception.printStackTrace();
                return menuConfigBeans;
            }
            Logcat.d("MenuConfig","json转换成功");
            return jsonArrayTemp;
        }

        return menuConfigBeans;
    }

    /**
     * 获取有效的三级菜单
     * @param menuChild
     * @return
     */
    public static JSONArray convertMenuJSONChild(JSONArray menuChild) {
        // Applies the same type filter one level down without recursing further; null or empty
        // input and any parse failure return the input unchanged.
        if (menuChild != null && menuChild.length() > 0) {
            JSONArray menuChildTemp = new JSONArray();
            try {
                for (int j = 0;j < menuChild.length();j++) {
                    for (String typeName : menuTypeList) {
                        JSONObject jsonChild = menuChild.getJSONObject(j);
                        if (TextUtils.equals(RSEngine.getString(jsonChild, "type"),typeName)) {
                            menuChildTemp.put(jsonChild);
                            break;
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return menuChild;
            }
            return menuChildTemp;
        }
        return menuChild;
    }
}
