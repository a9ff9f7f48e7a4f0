/*
 * RecyclerView adapter over a list of maps; each row's list_type string, read as an int, is also
 * its view type. setData rebuilds the list on refresh, starting with a placeholder header row, or
 * appends on load-more after dropping the trailing footer row, and adds a footer row when the list
 * exceeds minCount. onCreateViewHolder returns the shared header or footer root for those keys,
 * and otherwise builds a RefTableBaseItem by reflection from the class name registered for that
 * type. onBindViewHolder passes each row's model, plus ext when it is a JSONObject, to that item's
 * setData.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RefTableAdapter  extends RecyclerView.Adapter {
    /**
     * The header and footer keys are view types held as strings, so registedItemClass refuses both
     * keys for item classes.
     */
    public static final String HEADER_KEY = RefHeaderRoot.viewType + "";
    public static final String FOOTER_KEY = -546792 + "";
    private Context mContext = null;
    /**
     * Each row is a map with list_type and optional model, ext and not_reuse entries.
     */
    public ArrayList<Map<String,Object>> dataList = null;

    /**
     * Whether the last non-empty setData was a refresh; onBindViewHolder uses it to force
     * rebinding of rows marked not_reuse.
     */
    private boolean isRef=false;



    //自定义的table cell 展示的 class name
    public Map<String,String> itemClassDic = new HashMap<>();


    private RefHeaderRoot headerView = null;
    private RefFooterRoot footerView = null;

    //刷新时，是否缓存上次的数据，默认刷新去清掉所有以前的数据
    public boolean cacheLastData=false;
    public boolean isScrolling=false;
    /**
     * A footer row is appended only while dataList is larger than this; the default of -1 always
     * adds one.
     */
    public int minCount=-1;
    public RefTableBaseItem.OnTableItemClickListener itemClickListener = null;

    public RefTableAdapter(Context context){
        mContext = context;
        dataList = new ArrayList<>();
    }

    public void addOnTableItemClickListener(RefTableBaseItem.OnTableItemClickListener listener){
        itemClickListener = listener;
    }


    public void onDestroy(){
        try {
            footerView = null;
            headerView = null;
            itemClickListener = null;
            mContext = null;

            dataList.clear();
            itemClassDic.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the header root lazily; a later call replaces its header field but adds another
     * child view.
     */
    public void addHeaderView(RefHeaderBase headerView){
        if(this.headerView == null){
            this.headerView = new RefHeaderRoot(mContext);
        }
        this.headerView.addHeaderView(headerView);
    }

    /**
     * Only drops the reference; if a header row is still in the list, onCreateViewHolder creates a
     * new root that has no header.
     */
    public void removeHeaderView(){
        headerView = null;
    }

    public void addFooterView(RefFooterBase footerView, boolean isFullLine){
        if(this.footerView == null){
            this.footerView = new RefFooterRoot(mContext);
        }
        this.footerView.addFooterView(footerView, isFullLine);
    }


    public RefHeaderRoot getHeaderView(){
        return headerView;
    }

    public RefFooterRoot getFooterView(){
        return  footerView;
    }


    //注册viewType对应的class name
    public void registedItemClass(int type,String className){
        if(className == null || className.equals("")){
            Log.i("------","registedItemClass: skip, invalid class name");
            return;
        }
        String typeStr = String.valueOf(type);
        if(typeStr.equals(HEADER_KEY) || typeStr.equals(FOOTER_KEY)){
            Log.i("------","registedItemClass: skip, duplicate with header or footer key");
            return;
        }

        itemClassDic.put(typeStr,className);
    }






    /**
     * Empty or null data changes nothing, except that a refresh clears the list when cacheLastData
     * is false. With rows [H, a, b, F], appending [c] removes F and gives [H, a, b, c, F].
     */
    public void setData(ArrayList data,boolean isRef){
        if(data == null || data.size() == 0){
            if(isRef) {
                if (!cacheLastData) {
                    dataList.clear();
                    notifyDataSetChanged();
                }
            }
            return;
        }
        this.isRef = isRef;
        if(isRef){
            dataList.clear();
            //加一个虚拟头
            Map<String,Object> tmp = new HashMap<>();
            tmp.put("list_type",HEADER_KEY);
            //确保数据不被复用,list复用时，所有的坑都是用过的
            tmp.put("not_reuse","1");

            dataList.add(tmp);
        }else{
            //去掉前面的加载数据
            if(dataList.size() > 0){
                int loadingflagIndex = dataList.size()-1;
                Map<String,Object> isLastFlag = dataList.get(loadingflagIndex);
                if(isLastFlag != null){
                    String listType = RSEngine.getString(isLastFlag.get("list_type"));
                    // Only a trailing footer row is removed, so appended data follows the last
                    // real row.
                    if(listType.equals(FOOTER_KEY)){
                        dataList.remove(loadingflagIndex);
                    }
                }
            }

        }

        dataList.addAll(data);

        if(dataList.size() > minCount){
            Map<String,Object> tmp = new HashMap<>();
            tmp.put("list_type",FOOTER_KEY);
            tmp.put("not_reuse","1");
            dataList.add(tmp);
        }

        notifyDataSetChanged();
    }


    //Object :model
    //JSONObject: ext (数据对象)



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            String key = String.valueOf(viewType);
            if (key.equals(HEADER_KEY)) {
                if (headerView == null) {
                    headerView = new RefHeaderRoot(mContext);
                }
                return new RTViewHolder(headerView);
            }
            if (key.equals(FOOTER_KEY)) {
                if (footerView == null) {
                    footerView = new RefFooterRoot(mContext);
                }
                return new RTViewHolder(footerView);
            }

            if (itemClassDic.containsKey(key)) {
                String className = RSEngine.getString(itemClassDic.get(key));
                if (className.equals("") || className == null) {
                    return new RTViewHolder(new FrameLayout(mContext));
                }
                Class cls = Class.forName(className);
                if (cls != null) {
                    Constructor cons = cls.getConstructor(Context.class);
                    RefTableBaseItem itemView = (RefTableBaseItem) cons.newInstance(mContext);

                    // Items receive the listener that is current when they are created, so setting
                    // it later does not reach existing items.
                    itemView.itemClickListener = itemClickListener;

                    return new RTViewHolder(itemView);
                }
                return new RTViewHolder(new FrameLayout(mContext));
            }
            return new RTViewHolder(new FrameLayout(mContext));

        }catch (Exception e){
            e.printStackTrace();
            return new RTViewHolder(new FrameLayout(mContext));
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(position >= dataList.size()) return;


        Map<String,Object> dicObj = dataList.get(position);
        if(dicObj != null){
            try {
                Object model = null;

                boolean canReuse = false;
                // Rows whose not_reuse reads as 0 rebind every time; other rows bind only into an
                // item without data, or after a refresh.
                if(RSEngine.getInt(dicObj.get("not_reuse")) == 0){
                    canReuse = true;
                }
                int listType = RSEngine.getInt(dicObj.get("list_type"));
                if(listType == RSEngine.getInt(RefTableAdapter.HEADER_KEY)
                        || listType == RSEngine.getInt(RefTableAdapter.FOOTER_KEY)) {
                    return;
                }

                model = dicObj.get("model");
                if(model != null) {

                    RefTableBaseItem itemView = (RefTableBaseItem) holder.itemView;
                    itemView.listSize = dataList.size();

                    Object tmp = dicObj.get("ext");
                    if (tmp != null && tmp instanceof JSONObject) {
                        if(canReuse) {
                            itemView.setData(model, (JSONObject) tmp,isScrolling, position);
                        }else{
                            if(!itemView.hasData || isRef) {
                                itemView.setData(model, (JSONObject) tmp, isScrolling, position);
                            }
                        }
                    } else {
                        if(canReuse){
                            itemView.setData(model,isScrolling, position);
                        }else {
                                if(!itemView.hasData || isRef) {
                                    itemView.setData(model, isScrolling, position);
                                }
                        }
                    }


                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(position >= 0 && position < dataList.size()) {
            Map<String, Object> itemMap = dataList.get(position);
            if (itemMap != null) {
                return RSEngine.getInt(itemMap.get("list_type"));
            }
        }
        return 0;
    }



}
