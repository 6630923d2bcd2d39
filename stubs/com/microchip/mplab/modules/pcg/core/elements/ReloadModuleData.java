// Stand-in of the PCG host: a saved configuration read back from its properties file.
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

public class ReloadModuleData {
    private final Properties properties = new Properties();
    private final List<ReloadedInitializer> initializers = new ArrayList<>();

    public ReloadModuleData(File file) throws IOException {
        try (Reader in = new FileReader(file)) {
            properties.load(in);
        }
        for (int i = 0; properties.containsKey("init." + i + ".name"); i++) {
            initializers.add(new ReloadedInitializer("init." + i + "."));
        }
    }

    public Iterator<ReloadedInitializer> getInitializersIterator() {
        return initializers.iterator();
    }

    public String getOtherSettingOption(String setting) {
        return properties.getProperty("setting." + setting);
    }

    // The keys under a prefix, less the prefix, sorted so that a file reloads the same way each time.
    private Iterator<String> keys(String prefix) {
        return new TreeSet<>(properties.stringPropertyNames()).stream()
                .filter(key -> key.startsWith(prefix))
                .map(key -> key.substring(prefix.length()))
                .iterator();
    }

    public class ReloadedInitializer {
        private final String prefix;

        ReloadedInitializer(String prefix) {
            this.prefix = prefix;
        }

        public String getName() {
            return properties.getProperty(prefix + "name");
        }

        public Iterator<String> getSettings() {
            return keys(prefix + "setting.");
        }

        public String getOption(String setting) {
            return properties.getProperty(prefix + "setting." + setting);
        }

        public Iterator<String> getAdditionalSettings() {
            return keys(prefix + "additional.");
        }

        public String getAdditionalSetting(String setting) {
            return properties.getProperty(prefix + "additional." + setting);
        }
    }
}
