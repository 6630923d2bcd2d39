/*
 * Configures one CCP module instance for input capture inside a code-generator framework. The
 * constructor derives the instance number and the list of selectable timers from the module's
 * register data. enableMode builds the initializer model, creates the viewer and claims the
 * capture pin, while reloadConfiguration rebuilds initializers from saved data and converts older
 * timer settings to CTSEL. Viewer events flow through viewerChanged into viewerAction or
 * viewerSetting, which edit the selected initializer, request or release timer modules and toggle
 * the interrupt source. Any relevant change after a successful generation puts the module back on
 * the generate list, and cleanUp releases the listeners, interrupts and pin.
 */
package briraro;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Option;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.RegisterInterface;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.DefaultModuleModel;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.util.ArrayList;
import java.util.Iterator;

public class Ccpv2InputCaptureMode extends ModuleMode implements ViewerEventListener, ModuleEventListener {

    
    /**
     * Created in enableMode and set back to null in cleanUp; displayCurrentInitializerSettings and
     * the CTSEL branch of viewerSetting call it, so they rely on enableMode having run.
     */
    private Ccpv2InputCaptureModeViewer viewer;
    private DefaultModuleModel model;
    /**
     * Set by codeGenerationSuccessful; a later configuring viewer event clears it and re-adds the
     * module to the generate list.
     */
    private boolean codeGenerated;
    
    /**
     * Alias of the setting whose options are the capture triggers; the four constants below are
     * names of those options.
     */
    public static final String CCP_TRIGGER = "CCPM";
    public static final String CCP_TRIGGER_RISING_EDGE = "capture_risingedge";
    public static final String CCP_TRIGGER_FALLING_EDGE = "capture_fallingedge";
    public static final String CCP_TRIGGER_4TH_RISING_EDGE = "capture_4risingedge";
    public static final String CCP_TRIGGER_16TH_RISING_EDGE = "capture_16risingedge";
    /**
     * Used both as the interrupt source key and as the save-data key for the interrupt flag.
     */
    public static final String CCP_INTERRUPT = "CCPI";
    public static final String CCP_INTERRUPT_DISPLAY = "Capture Timer1 value on trigger";
    public static final String CCP_INTERRUPT_FUNCTION_NAME = "CaptureISR";
    private static final int ALERT_ID_NO_PWM_PIN = 0;
    private static final String ALERT_MESSAGE_NO_PWM_PIN = "The PWM pin is not assigned to the CCP module";
    
    /**
     * Additional setting holding the CTSEL option value in hex, for example option value 2 is
     * stored as "0x2".
     */
    public static final String CCP_TSEL_VALUE = "CTSELvalue";
    public static final String CCP_TIMER_SS = "CCPTMRS";
    public static final String CCP_TSEL = "CTSEL";
    
    /**
     * Additional setting that every initializer gets, with value timerselpresent or
     * timerselabsent, in both addNewInitializer and reloadConfiguration.
     */
    public static final String TIMER_SELECTION_PRESENCE = "timerselpresence";
    public static final String TIMER_SELECTION_PRESENT = "timerselpresent";
    public static final String TIMER_SELECTION_ABSENT = "timerselabsent";
    
    /**
     * True only when the CCPTMRS register exists, has a CTSEL setting, and that setting has an
     * option named optionPrefix plus "timer1".
     */
    public boolean hasTimerSelection;
    public boolean useInterrupt;

    /**
     * Module name with ECCP or CCP removed, for example "CCP2" gives "2".
     */
    public String instanceNumber;
    public static String periodFromTMR1  = null;
    
    /**
     * The pin held for capture; set only through setCCPPin and cleared on deallocation or in
     * cleanUp.
     */
    private Pin pinCapture;
    
    private static final int ALERT_ID_NO_CCP_PIN = 0;
    private static final String ALERT_MESSAGE_NO_CCP_PIN  = 
                                    "The Input Capture pin is not assigned to the CCP module";
    
    /**
     * Display names such as "Timer1" or "Timer3" that are handed to the viewer as the selectable
     * timers.
     */
    public ArrayList<String> usesTimers;
    /**
     * "CCP" plus the instance number, for example "CCP2"; CTSEL option names are built as
     * optionPrefix + "timer" + n.
     */
    public String optionPrefix;
    

