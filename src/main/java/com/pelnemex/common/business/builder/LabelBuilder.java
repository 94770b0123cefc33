package com.pelnemex.common.business.builder;

/**
 * Label builder passed to the flyer module.
 * <p>
 * This builder holds a primary and a secondary label used by the flyer
 * module configuration.
 * 
 * <p><b>Usage:</b></p>
 * <pre>
 * {@code
 * LabelBuilder builder = new LabelBuilder().setPrimary("custom_label");
 * }
 * </pre>
 */
public class LabelBuilder {
    /**
     * Primary label.
     */
    private String primary;
    
    /**
     * Secondary label.
     */
    private String secondary;

    /**
     * Sets the primary label.
     *
     * @param primary Primary label
     * @return This builder instance for method chaining
     */
    public LabelBuilder setPrimary(String primary) {
        // BusinessApplication passes the labels unchanged to FlyerManager.setConfig. No default is
        // applied, so an unset label reaches it as null.
        this.primary = primary;
        return this;
    }

    /**
     * Gets the primary label.
     *
     * @return Primary label
     */
    public String getPrimary() {
        return primary;
    }

    /**
     * Gets the secondary label.
     *
     * @return Secondary label
     */
    public String getSecondary() {
        return secondary;
    }
}
