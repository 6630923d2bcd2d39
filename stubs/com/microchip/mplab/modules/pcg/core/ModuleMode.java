// Stand-in of the PCG host: the base of a mode; what it asks of the host is kept by PCGManager.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.PCGEventListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.util.List;
import java.util.Map;

public abstract class ModuleMode implements PCGEventListener {
    protected Module moduleBase;
    private final String modeName;

    public ModuleMode(Module moduleBase, String modeName) {
        this.moduleBase = moduleBase;
        this.modeName = modeName;
    }

    public abstract ModeContainer getViewer();

    public abstract void enableMode();

    public abstract void additionalActions();

    public abstract void cleanUp();

    public abstract SaveConfigurationData getSaveConfiguration();

    public abstract String getConfigurationDescription();

    public abstract void codeGenerationSuccessful();

    public abstract void codeGenerationFailed();

    public abstract ModuleConfigurationModel getDataModel();

    public abstract String reloadConfiguration(ReloadModuleData data);

    public abstract String getCTemplate();

    public abstract String getHTemplate();

    public abstract boolean getUseInterrupt();

    public abstract void setUseInterrupt(boolean use);

    public ModuleData getModuleData() {
        return moduleBase.getModuleData();
    }

    public String getModuleName() {
        return moduleBase.getModuleName();
    }

    public String getModeName() {
        return modeName;
    }

    private PCGManager host() {
        return PCGManager.getManager();
    }

    private void print(String event) {
        System.out.println(getModuleName() + ": " + event);
    }

    protected void reportAlert(int id, String message) {
        host().alerts.put(getModuleName() + "#" + id, message);
        print("alert raised: " + message);
    }

    protected void removeAlert(int id) {
        if (host().alerts.remove(getModuleName() + "#" + id) != null) {
            print("alert cleared");
        }
    }

    protected boolean usesModule(String module) {
        return host().requests(this).contains(module);
    }

    // The mode in which the module is wanted is not kept by the stand-in.
    protected void requestModule(String module, String mode, ModuleMode requester) {
        host().requests(requester).add(module);
        print("module requested: " + module);
    }

    protected void releaseModule(String module, ModuleMode requester) {
        host().requests(requester).remove(module);
        print("module released: " + module);
    }

    // The interrupt-list calls keep the data model's use-interrupt flag.
    protected void addToIntSrcList(String name, String display, String function) {
        host().interrupts(this).put(name, List.of(display, function));
        getDataModel().setUseInterrupt(true);
        print("interrupt added: " + name + " (" + display + ", " + function + ")");
    }

    protected void removeFromIntSrcList(String name) {
        Map<String, List<String>> interrupts = host().interrupts(this);
        interrupts.remove(name);
        getDataModel().setUseInterrupt(!interrupts.isEmpty());
        print("interrupt removed: " + name);
    }

    protected void removeAllInterrupts() {
        host().interrupts(this).clear();
        getDataModel().setUseInterrupt(false);
        print("interrupts removed");
    }

    protected void addToGenerateList() {
        host().generateList.add(this);
    }

    protected void removeFromGenerateList() {
        host().generateList.remove(this);
    }

    // The stand-in shows one mode, which always has the focus.
    protected void needsFocus() {
    }
}