    public Ccpv2InputCaptureMode(Module moduleBase) {
        super(moduleBase, "Capture Timer1 value on selected trigger");
        
        // Determine CCP module instance number by module name
        if (moduleBase.getModuleName().contains("ECCP")) {
            // ECCP is tested first because "ECCP1" also contains "CCP", and removing only CCP
            // would leave "E1" instead of "1".
            instanceNumber = moduleBase.getModuleName().replaceAll("ECCP", "");
        } else {
            instanceNumber = moduleBase.getModuleName().replaceAll("CCP", "");
        }

        // The model must exist before optionPrefix is built, since the prefix reads the instance
        // number back from it.
        model = new DefaultModuleModel("Input Capture", instanceNumber);

        ModuleData moduleData = super.getModuleData();
        
        optionPrefix = "CCP" + model.getInstanceNumber();
        
        // Determine if we have Timer selection
        usesTimers = new ArrayList<>();
        // The && chain short-circuits, so getRegisterByAlias and getSettingByAlias are only called
        // once the preceding check has found the register or setting.
        if (moduleData.containsRegisterByAlias(CCP_TIMER_SS) &&
            moduleData.getRegisterByAlias(CCP_TIMER_SS).containsSettingByAlias(CCP_TSEL) && 
            moduleData.getRegisterByAlias(CCP_TIMER_SS).getSettingByAlias(CCP_TSEL).
                containsOption(optionPrefix+"timer1")) {

            hasTimerSelection = true;

            // Keeps only CTSEL options containing this instance's prefix and renames them for
            // display, for example "CCP2timer3" becomes "Timer3".
            Iterator<Option> tsel = moduleBase.getModuleData().getSettingByAlias(CCP_TSEL).getOptionsIterator();
            while (tsel.hasNext()) {
                String optionTimer = tsel.next().getName();
                if (optionTimer.contains(optionPrefix)) {
                    usesTimers.add(optionTimer.replaceAll(optionPrefix + "timer", "Timer"));
                }
            }
        } else {
            // Without Timer selection only Timer1 is available
            hasTimerSelection = false;
            usesTimers.add("Timer1");
        }
        
    }
    
    /**
     * Adopts an allocated pin whose function name contains "CCPn" and clears the no-pin alert; it
     * returns null in every case.
     */
    public String pinAllocated(Pin pin) {
        String pinName = "CCP" + model.getInstanceNumber();
        if (pin.getFunctionName().contains(pinName)) {
            setCCPPin(pin, pinName);
            removeAlert(ALERT_ID_NO_CCP_PIN);
        }
        return null;
    }
    
    /**
     * Reacts only when the held pin is released, raising the no-pin alert so the user sees that
     * capture has no input.
     */
    public void pinDeallocated(Pin pin) {
        if (pin.equals(pinCapture)) {
            reportAlert(ALERT_ID_NO_CCP_PIN, ALERT_MESSAGE_NO_CCP_PIN);
            pinCapture = null;
        }
    }
    
