// Stand-in of the PCG host: told of module changes.
package com.microchip.mplab.modules.pcg.core.events;

public interface ModuleEventListener {
    void moduleChanged(ModuleEvent me);
}
