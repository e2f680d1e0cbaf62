package com.ixnevan.sdk.screensharing.api;

/**
 * Representation of a validated TeamViewer configuration ID.
 */
public final class ConfigurationId
{
    /**
     * The configuration ID needs to represent a TeamViewer configuration ID otherwise {@link IllegalArgumentException} is thrown.
     * @param configurationId The configuration ID
     */
    public ConfigurationId(String configurationId)
    {
        this.configurationId = validate(configurationId);
    }

    /**
     * @return the value of the provided configuration ID.
     */
    public String getConfigurationId()
    {
        return this.configurationId;
    }

    private String validate(String configurationId) {
        final int ID_LENGTH = 7;

        if (configurationId == null) {
            throw new IllegalArgumentException("Invalid configuration id provided");
        }

        // Surrounding whitespace is accepted and the trimmed value is stored.
        configurationId = configurationId.trim();

        // Exactly 7 characters from this lowercase set; uppercase letters and 0, 1, i, l, o are
        // rejected, e.g. "ab2cd3e" passes.
        if(!configurationId.matches(("[23456789abcdefghjkmnpqrstuvwxyz]{" + ID_LENGTH +"}"))) {
            throw new IllegalArgumentException("Invalid configuration id provided.");
        }

        return configurationId;
    }

    private final String configurationId;
}
