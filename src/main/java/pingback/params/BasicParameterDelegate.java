package pingback.params;

import org.velreren.android.pingback.context.AbsParameterDelegate;

public class BasicParameterDelegate extends AbsParameterDelegate {
    @Override
    public String p1() {
        return "7_72_105";
    }

    @Override
    public String u() {
        return null;
    }
}