    /**
     * Builds an initializer from the module registers and points it at Timer1, requesting TMR1 if
     * needed. It then stores the timer-selection details, appends the initializer to the model,
     * selects it and returns it.
     */
    private Initializer addNewInitializer(String name) {
        Initializer init = new Initializer(name);
        ModuleData moduleData = super.getModuleData();
        Iterator<Register> registersIterator = moduleData.getRegistersIterator();
        while(registersIterator.hasNext()){
            RegisterInterface reg = registersIterator.next().getRegisterInterface();
            // These are substring tests, so any register whose alias merely contains "AS", "PWM",
            // "PSTR" or "CCPTMRS" anywhere is also left out.
            if (!reg.getAlias().contains(CCP_TIMER_SS)
                    && !reg.getAlias().contains("AS")
                    && !reg.getAlias().contains("PWM")
                    && !reg.getAlias().contains("PSTR")) {

                init.add(reg);
            }
        }

        // Request TMR1 module, add new initialiser and change option
        if (!usesModule("TMR1")) {
            // TMR1 is requested here because every new initializer starts out on Timer1.
            requestModule("TMR1", null , this);
        }

        // Set CTSEL to Timer1
        init.setAdditionalSetting(CCP_TSEL, "CCP" + model.getInstanceNumber() + "timer1");

        if (hasTimerSelection) {
            init.setAdditionalSetting(TIMER_SELECTION_PRESENCE, TIMER_SELECTION_PRESENT);
            // For example, an option value of 0 is stored as "0x0" in CTSELvalue.
            int option = moduleData.getSettingByAlias(CCP_TSEL).getOption(optionPrefix+"timer1").getValue();
            init.setAdditionalSetting(CCP_TSEL_VALUE, "0x"+Integer.toHexString(option));
            // Stores the register's actual name next to the alias so the generated code can refer
            // to it.
            init.setAdditionalSetting(CCP_TIMER_SS, moduleData.getRegisterByAlias(CCP_TIMER_SS).getName());
        } else {
            init.setAdditionalSetting(TIMER_SELECTION_PRESENCE, TIMER_SELECTION_ABSENT);
        }
        model.addInitializer(init);
        // The last index is the initializer just appended.
        model.setSelectedInitializer(model.getInitializers().size()-1);
        
        return init;
    }
    
    /**
     * Sends the selected index, trigger option and CTSEL option to the viewer; it needs a non-null
     * viewer and a selected initializer.
     */
    private void displayCurrentInitializerSettings() {
        int selectedInitializerIndex = model.getSelectedInitializerIndex();
        Initializer initializer = model.getSelectedInitializer();
        viewer.displayCurrentInitializerSettings(selectedInitializerIndex, 
                initializer.getOptionByAlias(CCP_TRIGGER),
                initializer.getAdditionalSettingOption(CCP_TSEL));
    }

    @Override
    public ModeContainer getViewer() {
        return viewer;
    }

    @Override
    public void enableMode() {
        if (model == null) {
            model = new DefaultModuleModel(model.getInstanceNumber());
        }
        ModuleData data = super.getModuleData();
        
        // With no initializers a default one is created and selected, so the index becomes 0;
        // otherwise the first initializer is selected, and the next line selects index 0 in both
        // cases.
        if (model.getInitializers().isEmpty()) {
            addNewInitializer("InitializerDefault");
        } else {
            model.setSelectedInitializer(0);
        }
        model.setSelectedInitializer(0);
        // Initializers must exist before this point because the viewer receives the list itself,
        // together with the trigger setting, interrupt flag, instance number and timer names.
        viewer = new Ccpv2InputCaptureModeViewer(model.getInitializers(), 
                                                  data.getSettingByAlias(CCP_TRIGGER),
                                                  model.getUseInterrupt(),
                                                  model.getInstanceNumber(), hasTimerSelection, usesTimers);
        viewer.setName(getModuleName());
        // Registers this object so that user edits reach viewerChanged.
        viewer.addViewerListener(this);
        viewer.setUseInterrupt(model.getUseInterrupt());      
        displayCurrentInitializerSettings();
        
        // Request pin for Input Capture
        if (pinCapture == null) {
            String pinName = "CCP" + model.getInstanceNumber();
            if (PCGManager.getManager().isPinAvailable(pinName, moduleBase)) {
                Pin pin = PCGManager.getManager().requestPin(pinName, moduleBase);
                setCCPPin(pin, pinName);
            } else {
                reportAlert(ALERT_ID_NO_CCP_PIN, ALERT_MESSAGE_NO_CCP_PIN);
            }
        }

    }

    @Override
    public void additionalActions() {
        // Subscribes to manager events, queues the module for generation and requests focus for
        // its viewer.
        PCGManager.getManager().addPCGListener(this);
        addToGenerateList();
        needsFocus();
    }

