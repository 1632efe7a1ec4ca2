// Stand-in for Bukkit's PluginDescriptionFile: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    /**
     * Unlike Bukkit, no required field is checked here.
     */
    public PluginDescriptionFile(InputStream stream) { yaml = new Yaml().load(stream); }

    public String getMain() { return (String) yaml.get("main"); }

    public String getVersion() { return yaml.get("version").toString(); }

    public Map<?, ?> getCommands() { return (Map<?, ?>) yaml.get("commands"); }
}
