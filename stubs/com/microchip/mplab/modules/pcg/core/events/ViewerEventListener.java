// Stand-in of the PCG host: told of the changes made on a mode's panel.
package com.microchip.mplab.modules.pcg.core.events;

public interface ViewerEventListener {
    void viewerChanged(ViewerEvent ve);
}
