/*
 * Keeps one shared map from player UUID to a Boolean flag, reached through getInstance, which
 * creates the instance on first call and reuses it afterwards.
 */
package org.jalvator.pinkGarrettsGlasses.repository;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerPermissionsRepository {
    private  static PlayerPermissionsRepository instance;
    private final Map<UUID, Boolean> playerPermissionsMap;

    public PlayerPermissionsRepository(){
        playerPermissionsMap = new ConcurrentHashMap<>();
    }
    public static PlayerPermissionsRepository getInstance(){
        if(instance == null) instance = new PlayerPermissionsRepository();
        return instance;
    }

    /**
     * Returns the live concurrent map; as a ConcurrentHashMap it rejects null keys and null
     * values.
     */
    public Map<UUID, Boolean> getPlayerPermissionsMap() {
        return playerPermissionsMap;
    }
}
