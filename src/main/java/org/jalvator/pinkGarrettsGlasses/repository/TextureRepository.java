/*
 * Stores one shared map from player UUID to a texture string, obtained through getInstance, which
 * creates the instance lazily on first call.
 */
package org.jalvator.pinkGarrettsGlasses.repository;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TextureRepository {
    private static TextureRepository instance;
    private final Map<UUID, String> playerGlassesTextures;

    public TextureRepository(){
        playerGlassesTextures = new ConcurrentHashMap<>();
    }

    public static TextureRepository getInstance(){
        if(instance == null)instance = new TextureRepository();
        return instance;
    }

    /**
     * Callers read and write this same map directly, and nulls cannot be stored.
     */
    public Map<UUID, String> getPlayerGlassesTextures() {
        return playerGlassesTextures;
    }
}
