package com.velvirel.base.rsdlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixsatro.mobile.common.das.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The DLNA job: a device found by discovery has its UPnP description fetched and parsed, and a
 * usable renderer joins the SDK's device list, announced to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RSDLNASdkTest {

    /**
     * The %s takes the serviceList entries each test puts together.
     */
    private static final String DESC = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
            + "<device><friendlyName>Living Room TV</friendlyName><manufacturer>Xiaomi</manufacturer><serviceList>"
            + "%s</serviceList></device></root>";
    private static final String TRANSPORT = "<service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>"
            + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/avt.xml</SCPDURL>"
            + "<controlURL>/avt/control</controlURL><eventSubURL>/avt/event</eventSubURL></service>";
    private static final String RENDERING = "<service><serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType>"
            + "<controlURL>/rc/control</controlURL></service>";

    private LocalServer server;
    private int changes;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.contentType = "text/xml";
        RSDLNASdk.shared().setup(RuntimeEnvironment.getApplication());
        // The SDK is a shared singleton, so devices from an earlier test are cleared first.
        RSDLNASdk.shared().deviceList.clear();
        RSDLNASdk.shared().setMInterface(new RSDLNASdk.DLNAInterface() {
            @Override
            public void onSearchingStart() {
            }

            @Override
            public void onSearchingEnd() {
            }

            @Override
            public void onSearchingDataChanged() {
                changes++;
            }
        });
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void describedRendererJoinsTheDeviceList() throws Exception {
        server.body = String.format(DESC, TRANSPORT + RENDERING);
        RSDLNASdk.shared().onDiscoveryDevice("uuid-1", server.url("/desc.xml"));
        // The description is fetched off the test thread; wait until the screen is told of a
        // change.
        LocalServer.idleUntil(() -> changes > 0);

        // Devices are keyed by the friendlyName of their description.
        RSDLNADMRModel tv = RSDLNASdk.shared().deviceList.get("Living Room TV");
        assertNotNull(tv);
        assertEquals("uuid-1", tv.uuid);
        // Expected from the manufacturer element of DESC.
        assertTrue(tv.isXM);
        // The base URL is the root the description came from.
        assertEquals(server.url(""), tv.baseUrl);
        // The leading slash is expected gone: "/avt/control" gives "avt/control".
        assertEquals("avt/control", tv.transportModel.controlURL);
        assertEquals("rc/control", tv.renderModel.controlURL);
    }

    @Test
    public void deviceWithoutAvTransportIsLeftOut() throws Exception {
        server.body = String.format(DESC, RENDERING);
        RSDLNASdk.shared().onDiscoveryDevice("uuid-2", server.url("/desc.xml"));
        // Nothing is announced for this device, so wait for its request, then give a late
        // announcement time to show before asserting none came.
        LocalServer.idleUntil(() -> !server.requests.isEmpty());
        Thread.sleep(300);
        LocalServer.idleUntil(() -> true);
        assertEquals(0, changes);
        assertTrue(RSDLNASdk.shared().deviceList.isEmpty());
    }
}
