// Stand-in of the PCG host: what the host reads and sets of a mode's data model.
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.util.List;

public interface ModuleConfigurationModel {
    List<Initializer> getInitializers();

    void setUseInterrupt(boolean use);
}
