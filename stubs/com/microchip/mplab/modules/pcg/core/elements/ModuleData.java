// Stand-in of the PCG host: the registers of a module in the device file.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Iterator;
import java.util.List;

public class ModuleData {
    private final List<Register> registers;

    public ModuleData(List<Register> registers) {
        this.registers = registers;
    }

    public boolean containsRegisterByAlias(String alias) {
        return getRegisterByAlias(alias) != null;
    }

    public Register getRegisterByAlias(String alias) {
        for (Register register : registers) {
            if (register.alias.equals(alias)) {
                return register;
            }
        }
        return null;
    }

    public Setting getSettingByAlias(String alias) {
        for (Register register : registers) {
            if (register.containsSettingByAlias(alias)) {
                return register.getSettingByAlias(alias);
            }
        }
        return null;
    }

    public Iterator<Register> getRegistersIterator() {
        return registers.iterator();
    }
}
