// Stand-in of the PCG host: one initializer's value of a register.
package com.microchip.mplab.modules.pcg.core.elements;

public class RegisterInterface {
    final Register register;
    private int value;

    RegisterInterface(Register register, int value) {
        this.register = register;
        this.value = value;
    }

    public String getName() {
        return register.name;
    }

    public String getAlias() {
        return register.alias;
    }

    public int getValue() {
        return value;
    }

    // The option whose bits the value holds, or "" where none does.
    String getOption(Setting setting) {
        for (Option option : setting.options) {
            if ((value & setting.mask) == option.getValue()) {
                return option.getName();
            }
        }
        return "";
    }

    void setOption(Setting setting, String option) {
        if (setting.containsOption(option)) {
            value = value & ~setting.mask | setting.getOption(option).getValue();
        }
    }
}
