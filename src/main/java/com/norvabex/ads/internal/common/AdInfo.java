package com.norvabex.ads.internal.common;

/**
 * Class used to store and get the information of an ad.
 */
public final class AdInfo {
    private String creativeId = null;
    private String title = null;
    private String clickUrl = null;
    private String imageUrl = null;
    private String brand = null;
    private int priority = 0;
    /**
     * Stays 0 until set. The unit is whatever the caller passes; this class does no conversion.
     */
    private long timestamp = 0;
    /**
     * Shared by all AdInfo instances and stays null until setDeviceUserAgent is called.
     */
    private static String deviceUserAgent;
    /**
     * Starts true, so an ad counts as valid until setValid(false) is called.
     */
    private boolean valid = true;
    /**
     * Starts false and changes only through setLoaded.
     */
    private boolean loaded = false;

    /**
     * Set devcie default User-Agent.
     * 
     * @param userAgent
     *            The default User-Agent of the devcie.
     */
    public static void setDeviceUserAgent(String userAgent) {
        // Static, so a later call replaces the User-Agent for every ad, including ones already
        // created.
        deviceUserAgent = userAgent;
    }

    /**
     * Get devcie default User-Agent.
     * 
     * @return The default User-Agent of the devcie.
     */
    public static String getDeviceUserAgent() {
        return deviceUserAgent;
    }

    /** Get creative of Ad. */
    public final String getCreativeId() {
        return this.creativeId;
    }

    /**
     * Set the priority of advertisement.
     * 
     * @param priority
     *            The value of {@link #priority}.
     */
    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Set Timestamp.
     * 
     * @param timestamp
     *            The value of {@link #timestamp}.
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Set creative of ad.
     * 
     * @param creativeId
     *            Creative of ad.
     */
    public final void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    /**
     * Indicates whether the ad is valid.
     * 
     * @param valid
     *            If false, the {@link #valid} is set to false.
     */
    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    /** Get the title of Ad. */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Set the title of Ad.
     * 
     * @param title
     *            The value of title.
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Indicates whether the ad is loaded.
     * 
     * @param loaded
     *            If true, the {@link #loaded} is set to true.
     */
    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /** Get the URL of Ad. */
    public final String getClickUrl() {
        return this.clickUrl;
    }

    /**
     * Set click url of ad.
     * 
     * @param clickUrl
     *            The value of click url.
     */
    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /** Get Image URL. */
    public final String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Set image URL in ad.
     * 
     * @param imageUrl
     *            Image URL in ad.
     */
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Get ad company in ad. */
    public final String getBrand() {
        return this.brand;
    }

    /**
     * Set ad company in ad.
     * 
     * @param brand
     *            The brand of ad.
     */
    public final void setBrand(String brand) {
        this.brand = brand;
    }

    /** Get priority of ads. */
    public final int getPriority() {
        return this.priority;
    }

    /** Get timestamp. */
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Get {@link #valid}.
     * 
     * @return A boolean value indicating whether this ad info object is
     *         valid.
     */
    public final boolean isValid() {
        return this.valid;
    }

    /**
     * Get {@link #loaded}.
     * 
     * @return The flag that indicates whether the ad is loaded.
     */
    public final boolean isLoaded() {
        return this.loaded;
    }
}
