/*
 * Pairs a list of InetAddress values with an int address type, both set by the constructor and
 * replaceable through setters, with neither checked for null or range.
 */
package qiyi.extension;

import java.net.InetAddress;
import java.util.List;

public class QYInetAddressList {

    private List<InetAddress> originalAddressList;
    private int addressType;

    /**
     * The list is stored by reference, not copied, so the caller's later changes to it show
     * through getOriginalAddressList.
     */
    public QYInetAddressList(List<InetAddress> originalAddressList, int addressType) {
        this.originalAddressList = originalAddressList;
        this.addressType = addressType;
    }

    public List<InetAddress> getOriginalAddressList() {
        return originalAddressList;
    }

    public void setOriginalAddressList(List<InetAddress> originalAddressList) {
        this.originalAddressList = originalAddressList;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }
}
