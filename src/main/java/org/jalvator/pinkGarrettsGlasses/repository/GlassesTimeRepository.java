/*
 * Holds one shared map from player UUID to a remaining time stored as a Long; getInstance creates
 * the instance on its first call and returns that same one afterwards.
 */
package org.jalvator.pinkGarrettsGlasses.repository;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GlassesTimeRepository {
    private  static GlassesTimeRepository instance;
    private final Map<UUID, Long> remainingTimeMap;

    public GlassesTimeRepository(){
       remainingTimeMap = new ConcurrentHashMap<>();
    }

    public static GlassesTimeRepository getInstance(){
        if(instance == null)instance = new GlassesTimeRepository();
        return instance;
    }
    /**
     * Returns the live map rather than a copy, so every caller sees the same entries.
     */
    public Map<UUID, Long> getRemainingTimeMap() {
        return remainingTimeMap;
    }
}
