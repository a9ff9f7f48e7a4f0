/*
 * Base row view for RefTableView. Subclasses override the setData overloads to show a model and
 * call super so hasData is recorded. They may also override onItemDetached, which the table calls
 * when the row leaves the window.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews.Table;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class RefTableBaseItem extends FrameLayout
{
    /**
     * Read by the adapter to skip rebinding rows marked not_reuse once they hold data; nothing
     * here resets it.
     */
    public boolean hasData = false;

    public interface OnTableItemClickListener
    {   void onTableItemClick(Object item);  }

    public OnTableItemClickListener itemClickListener = null;

    public RefTableBaseItem(@NonNull Context context)
    {
        super(context);
    }

    public RefTableBaseItem(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RefTableBaseItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null model leaves hasData as it was.
     */
    public void setData(Object obj, boolean isScrolling, int ind)
    {
        if(obj != null)
        {   hasData = true;   }
    }

    public void setData(Object obj, JSONObject ext, boolean isScrolling, int ind)
    {
        if(obj != null)
        {   hasData = true;   }
    }

    public void onItemDetached()
    {}
}
