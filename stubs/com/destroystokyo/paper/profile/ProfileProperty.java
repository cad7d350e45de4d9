// Stand-in for the Paper API and server (see README): only what the plugin calls.
package com.destroystokyo.paper.profile;

public record ProfileProperty(String name, String value) {
}
