// Stand-in server API: what the server hands a plug-in that it creates.
package com.hypixel.hytale.server.core.plugin;

public record JavaPluginInit(Manifest manifest) {

    public record Manifest(String main, String version) {

        public String getVersion() {
            return version;
        }
    }
}
