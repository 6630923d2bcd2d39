// Stand-in of the PCG host: a device pin with its function, as the host's pin list shows it.
package com.microchip.mplab.modules.pcg.core.elements;

public class Pin {
    public static final int INPUT = 1;

    private final String name;
    private final String functionName;
    public boolean allocated;
    public String customName;
    public int direction;
    public boolean digital;
    public boolean startingValue;
    public boolean wpu;

    public Pin(String name, String functionName) {
        this.name = name;
        this.functionName = functionName;
    }

    public String getName() {
        return name;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setDigital(boolean digital) {
        this.digital = digital;
    }

    public void setStartingValue(boolean startingValue) {
        this.startingValue = startingValue;
    }

    public void enableWpu(boolean wpu) {
        this.wpu = wpu;
    }

    @Override
    public String toString() {
        return name + " (" + functionName + ")";
    }
}