    @Override
    public void cleanUp() {
        // Interrupts are removed before the model is cleaned so the interrupt source list no
        // longer refers to this module.
        if(model != null) {
            removeAllInterrupts();
            model.cleanUp();
        }
        if(viewer != null) {
            // The listener is removed before the viewer is cleaned, and the reference is dropped
            // so a later enableMode builds a new viewer.
            viewer.removeViewerListener(this);
            viewer.cleanUp();
            viewer = null;
        }
        PCGManager.getManager().removePCGListener(this);
        if (pinCapture != null) {
            // Releasing and clearing the pin lets a later enableMode or reloadConfiguration
            // request it again.
            PCGManager.getManager().releasePin(pinCapture);
            pinCapture = null;
        }
    }

    @Override
    public SaveConfigurationData getSaveConfiguration() {
        // Saves every initializer, the interrupt flag as "true" or "false", which
        // reloadConfiguration compares with "true", and the capture pin if one is held.
        SaveConfigurationData retVal = new SaveConfigurationData(model.getInitializers());
        retVal.addSetting(CCP_INTERRUPT, Boolean.toString(model.getUseInterrupt()));
        
        // Add information about the used pins
        if (pinCapture != null) {
            retVal.addUsedPin(pinCapture, true);
        }
        return retVal;
    }

    @Override
    public String getConfigurationDescription() {
        return getModeName();
    }

    @Override
    public void codeGenerationSuccessful() {
        // Leaving the generate list and setting codeGenerated lets viewerChanged re-queue the
        // module on the next edit.
        removeFromGenerateList();
        codeGenerated = true;
    }

    @Override
    public void codeGenerationFailed() {
    }

    @Override
    public ModuleConfigurationModel getDataModel() {
        return model;
    }

    @Override
    public String reloadConfiguration(ReloadModuleData data) {
        
        ModuleData moduleData = moduleBase.getModuleData();
            if(model == null) {
                model = new DefaultModuleModel(model.getInstanceNumber());
            }
        
        // Determine if we have Timer selection
        if (moduleData.containsRegisterByAlias(CCP_TIMER_SS) &&
            moduleData.getRegisterByAlias(CCP_TIMER_SS).containsSettingByAlias(CCP_TSEL) && 
            moduleData.getRegisterByAlias(CCP_TIMER_SS).getSettingByAlias(CCP_TSEL).
                containsOption(optionPrefix+"timer1")) {

            hasTimerSelection = true;
        } else {
            hasTimerSelection = false;
        }

        // Each saved initializer is rebuilt from scratch: registers, then the presence flag, then
        // additional settings, then plain options.
        Iterator<ReloadModuleData.ReloadedInitializer> initializers = data.getInitializersIterator();

        while(initializers.hasNext()) {
            ReloadModuleData.ReloadedInitializer next = initializers.next();

            Initializer init = new Initializer(next.getName());
            
            // As in addNewInitializer, registers whose alias contains CCPTMRS, AS, PWM or PSTR
            // are left out.
            Iterator<Register> registersIterator = moduleData.getRegistersIterator();
            while (registersIterator.hasNext()) {
                RegisterInterface reg = registersIterator.next().getRegisterInterface();
                if (!reg.getAlias().contains(CCP_TIMER_SS)
                        && !reg.getAlias().contains("AS")
                        && !reg.getAlias().contains("PWM")
                        && !reg.getAlias().contains("PSTR")) {
                    init.add(reg);
                }
            }
            if (hasTimerSelection) {
                init.setAdditionalSetting(TIMER_SELECTION_PRESENCE, TIMER_SELECTION_PRESENT);
            } else {
                init.setAdditionalSetting(TIMER_SELECTION_PRESENCE, TIMER_SELECTION_ABSENT);
            }

            Iterator<String> additionalSettings = next.getAdditionalSettings();
            while (additionalSettings.hasNext()) {
                String settingName = additionalSettings.next();
                init.setAdditionalSetting(settingName, next.getAdditionalSetting(settingName));
                
                // A saved CTSEL such as "CCP2timer3" is turned into the module name "TMR3", which
                // is requested if not already used.
                if (settingName.equals(CCP_TSEL)) {
                    String timer = init.getAdditionalSettingOption(settingName).
                                   replaceAll(
                                       "CCP" + model.getInstanceNumber() + "timer", 
                                       "TMR");
                    
                    if (!usesModule(timer)) {
                        requestModule(timer, null, this);
                    }
                } else if (settingName.equals("timermodule") ||
                           settingName.equals("timersel")) {
                    // Convert the timer setting of older configurations to CTSEL
                    String timer = init.getAdditionalSettingOption(settingName).
                                   replaceAll("[^\\d.]", "");
                    // When the saved value has no digits, no timer is requested and no CTSEL is
                    // set for this initializer.
                    if (!timer.isEmpty()) {
                        if (!usesModule("TMR" + timer)) {
                            requestModule("TMR" + timer, null , this);
                        }
                        init.setAdditionalSetting(CCP_TSEL, optionPrefix + "timer" + timer);
                        
                        if (hasTimerSelection) {
                            int option = moduleData.getSettingByAlias(CCP_TSEL).getOption(optionPrefix + "timer" + timer).
                                    getValue();
                            init.setAdditionalSetting(CCP_TSEL_VALUE, "0x"+Integer.toHexString(option));
                            init.setAdditionalSetting(CCP_TIMER_SS, moduleData.getRegisterByAlias(CCP_TIMER_SS).getName());
                        }
                    }
                    
                    // The old key is removed after conversion so that only CTSEL is carried
                    // forward.
                    if (settingName.equals("timersel")) {
                        init.removeAdditionalSettingOption("timersel");
                    } else if (settingName.equals("timermodule")) {
                        init.removeAdditionalSettingOption("timermodule");
                    }
                }
            }

            // Plain register options are copied after the additional settings.
            Iterator<String> settings = next.getSettings();
            while (settings.hasNext()) {
                String settingName = settings.next();
                init.setOption(settingName, next.getOption(settingName));
            }
            model.addInitializer(init);
        }

        // The interrupt source is restored only when the saved value is exactly "true".
        String otherSettingOption = data.getOtherSettingOption(CCP_INTERRUPT);

        if (otherSettingOption != null && otherSettingOption.equals("true")) {
            addToIntSrcList(CCP_INTERRUPT, CCP_INTERRUPT_DISPLAY, CCP_INTERRUPT_FUNCTION_NAME);
        }
        
        // Request pin for Input Capture
        if (pinCapture == null) {
            String pinName = "CCP" + model.getInstanceNumber();
            if (PCGManager.getManager().isPinAvailable(pinName, moduleBase)) {
                Pin pin = PCGManager.getManager().requestPin(pinName, moduleBase);
                setCCPPin(pin, pinName);
            }
        }

        return null;
    }

