// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
    /** The skin URL, or null where there is none. */
    URL getSkin();
}
