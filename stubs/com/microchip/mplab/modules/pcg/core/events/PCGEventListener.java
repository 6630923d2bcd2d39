// Stand-in of the PCG host: what PCGManager tells its listeners.
package com.microchip.mplab.modules.pcg.core.events;

import com.microchip.mplab.modules.pcg.core.elements.Pin;

public interface PCGEventListener {
    void pcgSettingChanged(PCGEvent evt);

    String pinAllocated(Pin pin);

    void pinDeallocated(Pin pin);
}
