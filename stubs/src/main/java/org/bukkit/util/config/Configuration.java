// Stand-in for Bukkit's Configuration: a dotted path is nested YAML maps.
package org.bukkit.util.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
    private final File file;
    private Map<String, Object> root = new LinkedHashMap<>();

    public Configuration(File file) { this.file = file; }

    /**
     * Unlike Bukkit, which starts empty on a read error, a missing or unreadable file throws here.
     */
    public void load() throws IOException {
        Map<String, Object> map = new Yaml().load(Files.readString(file.toPath()));
        if (map != null) root = map;
    }

    /**
     * Parent folders are not created here, unlike Bukkit's save.
     */
    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.writeString(file.toPath(), new Yaml(options).dump(root));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getString(String path, String def) {
        Object node = root;
        for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node == null ? def : node.toString();
    }

    @SuppressWarnings("unchecked")
    public void setProperty(String path, Object value) {
        Map<String, Object> node = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) node.put(keys[i], child = new LinkedHashMap<String, Object>());
            node = (Map<String, Object>) child;
        }
        node.put(keys[keys.length - 1], value);
    }
}
