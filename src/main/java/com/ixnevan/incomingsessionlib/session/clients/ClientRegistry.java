package com.ixnevan.incomingsessionlib.session.clients;

/**
 * This class just holds a reference to a registered {@link Client}.
 */
public class ClientRegistry {

    /**
     * Local instance holder.
     */
     private static Client client;

    public interface Client {}

    /**
     * Sets the {@link Client}.
     * @param client the client to register, or null to remove the current one.
     */
    public static void setClient(Client client) {
        // Replaces any previously registered client; only one is held at a time.
        ClientRegistry.client = client;
    }

}
