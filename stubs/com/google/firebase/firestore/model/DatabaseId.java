// Stand-in for com.google.firebase.firestore.model.DatabaseId (firebase-firestore is not served here).
package com.google.firebase.firestore.model;

/**
 * Unlike the library's DatabaseId, this one is not Comparable, and its constructor and both fields
 * are public.
 */
public final class DatabaseId {
    public final String projectId;
    public final String databaseId;

    public DatabaseId(String projectId, String databaseId) {
        this.projectId = projectId;
        this.databaseId = databaseId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseId && ((DatabaseId) o).projectId.equals(projectId)
                && ((DatabaseId) o).databaseId.equals(databaseId);
    }

    @Override
    public int hashCode() {
        return projectId.hashCode() * 31 + databaseId.hashCode();
    }
}
