package device.info;

import com.velreren.security.fingerprint.utils.AES;

/**
 * Turns the cloud config's bytes (after Base64) into its text bytes: they are AES encrypted.
 */
public final class ByteTransform {
    private ByteTransform() {
    }

    public static byte[] transform(byte[] data) {
        // Null gives an empty array instead of reaching the decryption.
        if (data == null) {
            return new byte[0];
        }
        return AES.decryWithStandard(data);
    }
}
