// Stand-in of the PCG host: a bit field of a register (mask) and its options.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Iterator;
import java.util.List;

public class Setting {
    final String name;
    final String alias;
    final int mask;
    final List<Option> options;

    public Setting(String name, String alias, int mask, List<Option> options) {
        this.name = name;
        this.alias = alias;
        this.mask = mask;
        this.options = options;
    }

    public boolean containsOption(String option) {
        return getOption(option) != null;
    }

    public Option getOption(String option) {
        for (Option o : options) {
            if (o.getName().equals(option)) {
                return o;
            }
        }
        return null;
    }

    public Iterator<Option> getOptionsIterator() {
        return options.iterator();
    }
}
