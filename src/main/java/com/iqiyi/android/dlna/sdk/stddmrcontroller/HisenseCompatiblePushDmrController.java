/*
 * Controller for Hisense renderers that keeps the stop-and-wait push behavior inherited from
 * CompatiblePushDmrController. It matches devices through Util.isHisenseDmrDevice. It also narrows
 * seek to the relative-argument form and reads duration with the GETMEDIADURATION action alone.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionContent;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.ACTION;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.FUNCTION;

import org.cybergarage.upnp.Device;

public class HisenseCompatiblePushDmrController extends CompatiblePushDmrController {
    protected HisenseCompatiblePushDmrController(Device device) {
        super(device);
    }
    
    @Override
    protected boolean isSuitableDevice(Device device) {
        // The device test here replaces the parent's; only devices Util recognises as Hisense are
        // accepted.
        return Util.isHisenseDmrDevice(device);
    }
    
    @Override
    protected void checkAviliableFunctions(Device targetDmrDevice) {
        // Delegates unchanged, so the function set is the same as the parent's.
        super.checkAviliableFunctions(targetDmrDevice);
    }
    
    @Override
    public ActionResult seek(String position) {
        // Unavailable SEEK and malformed positions both return a Util-built result without
        // contacting the device.
        if (!isFunctionAvailable(FUNCTION.SEEK)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.SEEK);
        } else if (!Util.isValidPositionStr(position)) {
            return Util.buildInvalidArgumentResult(position + " is not Position String.");
        } else {
            //只使用REL方式
            ActionContent actionContent = new ActionContent(ACTION.SEEK,
                    Util.getSeekRELArgumentValues(position));
            // Only one attempt is made. If the relative seek fails, that failed result is returned
            // with no absolute retry.
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }
    
    @Override
    public ActionResult getMediaDuration() {
        if (!isFunctionAvailable(FUNCTION.GETMEDIADURATION)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETMEDIADURATION);
        } else {
            ActionContent actionContent = new ActionContent(ACTION.GETMEDIADURATION,
                    Util.getDefaultArgumentValues());
            // Sent directly, with no other duration action tried first and no retry.
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }
}
