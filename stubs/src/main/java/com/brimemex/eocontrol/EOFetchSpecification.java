/*
 * Stand-in for the host's Enterprise Objects framework (EOControl). See the README.
 */
package com.brimemex.eocontrol;

import com.brimemex.foundation.NSArray;

/**
 * What {@link EOEditingContext#objectsWithFetchSpecification} fetches: the saved objects of an
 * entity that the qualifier keeps (a null qualifier keeps all), sorted, cut to the fetch limit.
 */
public class EOFetchSpecification {

    final String entityName;
    final EOQualifier qualifier;
    final NSArray sortOrderings;
    int fetchLimit;

    public EOFetchSpecification(String entityName, EOQualifier qualifier, NSArray sortOrderings) {
        this.entityName = entityName;
        this.qualifier = qualifier;
        this.sortOrderings = sortOrderings;
    }

    /** At most this many objects, taken after sorting; 0 is no limit. */
    public void setFetchLimit(int fetchLimit) {
        this.fetchLimit = fetchLimit;
    }

    /** Accepted; the store holds each object once, so a fetch never repeats one. */
    public void setUsesDistinct(boolean usesDistinct) {
    }

    /** Accepted; every editing context shares the store's objects, so there is nothing to refresh. */
    public void setRefreshesRefetchedObjects(boolean refreshesRefetchedObjects) {
    }

    /** Accepted; relationships are plain references in memory, so there is nothing to prefetch. */
    public void setPrefetchingRelationshipKeyPaths(NSArray keyPaths) {
    }
}
