/*
 * Controller for Hisense renderers built straight on StdDmrController, so pushUrl has no
 * stop-and-wait step before it. Devices are accepted through Util.isHisenseDmrDevice. Seek sends
 * only relative arguments, and duration is read with the GETMEDIADURATION action alone.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionContent;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.ACTION;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.FUNCTION;

import org.cybergarage.upnp.Device;

public class HisenseDmrController extends StdDmrController {
    protected HisenseDmrController(Device device) {
        super(device);
    }

    @Override
    protected boolean isSuitableDevice(Device device) {
        // Overrides the parent's device test; only devices Util recognises as Hisense pass.
        return Util.isHisenseDmrDevice(device);
    }

    @Override
    protected void checkAviliableFunctions(Device targetDmrDevice) {
        // Delegates unchanged, keeping the parent's function set.
        super.checkAviliableFunctions(targetDmrDevice);
    }

    @Override
    public ActionResult seek(String position) {
        // Each rejection path builds its result in Util and sends nothing to the device.
        if (!isFunctionAvailable(FUNCTION.SEEK)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.SEEK);
        } else if (!Util.isValidPositionStr(position)) {
            return Util.buildInvalidArgumentResult(position + " is not Position String.");
        } else {
            //只使用REL方式
            ActionContent actionContent = new ActionContent(ACTION.SEEK,
                    Util.getSeekRELArgumentValues(position));
            // The relative seek is sent once; on failure its result is returned as is, with no
            // absolute attempt.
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
            // A single GETMEDIADURATION call, with no other duration action tried first.
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }
}
