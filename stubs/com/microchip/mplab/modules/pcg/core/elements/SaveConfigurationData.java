// Stand-in of the PCG host: a mode's configuration to save, written as a properties file.
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Properties;

public class SaveConfigurationData {
    private final Properties properties = new Properties();

    // init.<i>.name, init.<i>.setting.<setting> and init.<i>.additional.<setting> per initializer.
    public SaveConfigurationData(List<Initializer> initializers) {
        for (int i = 0; i < initializers.size(); i++) {
            Initializer init = initializers.get(i);
            String prefix = "init." + i + ".";
            properties.setProperty(prefix + "name", init.getName());
            init.getOptions().forEach((setting, option) ->
                    properties.setProperty(prefix + "setting." + setting, option));
            init.getAdditionalSettings().forEach((setting, option) ->
                    properties.setProperty(prefix + "additional." + setting, option));
        }
    }

    public void addSetting(String setting, String option) {
        properties.setProperty("setting." + setting, option);
    }

    public void addUsedPin(Pin pin, boolean used) {
        properties.setProperty("pin." + pin.getName(), Boolean.toString(used));
    }

    public void write(File file) throws IOException {
        try (Writer out = new FileWriter(file)) {
            properties.store(out, null);
        }
    }
}
