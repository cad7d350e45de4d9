// Stand-in for the Paper API and server (see README): only what the plugin calls.
package com.destroystokyo.paper.profile;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.profile.PlayerTextures;

public class PlayerProfile {
    private static final ObjectMapper JSON = new ObjectMapper();

    public final UUID id;
    private List<ProfileProperty> properties = List.of();

    public PlayerProfile(UUID id) {
        this.id = id;
    }

    public void setProperties(Collection<ProfileProperty> properties) {
        // This stub replaces the whole property list, while Paper's setProperties adds the given
        // ones and replaces only properties of the same name.
        this.properties = List.copyOf(properties);
    }

    /** Reads the skin URL from the "textures" property: Base64 of JSON, textures.SKIN.url. */
    public PlayerTextures getTextures() {
        URL skin = null;
        for (ProfileProperty property : properties) {
            if (property.name().equals("textures")) {
                try {
                    JsonNode url = JSON.readTree(Base64.getDecoder().decode(property.value()))
                            .path("textures").path("SKIN").path("url");
                    skin = url.isTextual() ? new URL(url.asText()) : null;
                } catch (Exception e) {
                    skin = null;
                }
            }
        }
        URL found = skin;
        return () -> found;
    }
}
