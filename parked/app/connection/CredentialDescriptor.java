package app.connection;

import a2.DatabaseConnection;

/**
 * getConfig returns the DatabaseConnection the implementer works against.
 */
public interface CredentialDescriptor {
    DatabaseConnection getConfig();
}
