/*
 * Turns a JSON command string into one call on the standard renderer controller for a device, and
 * hands back that call's ActionResult. isStdDmrCommand only checks that the top-level "Flavor" is
 * "DLNA". processFunctionContent repeats that check and takes the "Content" object. It then looks
 * up the controller for the device, maps "Content.Action" to a FUNCTION constant and dispatches on
 * it, pulling positional arguments for the actions that take them. Problems found here come back
 * as ActionResult codes rather than exceptions.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaType;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.FUNCTION;

import java.util.Vector;

import org.cybergarage.upnp.Device;
import org.json.JSONObject;

public class StdDmrFunctionContentProcessor {
    /**
     * Gives false for empty input, for text that does not parse as a JSON object, and for a Flavor
     * that is missing or is not "DLNA"; the match ignores case, so {"Flavor":"dlna"} gives true.
     */
    public static boolean isStdDmrCommand(String stdDmrCommand){
        if(Util.isEmpty(stdDmrCommand)){
            return false;
        }

        try {
            JSONObject funcObject = new JSONObject(stdDmrCommand);
            String flavorStr = funcObject.optString("Flavor");
            if("DLNA".equalsIgnoreCase(flavorStr)){
                return true;
            }
        }catch (Exception ex){

        }

        return false;
    }

    public static ActionResult processFunctionContent(Device device, String stdDmrCommand){
        // Code 200015 is the shared result for empty input, unparsable JSON, a missing Content
        // object or a non-DLNA flavor.
        ActionResult result = new ActionResult(200015, "");
        if(Util.isEmpty(stdDmrCommand)){
            return result;
        }

        JSONObject dlnaJsonObject = null;
        try {
            JSONObject funcObject = new JSONObject(stdDmrCommand);
            // getJSONObject throws when "Content" is absent or not an object, which the catch
            // turns into 200015; Content is read before Flavor, so either failure yields the same
            // code.
            dlnaJsonObject = funcObject.getJSONObject("Content");
            if(dlnaJsonObject == null){
                return result;
            }
            String flavorStr = funcObject.optString("Flavor");
            if(!"DLNA".equalsIgnoreCase(flavorStr)){
                return result;
            }
        }catch (Exception ex){
            return result;
        }

        // With no controller for this device the code is 200000, and the Action is never read.
        StdDmrController controller = StdDmrControllerFactory.getStdDmrControllerByDevice(device);
        if(controller == null){
            return new ActionResult(200000, "");
        }

        String functionStr = dlnaJsonObject.optString("Action");
        FUNCTION function;
        try{
            // optString gives "" for a missing Action, and valueOf is case-sensitive, so a
            // missing, misspelled or lowercase name throws and returns 200014 with the name
            // appended.
            function = FUNCTION.valueOf(functionStr);
        }catch (Exception ex){
            return new ActionResult(200014, "Invalid function name:" + functionStr);
        }

        switch (function)
        {
            case PLAYMEDIA:{
                // Arguments are positional: 0 is the media URI, 1 the media reference, and 2 a
                // type name that Util.getMediaTypeByName turns into a MediaType; a null vector
                // returns the invalid-arguments result before the controller is called.
                Vector<String> argumentValues = FUNCTION.getArgumentValues(FUNCTION.PLAYMEDIA, dlnaJsonObject);
                String mediaUri = null;
                String mediaRef = null;
                MediaType mediaType = null;
                if(argumentValues != null){
                    mediaUri = argumentValues.get(0);
                    mediaRef = argumentValues.get(1);
                    mediaType = Util.getMediaTypeByName(argumentValues.get(2));
                } else {
                    return Util.buildInvalidArgumentValuesResult("Play Media without Arguments.");
                }

                return controller.playMedia(mediaUri, mediaRef, mediaType);
            }

            case PUSHURL:{
                // Uses the same three-slot layout as PLAYMEDIA, but the first slot goes to
                // pushUrl.
                Vector<String> argumentValues = FUNCTION.getArgumentValues(FUNCTION.PUSHURL, dlnaJsonObject);
                String pushUrl = null;
                String mediaRef = null;
                MediaType mediaType = null;
                if(argumentValues != null){
                    pushUrl = argumentValues.get(0);
                    mediaRef = argumentValues.get(1);
                    mediaType = Util.getMediaTypeByName(argumentValues.get(2));
                }else{
                    return Util.buildInvalidArgumentValuesResult("Push Url without Arguments.");
                }

                return controller.pushUrl(pushUrl, mediaRef, mediaType);
            }

            case GETVOLUME: {
                // Actions with no arguments forward straight to the controller, and any other
                // fields in Content are ignored.
                return controller.getVolume();
            }

            case SETVOLUME: {
                String volumeValue = "";
                Vector<String> argumentValues = FUNCTION.getArgumentValues(FUNCTION.SETVOLUME, dlnaJsonObject);
                if(argumentValues != null){
                    volumeValue = argumentValues.get(0);
                }else{
                    return Util.buildInvalidArgumentValuesResult("Set Volume without Arguments.");
                }
                // The volume arrives as a string and Util.getVolumeByStr converts it before the
                // controller sees it.
                return controller.setVolume(Util.getVolumeByStr(volumeValue));
            }

            case GETMEDIAURI: {
                return controller.getMediaUri();
            }

            case GETMEDIADURATION: {
                return controller.getMediaDuration();
            }

            case GETPOSITION: {
                return controller.getPosition();
            }

            case GETTRANSPORTSTATE: {
                return controller.getTransportState();
            }

            case PLAY: {
                return controller.play();
            }

            case STOP: {
                return controller.stop();
            }

            case PAUSE: {
                return controller.pause();
            }

            case SEEK: {
                Vector<String> argumentValues = FUNCTION.getArgumentValues(FUNCTION.SEEK, dlnaJsonObject);
                String positionStr = "";
                if(argumentValues != null){
                    positionStr =  argumentValues.get(0);
                }else{
                    return Util.buildInvalidArgumentValuesResult("Seek without Arguments.");
                }

                // The seek argument is rewritten by Util.getPositionStringBySecondStr, and only
                // that converted string is passed to seek.
                String seekPosition = Util.getPositionStringBySecondStr(positionStr);
                return controller.seek(seekPosition);
            }


            // Any FUNCTION constant without a case above lands here with code 200013 and the
            // constant's name.
            default:
                return new ActionResult(200013, "Unknow function name:" + function.name());

        }
    }
}
