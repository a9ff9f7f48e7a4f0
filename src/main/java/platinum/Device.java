package platinum;

/**
 * A renderer that the UPnP control point found: its UDN and friendly name.
 */
public class Device {

    private final String uuid;
    private final String name;

    /**
     * Values are kept as given, without checks.
     */
    public Device(String uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }
}
