/*
 * Deprecated plain View subclass whose constructors only forward to View, adding no drawing,
 * layout or state.
 */
package psdk.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

@Deprecated
public class PV extends View {

    public PV(Context context) {
        super(context);
    }

    public PV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
