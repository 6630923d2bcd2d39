// Stand-in of the PCG host: a change of a module; the stand-in sends none.
package com.microchip.mplab.modules.pcg.core.events;

public class ModuleEvent {
}
