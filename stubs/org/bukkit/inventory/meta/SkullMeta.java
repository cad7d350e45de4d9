// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.inventory.meta;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.util.Objects;

/** The meta of a PLAYER_HEAD: the profile whose skin it shows. */
public class SkullMeta extends ItemMeta {
    private PlayerProfile profile;

    public boolean hasOwner() {
        return profile != null;
    }

    public PlayerProfile getPlayerProfile() {
        return profile;
    }

    public void setPlayerProfile(PlayerProfile profile) {
        this.profile = profile;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && Objects.equals(profile, ((SkullMeta) other).profile);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
