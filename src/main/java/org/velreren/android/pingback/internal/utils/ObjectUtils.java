/*
 * Converts between Serializable objects and byte arrays using Java object streams. Both directions
 * log failures and return null instead of throwing, so callers must check the result for null.
 */
package org.velreren.android.pingback.internal.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.velreren.android.pingback.internal.logger.PingbackLog;

public class ObjectUtils {
    
    private ObjectUtils() {
        
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T byteArray2Object(byte[] buf) {
        // Stays null on every failure path. A null buf fails in the ByteArrayInputStream
        // constructor and is handled by the Throwable branch, which logs only the message.
        T obj = null;
        ObjectInputStream ois = null;
        ByteArrayInputStream bis = null;

        try {
            bis = new ByteArrayInputStream(buf);
            ois = new ObjectInputStream(bis);
            obj = (T) ois.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            PingbackLog.e("byteArray2Object", e);
        } catch (Throwable e){
            PingbackLog.e("byteArray2Object-throwable", e.getMessage());
        } finally {
            IOUtils.closeQuietly(bis);
            IOUtils.closeQuietly(ois);
        }

        return obj;
    }

    public static byte[] object2ByteArray(Serializable obj) {
        // A null input returns null before any stream is opened, the same result as a failed
        // write.
        if (obj == null) {
            return null;
        }

        ObjectOutputStream oos = null;
        byte[] bytes = null;
        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);

            // Taken only after writeObject succeeds; on an IOException, bytes stays null.
            bytes = baos.toByteArray();
        } catch (IOException e) {
            PingbackLog.e("object2ByteArray", e);
        } finally {
            IOUtils.closeQuietly(oos);
            IOUtils.closeQuietly(baos);
        }

        return bytes;
    }
}
