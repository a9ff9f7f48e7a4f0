/*
 * Stack of pages with a page-id map so hasOne can find a page by id. push and pop keep the map in
 * step, and peek returns null on an empty stack instead of throwing.
 */
package com.iqiyi.pui.base;

import com.iqiyi.psdk.base.utils.PBExceptionUtils;

import java.util.EmptyStackException;
import java.util.LinkedHashMap;
import java.util.Stack;

public class PPageStack extends Stack<PPage> {

    private static final String TAG = "PPageStack--> ";
    private final LinkedHashMap<Integer, PPage> mIdMap = new LinkedHashMap<>();

    public synchronized PPage pop() {
        PPage p = super.pop();
        if (p != null) {
            mIdMap.remove(p.getPageId());
        }
        return p;
    }

    @Override
    public PPage push(PPage page) {
        if (page != null) {
            mIdMap.put(page.getPageId(), page);
        }
        return super.push(page);
    }

    @Override
    public synchronized PPage peek() {
        PPage peekPage = null;
        try {
            peekPage = super.peek();
        } catch (EmptyStackException e) {
            PBExceptionUtils.printStackTrace(TAG,e);
        }
        return peekPage;
    }

    /**
     * Stack.search counts from the top starting at 1, so size minus it is the index from the
     * bottom. In [A, B, C], A gives 3 - 3 = 0 and C gives 3 - 1 = 2.
     */
    public int hasOne(int pageId) {
        int index = -1;
        if (mIdMap.containsKey(pageId)) {
            index = this.search(mIdMap.get(pageId));
            if (index >= 0) {
                index = size() - index;
            }
        }

        return index;
    }
}
