package org.velreren.iotoolkit;

public final class R {
    private R() {
    }
}
