// Stand-in server API: the base of a plug-in, and how the server loads one.
package com.hypixel.hytale.server.core.plugin;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.hypixel.hytale.server.core.command.system.CommandRegistry;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

public abstract class JavaPlugin {

    private final JavaPluginInit.Manifest manifest;
    private final CommandRegistry commandRegistry = new CommandRegistry();

    protected JavaPlugin(JavaPluginInit init) {
        this.manifest = init.manifest();
    }

    // As the server does: creates the Main class of manifest.json and sets it up.
    public static JavaPlugin load() throws Exception {
        try (Reader reader = new InputStreamReader(JavaPlugin.class.getResourceAsStream("/manifest.json"), StandardCharsets.UTF_8)) {
            JavaPluginInit.Manifest manifest = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create().fromJson(reader, JavaPluginInit.Manifest.class);
            JavaPlugin plugin = Class.forName(manifest.main()).asSubclass(JavaPlugin.class)
                .getConstructor(JavaPluginInit.class).newInstance(new JavaPluginInit(manifest));
            plugin.setup();
            return plugin;
        }
    }

    protected abstract void setup();

    public CommandRegistry getCommandRegistry() {
        return commandRegistry;
    }

    public JavaPluginInit.Manifest getManifest() {
        return manifest;
    }

    // Prints each line that the plug-in logs.
    public Logger getLogger() {
        return (format, args) -> System.out.println(String.format(format, args));
    }

    public interface Logger {

        void log(String format, Object... args);

        default Logger at(Level level) {
            return this;
        }
    }
}
