package com.ds.wuliu.user.result;

/**
 * A driver's last known position and name (user/home/driverLocation).
 */
public class DriverLocationResult {

    /**
     * Missing coordinates read as 0.0, which looks like a real point, not as null.
     */
    private double latitude;
    private double longitude;
    private String name;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }
}
