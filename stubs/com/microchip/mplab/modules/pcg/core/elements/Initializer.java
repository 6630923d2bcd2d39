// Stand-in of the PCG host: a named set of register values plus additional settings.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Initializer {
    private String name;
    private String comment = "";
    private final List<RegisterInterface> registers = new ArrayList<>();
    private final Map<String, String> additionalSettings = new LinkedHashMap<>();

    public Initializer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void add(RegisterInterface reg) {
        registers.add(reg);
    }

    public List<RegisterInterface> getRegisters() {
        return registers;
    }

    public Map<String, String> getAdditionalSettings() {
        return additionalSettings;
    }

    public void setAdditionalSetting(String setting, String option) {
        additionalSettings.put(setting, option);
    }

    public String getAdditionalSettingOption(String setting) {
        return additionalSettings.getOrDefault(setting, "");
    }

    public void removeAdditionalSettingOption(String setting) {
        additionalSettings.remove(setting);
    }

    // Setting name -> the option its bits hold, over all registers.
    public Map<String, String> getOptions() {
        Map<String, String> options = new LinkedHashMap<>();
        for (RegisterInterface reg : registers) {
            for (Setting setting : reg.register.settings) {
                options.put(setting.name, reg.getOption(setting));
            }
        }
        return options;
    }

    public String getOptionByAlias(String alias) {
        for (RegisterInterface reg : registers) {
            if (reg.register.containsSettingByAlias(alias)) {
                return reg.getOption(reg.register.getSettingByAlias(alias));
            }
        }
        return "";
    }

    public void setOptionByAlias(String alias, String option) {
        setOptionWhere(setting -> setting.alias.equals(alias), option);
    }

    public void setOption(String settingName, String option) {
        setOptionWhere(setting -> setting.name.equals(settingName), option);
    }

    private void setOptionWhere(Predicate<Setting> match, String option) {
        for (RegisterInterface reg : registers) {
            for (Setting setting : reg.register.settings) {
                if (match.test(setting)) {
                    reg.setOption(setting, option);
                }
            }
        }
    }

    // The name itself when it is free, else the name followed by the first free number.
    public static String getInitializerUniqueName(String name, List<Initializer> initializers) {
        String unique = name;
        for (int i = 1; isTaken(unique, initializers); i++) {
            unique = name + i;
        }
        return unique;
    }

    private static boolean isTaken(String name, List<Initializer> initializers) {
        for (Initializer init : initializers) {
            if (init.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