    @Override
    public String getCTemplate() {
        // Template resource paths, resolved on the classpath.
        return "/briraro/templates/template_c.c";
    }

    @Override
    public String getHTemplate() {
        return "/briraro/templates/template_h.h";
    }

    @Override
    public void pcgSettingChanged(PCGEvent evt) {
    }

    @Override
    public void viewerChanged(ViewerEvent ve) {
        String property = ve.getProperty();
        String type = ve.getType();
        
        // Dispatches by event type; any other type only reaches the regeneration check below.
        if (type.equals("action")) {
            viewerAction(ve);
        } else if (type.equals("setting")) {
            viewerSetting(ve);
        }
        // Selecting another initializer does not change generated output, so every other event
        // after a generation clears the flag and re-queues the module.
        if (codeGenerated && !property.equals("initializerChanged")) {
            codeGenerated = false;
            addToGenerateList();
        }
    }
    
    
    
    private void viewerAction(ViewerEvent ve) {
        String property = ve.getProperty();
        if (property.equals("addInitializer")) {
            // The unique name is derived from "InitializerNew"; addNewInitializer already selects
            // the new entry, so the next line repeats that selection.
            addNewInitializer(Initializer.
                getInitializerUniqueName("InitializerNew", model.getInitializers()));
            model.setSelectedInitializer(model.getInitializers().size()-1);
            displayCurrentInitializerSettings();
        } else if (property.equals("removeInit")) {
            // Removes the selected initializer and then refreshes the viewer with whatever the
            // model selects afterwards.
            model.removeSelectedInitializer();
            displayCurrentInitializerSettings();
        } else if (property.equals("initializerChanged")) {
            // For this property the event value is the new index as an Integer.
            int selectedInitializerIndex = (Integer)ve.getValue();
            model.setSelectedInitializer(selectedInitializerIndex);
            displayCurrentInitializerSettings();
        } else if (property.equals("initializerNameChanged")) {
            model.setSelectedInitializerName(ve.getValue().toString());
        } else if (property.equals("initializerComment")) {
            model.setSelectedInitializerComment(ve.getValue().toString());
        }
    }

