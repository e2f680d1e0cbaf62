package com.ixnevan.sdk.screensharing.api;

/**
 * Class containing a SessionCode or an error code.
 * Instances of this class can only created with the {@link Builder}.
 * <pre>
 * Usage:
 *     SessionCode code = new SessionCode.Builder(configurationId)
 *         .setToken("token")
 *         .setServiceCaseId("serviceCaseId").build();
 * </pre>
 */
public final class SessionCode
{
    /**
     * Get session code.
     *
     * @return Session code or null if error occurs.
     *
     * @see #hasSessionCode()
     * @see #getErrorCode()
     */
    public String getSessionCode(){ return sessionCode; }

    /**
     * Indicates whether a session code is contained or not
     *
     * @return true if a session code is set, otherwise false.
     */
    public boolean hasSessionCode()
    {
        // False only for instances built from an error code.
        return sessionCode != null;
    }

    /**
     * Returns the error code.
     */
    public int getErrorCode()
    {
        // 0 for instances that carry a session code.
        return errorCode;
    }

    public String getToken() { return token; }

    public String getServiceCaseId() { return serviceCaseId; }

    /**
     * Encapsulates instantiation of {@link SessionCode}.
     * This class can only be instantiated with a configuration id.
     */
    public static final class Builder
    {
        private final ConfigurationId configuration;
        private final ErrorState errorState;

        private String token;
        private String serviceCaseId;

        /**
         * Instantiates SessionCode object using a configuration id.
         * Constructor will only be created if the supplied configuration id is not null;
         * otherwise, {@link IllegalArgumentException} is thrown.
         *
         * @param configurationId contains the TeamViewer configuration id string.
         */
        public Builder(ConfigurationId configurationId)
        {
            if (configurationId == null)
            {
                throw new IllegalArgumentException("Configuration must not be null");
            }
            this.configuration = configurationId;
            // errorState is final and set to null here, so build returns a SessionCode holding the
            // configuration id.
            this.errorState = null;
        }

        /**
         * Builds an instance of SessionCode.
         * @return An instance of SessionCode, holding the configuration id or, if an error state is set, its error code.
         */
        public SessionCode build()
        {
            if (errorState == null)
            {
                // The session code string is the configuration id value; token and serviceCaseId
                // may still be null.
                return new SessionCode(configuration.getConfigurationId(), token, serviceCaseId);
            }

            return new SessionCode(errorState.getErrorCode());
        }

        /**
         * Set token for this SessionCode Instance.
         */
        public Builder setToken(String token)
        {
            // Not validated; null is accepted.
            this.token = token;
            return this;
        }

        /**
         * Set the service case Id.
         * @param serviceCaseId The service case Id to be used.
         */
        public Builder setServiceCaseId(String serviceCaseId) {
            this.serviceCaseId = serviceCaseId;
            return this;
        }

    }

    /**
     * Instantiates SessionCode object using a session code.
     *
     * @param sessionCode contains the session code string.
     * @param token contains the token.
     * @param serviceCaseId contains the service case id.
     */
    private SessionCode(String sessionCode, String token, String serviceCaseId) {
        // Error code 0 marks an instance that carries a session code.
        this.errorCode = 0;
        this.sessionCode = sessionCode;
        this.token = token;
        this.serviceCaseId = serviceCaseId;
    }

    /**
     * Instantiates SessionCode object using an error code.
     *
     * @param errorCode contains an integer representation of the error.
     */
    private SessionCode(int errorCode)
    {
        // All strings are null, so hasSessionCode returns false.
        this.errorCode = errorCode;
        this.sessionCode = null;
        this.token = null;
        this.serviceCaseId = null;
    }

    private final String sessionCode;
    private final int errorCode;
    private final String token;
    private final String serviceCaseId;
}
