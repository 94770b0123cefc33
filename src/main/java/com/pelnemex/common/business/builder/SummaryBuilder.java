package com.pelnemex.common.business.builder;

/**
 * Summary builder for configuring logging.
 * <p>
 * This builder stores the primary string, used as the logger tag, and
 * the secondary string, used as the log file path.
 * 
 * <p><b>Usage:</b></p>
 * <pre>
 * {@code
 * SummaryBuilder builder = new SummaryBuilder().setPrimary("app_tag");
 * }
 * </pre>
 */
public class SummaryBuilder {
    /**
     * Primary identifier (logger tag).
     */
    private String primary;
    
    /**
     * Secondary identifier (log file path).
     */
    private String secondary;

    /**
     * Sets the primary identifier.
     * 
     * <p>This is used as the tag in the logging system.
     *
     * @param primary Primary identifier
     * @return This builder instance for method chaining
     */
    public SummaryBuilder setPrimary(String primary) {
        // BusinessApplication.initLogger uses primary as the logger tag, falling back to "app_log"
        // when it is null or empty. A non-empty secondary replaces the dated log file path.
        this.primary = primary;
        return this;
    }

    public SummaryBuilder setProductName(String productName) {
        return setPrimary(productName);
    }

    /**
     * Gets the primary identifier.
     *
     * @return Primary identifier
     */
    public String getPrimary() {
        return primary;
    }

    /**
     * Gets the secondary identifier.
     *
     * @return Secondary identifier
     */
    public String getSecondary() {
        return secondary;
    }
}