    private void viewerSetting(ViewerEvent ve) {
        String property = ve.getProperty(), option = ve.getValue().toString();
        if (property.equals("interrupt")) {
            // The interrupt source is added only for "enabled"; any other value removes it.
            if (option.equals("enabled")) {
                addToIntSrcList(CCP_INTERRUPT, CCP_INTERRUPT_DISPLAY, CCP_INTERRUPT_FUNCTION_NAME);
            } else {
                removeFromIntSrcList(CCP_INTERRUPT);
            }
            if (!property.equals(
                    !property.equals("initializerChanged")) &&
                    codeGenerated) {
                codeGenerated = false;
                addToGenerateList();
            }
        } else if (property.equals(CCP_TRIGGER)) {
            // Stores the chosen trigger option on the selected initializer by its alias.
            model.getSelectedInitializer().setOptionByAlias(property, option);
        } else if (property.equals(CCP_TSEL)) {
            // Trace: with instance 2 and option "Timer3", timer becomes "CCP2timer3"; an old CTSEL
            // of "CCP2timer1" gives oldTimer "TMR1". The old value must be read before the CTSEL
            // setting is overwritten below.
            String timer = "CCP" + instanceNumber + option.replaceAll("Timer", "timer");
            String oldTimer = model.getSelectedInitializer().getAdditionalSettingOption(CCP_TSEL).
                              replaceAll("CCP"+instanceNumber+"timer", "TMR");
            
            // The old timer module is released only when no other initializer still uses the same
            // CTSEL option.
            if (!model.anyInitializerExceptSelectedUsesAdditionalSetting(
                    CCP_TSEL, 
                    model.getSelectedInitializer().getAdditionalSettingOption(CCP_TSEL))) {
                releaseModule(oldTimer, this);
            }
            
            // Looks up the numeric value of the new option so that CTSELvalue, for example "0x2",
            // matches the stored option name.
            int optionTimer = moduleBase.getModuleData().getSettingByAlias(CCP_TSEL).getOption(timer).
                    getValue();
            model.getSelectedInitializer().setAdditionalSetting(CCP_TSEL_VALUE, "0x"+Integer.toHexString(optionTimer));
            
            model.getSelectedInitializer().setAdditionalSetting(CCP_TSEL, timer);
            
            // Reduces "CCP2timer3" to "TMR3", the module name that is requested when not already
            // in use.
            timer = timer.replaceAll("CCP" + instanceNumber, "").replaceAll("timer", "TMR");
            if (!usesModule(timer)) {
                requestModule(timer, null , this);
            }
            
            // Tells the viewer about the switch using display names, for example "Timer1" to
            // "Timer3".
            viewer.setUseTimer(oldTimer.replaceAll("TMR", "Timer"), 
                    timer.replaceAll("TMR", "Timer"));
        } else {
            // Any other property is written to the selected initializer through the model by
            // alias.
            model.updateSelectedInitializerByAlias(property, option);
        }
    }

    @Override
    public boolean getUseInterrupt() {
        return useInterrupt;
    }

    @Override
    public void setUseInterrupt(boolean use) {
        useInterrupt = use;
    }
    
    public void moduleChanged(ModuleEvent me) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Configures the capture pin as a digital input named CCPn, with a low starting value and its
     * weak pull-up disabled.
     */
    private void setCCPPin(Pin pin, String pinName) {
        pinCapture = pin;

        pinCapture.setCustomName(pinName);
        pinCapture.setDirection(Pin.INPUT);
        pinCapture.setDigital(true);
        pinCapture.setStartingValue(false);
        pinCapture.enableWpu(false);
    }
}
