// Stand-in of the PCG host: a register of the device file, with its default value and settings.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.List;

public class Register {
    final String name;
    final String alias;
    final List<Setting> settings;
    private final int defaultValue;

    public Register(String name, String alias, int defaultValue, List<Setting> settings) {
        this.name = name;
        this.alias = alias;
        this.defaultValue = defaultValue;
        this.settings = settings;
    }

    public String getName() {
        return name;
    }

    public boolean containsSettingByAlias(String alias) {
        return getSettingByAlias(alias) != null;
    }

    public Setting getSettingByAlias(String alias) {
        for (Setting setting : settings) {
            if (setting.alias.equals(alias)) {
                return setting;
            }
        }
        return null;
    }

    // Each initializer gets its own value of the register, starting at the default.
    public RegisterInterface getRegisterInterface() {
        return new RegisterInterface(this, defaultValue);
    }
}
