// Stand-in of the PCG host: a mode's initializers, the selected one, and the use-interrupt flag.
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.util.ArrayList;
import java.util.List;

public class DefaultModuleModel implements ModuleConfigurationModel {
    private final String instanceNumber;
    private final List<Initializer> initializers = new ArrayList<>();
    private int selected;
    private boolean useInterrupt;

    // The model's name is only shown by the real host; the stand-in keeps none.
    public DefaultModuleModel(String name, String instanceNumber) {
        this.instanceNumber = instanceNumber;
    }

    public DefaultModuleModel(String instanceNumber) {
        this("", instanceNumber);
    }

    public String getInstanceNumber() {
        return instanceNumber;
    }

    @Override
    public List<Initializer> getInitializers() {
        return initializers;
    }

    public void addInitializer(Initializer init) {
        initializers.add(init);
    }

    public int getSelectedInitializerIndex() {
        return selected;
    }

    public Initializer getSelectedInitializer() {
        return initializers.get(selected);
    }

    public void setSelectedInitializer(int index) {
        selected = index;
    }

    // The one before the removed initializer is selected next.
    public void removeSelectedInitializer() {
        initializers.remove(selected);
        selected = Math.max(0, selected - 1);
    }

    public void setSelectedInitializerName(String name) {
        getSelectedInitializer().setName(name);
    }

    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    public void updateSelectedInitializerByAlias(String alias, String option) {
        getSelectedInitializer().setOptionByAlias(alias, option);
    }

    public boolean anyInitializerExceptSelectedUsesAdditionalSetting(String setting, String option) {
        for (int i = 0; i < initializers.size(); i++) {
            if (i != selected && initializers.get(i).getAdditionalSettingOption(setting).equals(option)) {
                return true;
            }
        }
        return false;
    }

    public boolean getUseInterrupt() {
        return useInterrupt;
    }

    @Override
    public void setUseInterrupt(boolean use) {
        useInterrupt = use;
    }

    public void cleanUp() {
        initializers.clear();
    }
}
