/*
 * Feeds a RefTableView with rows held as maps in dataList. In each map, "list_type" picks the view
 * type, "model" is the data handed to the row view, an optional "ext" is an extra JSONObject, and
 * "not_reuse" controls rebinding. setData rebuilds or extends the list: a refresh starts it with
 * one header row, and each non-empty batch ends it with one footer row. onCreateViewHolder builds
 * registered row classes by reflection, and header and footer rows share one lazily made
 * RefHeaderRoot and RefFooterRoot. onBindViewHolder passes models to RefTableBaseItem rows and
 * skips the header and footer rows.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews.Table;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.RSEngine.RSEngine;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RefTableAdapter extends RecyclerView.Adapter
{
    /**
     * Sentinel view types for the header and footer rows; registedItemClass refuses them, so an
     * item class can never take their place.
     */
    public static final String HEADER_KEY = String.valueOf(-546791);
    public static final String FOOTER_KEY = String.valueOf(-546792);

    private Context mContext = null;
    /**
     * Public so RefTableView can read row maps by position; after a refresh, index 0 is the header
     * row and the last index is the footer row.
     */
    public ArrayList<Map<String, Object>> dataList = null;

    /**
     * Set by each non-empty setData; while true, onBindViewHolder rebinds even rows marked
     * not_reuse that already hold data.
     */
    private boolean isRef = false;
    /**
     * Maps a view type, as its decimal string, to a class name that Class.forName must resolve to
     * a RefTableBaseItem subclass.
     */
    public Map<String, String> itemClassDic = new HashMap<>();
    private RefHeaderRoot headerView = null;
    private RefFooterRoot footerView = null;

    /**
     * Set by RefTableView from the scroll state and passed to every row setData call.
     */
    public boolean isScrolling = false;
    /**
     * The footer row is added only when a batch has more entries than this; at -1 every non-empty
     * batch gets one, e.g. a batch of 3 passes since 3 > -1.
     */
    public int minCount = -1;

    /**
     * Copied into each row view when it is created, so a listener set later reaches only rows made
     * afterwards.
     */
    public RefTableBaseItem.OnTableItemClickListener itemClickListener = null;

    public void addOnTableItemClickListener(RefTableBaseItem.OnTableItemClickListener l)
    {
        itemClickListener = l;
    }

    public void onDestroy()
    {
        try
        {
            footerView = null;
            headerView = null;
            itemClickListener = null;
            mContext = null;
            dataList.clear();
            itemClassDic.clear();
        }catch (Exception e)
        {   e.printStackTrace();    }
    }

    public RefTableAdapter(Context context)
    {
        mContext = context;
        dataList = new ArrayList<>();
    }

    /**
     * The header root is created on first use and each call adds another view into it, so the
     * header row always shows one shared view.
     */
    public void addHeaderView(RefHeaderBase v)
    {
        if(headerView == null)
        {
            headerView = new RefHeaderRoot(mContext);
        }
        headerView.addHeaderView(v);
    }

    public void addFooterView(RefFooterBase v, boolean above)
    {
        if(footerView == null)
        {
            footerView = new RefFooterRoot(mContext);
        }
        footerView.addFooterView(v, above);
    }

    public RefHeaderRoot getHeaderView()
    {
        return headerView;
    }

    public RefFooterRoot getFooterView()
    {
        return footerView;
    }

    /**
     * A null or empty name, or a type equal to the header or footer key, is logged and ignored; a
     * repeated type replaces the earlier class.
     */
    public void registedItemClass(int vt, String classStr)
    {
        if((classStr == null) || (classStr.equals("")))
        {
            Log.i("------", "registedItemClass: skip, invalid class name");
        }else
        {
            String k = String.valueOf(vt);
            if(k.equals(HEADER_KEY) || (k.equals(FOOTER_KEY)))
            {
                Log.i("------", "registedItemClass: skip, duplicate with header or footer key");
            }else
            {
                itemClassDic.put(k, classStr);
            }
        }
    }

    /**
     * Worked example: setData([a,b,c], true) gives [header,a,b,c,footer], 5 rows; setData([d,e],
     * false) then drops the trailing footer and gives [header,a,b,c,d,e,footer], 7 rows.
     */
    public void setData(ArrayList list, boolean ref)
    {
        // An empty or null batch clears the list only when it is a refresh; an empty append leaves
        // the rows and isRef untouched.
        if((list == null) || (list.size() == 0))
        {
            if(ref)
            {
                dataList.clear();
                notifyDataSetChanged();
            }
            return;
        }
        isRef = ref;
        if(isRef)
        {
            dataList.clear();
            Map<String, Object> m = new HashMap<>();
            m.put("list_type", HEADER_KEY);
            m.put("not_reuse", "1");
            dataList.add(m);
        }else
        {
            // 移除footer key
            if(dataList.size() > 0)
            {
                // Only the last row is checked, so appended data lands before the new footer
                // rather than after the old one.
                int lastInd = dataList.size() - 1;
                Map<String, Object> m = dataList.get(lastInd);
                if(m != null)
                {
                    String k = RSEngine.getString(m.get("list_type"));
                    if(k.equals(FOOTER_KEY))
                    {
                        dataList.remove(lastInd);
                    }
                }
            }
        }
        dataList.addAll(list);
        if(list.size() > minCount)
        {
            Map<String, Object> mf = new HashMap<>();
            mf.put("list_type", FOOTER_KEY);
            mf.put("not_reuse", "1");
            dataList.add(mf);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        RTViewHolder holder;
        try
        {
            // The view type is turned back into its decimal string so it can match the header and
            // footer keys and the registry.
            String k = String.valueOf(viewType);
            if(k.equals(HEADER_KEY))
            {
                if (headerView == null)
                {
                    headerView = new RefHeaderRoot(mContext);
                }
                holder = new RTViewHolder(headerView);
            } else if (k.equals(FOOTER_KEY))
            {
                if (footerView == null)
                {
                    footerView = new RefFooterRoot(mContext);
                }
                holder = new RTViewHolder(footerView);
            }else
            {
                // A type with no registered class falls back to a plain FrameLayout row.
                String className = RSEngine.getString(itemClassDic.get(k));
                if(className.equals(""))
                {
                    FrameLayout item = new FrameLayout(mContext);
                    holder = new RTViewHolder(item);
                }else
                {
                    // The class needs a public constructor taking only a Context; if lookup,
                    // construction or the cast fails, the catch below yields a blank FrameLayout
                    // instead.
                    Class<?> c = Class.forName(className);
                    Constructor<?> constructor = c.getConstructor(Context.class);
                    RefTableBaseItem item = (RefTableBaseItem) constructor.newInstance(mContext);
                    item.itemClickListener = itemClickListener;
                    holder = new RTViewHolder(item);
                }
            }
        }catch (Exception e)
        {   e.printStackTrace();
            FrameLayout item = new FrameLayout(mContext);
            holder = new RTViewHolder(item);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        Map<String, Object> map = dataList.get(position);
        if(map != null)
        {
            try
            {
                boolean reuse = false;
                // A row counts as reusable when not_reuse reads as 0; the header and footer maps
                // carry "1".
                int ru = RSEngine.getInt(map.get("not_reuse"));
                if(ru == 0)
                {   reuse = true;   }
                int viewType = RSEngine.getInt(map.get("list_type"));
                if((viewType == RSEngine.getInt(HEADER_KEY)) ||
                        (viewType == RSEngine.getInt(FOOTER_KEY)))
                {
                    // Header and footer views manage their own content, so nothing is bound to
                    // them.
                    return;
                }
                Object data = map.get("model");
                if(data == null)
                {   return; }
                // For a blank FrameLayout row this cast throws, and the catch leaves the row
                // empty.
                RefTableBaseItem item = (RefTableBaseItem) holder.itemView;
                Object ext = map.get("ext");
                if((ext != null) && (ext instanceof JSONObject))
                {
                    if(reuse)
                    {
                        item.setData(data, (JSONObject)ext, isScrolling, position);
                    }else
                    {
                        // A non-reusable row keeps its first data across rebinds until a refresh
                        // sets isRef.
                        if((!item.hasData) || isRef)
                        {   item.setData(data, (JSONObject)ext, isScrolling, position); }
                    }
                }else
                {
                    if(reuse)
                    {   item.setData(data, isScrolling, position);   }
                    else
                    {
                        if((!item.hasData) || isRef)
                        {   item.setData(data, isScrolling, position);  }
                    }
                }
            }catch (Exception e)
            {   e.printStackTrace();   }
        }
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Out-of-range positions and null maps fall back to view type 0.
        if((position >= 0) && (position < dataList.size()))
        {
            Map<String, Object> map = dataList.get(position);
            if (map != null)
            {
                return RSEngine.getInt(map.get("list_type"));
            }
        }
        return 0;
    }
}
