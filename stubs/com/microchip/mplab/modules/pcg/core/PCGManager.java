// Stand-in of the PCG host: one object keeping the device's modules and pins, the PCG listeners,
// the modules each mode requested, the interrupt sources, the alerts and the generate list. It
// prints each host event as one line on standard output.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Option;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.events.PCGEventListener;

import freemarker.template.Configuration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PCGManager {
    private static PCGManager manager;

    public final Map<String, Module> modules = new LinkedHashMap<>();
    public final List<Pin> pins = new ArrayList<>();
    public final List<PCGEventListener> listeners = new ArrayList<>();
    public final Map<String, String> alerts = new LinkedHashMap<>();
    public final Set<ModuleMode> generateList = new LinkedHashSet<>();
    private final Map<ModuleMode, Set<String>> requests = new LinkedHashMap<>();
    private final Map<ModuleMode, Map<String, List<String>>> interrupts = new LinkedHashMap<>();

    public static PCGManager getManager() {
        return manager;
    }

    // A new host on a device file: modules -> registers -> settings -> options, and pins.
    public static PCGManager load(File deviceFile) throws Exception {
        manager = new PCGManager();
        Element device = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(deviceFile)
                .getDocumentElement();
        for (Element module : children(device, "module")) {
            List<Register> registers = new ArrayList<>();
            for (Element register : children(module, "register")) {
                List<Setting> settings = new ArrayList<>();
                for (Element setting : children(register, "setting")) {
                    List<Option> options = new ArrayList<>();
                    for (Element option : children(setting, "option")) {
                        options.add(new Option(option.getAttribute("name"), Integer.decode(option.getAttribute("value"))));
                    }
                    settings.add(new Setting(setting.getAttribute("name"), setting.getAttribute("alias"),
                            Integer.decode(setting.getAttribute("mask")), options));
                }
                registers.add(new Register(register.getAttribute("name"), register.getAttribute("alias"),
                        Integer.decode(register.getAttribute("default")), settings));
            }
            String name = module.getAttribute("name");
            manager.modules.put(name, new Module(name, new ModuleData(registers)));
        }
        for (Element pin : children(device, "pin")) {
            manager.pins.add(new Pin(pin.getAttribute("name"), pin.getAttribute("function")));
        }
        return manager;
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> children = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            children.add((Element) nodes.item(i));
        }
        return children;
    }

    private static void print(String event) {
        System.out.println("PCG: " + event);
    }

    // Opens a mode as the host does: reloads a saved configuration if one exists, then enables it.
    public void open(ModuleMode mode, File configuration) throws IOException {
        if (configuration != null && configuration.exists()) {
            mode.reloadConfiguration(new ReloadModuleData(configuration));
        }
        mode.enableMode();
        mode.additionalActions();
    }

    public Set<String> requests(ModuleMode mode) {
        return requests.computeIfAbsent(mode, m -> new LinkedHashSet<>());
    }

    public Map<String, List<String>> interrupts(ModuleMode mode) {
        return interrupts.computeIfAbsent(mode, m -> new LinkedHashMap<>());
    }

    public void addPCGListener(PCGEventListener listener) {
        listeners.add(listener);
    }

    public void removePCGListener(PCGEventListener listener) {
        listeners.remove(listener);
    }

    public boolean isPinAvailable(String function, Module module) {
        return freePin(function) != null;
    }

    public Pin requestPin(String function, Module module) {
        Pin pin = freePin(function);
        pin.allocated = true;
        print("pin allocated: " + pin + " to " + module.getModuleName());
        return pin;
    }

    public void releasePin(Pin pin) {
        pin.allocated = false;
        print("pin released: " + pin);
    }

    private Pin freePin(String function) {
        for (Pin pin : pins) {
            if (!pin.allocated && pin.getFunctionName().equals(function)) {
                return pin;
            }
        }
        return null;
    }

    // The user allocates a pin in the pin list; the listeners are told.
    public void allocatePin(Pin pin) {
        pin.allocated = true;
        print("pin allocated: " + pin);
        for (PCGEventListener listener : new ArrayList<>(listeners)) {
            listener.pinAllocated(pin);
        }
    }

    public void deallocatePin(Pin pin) {
        pin.allocated = false;
        print("pin deallocated: " + pin);
        for (PCGEventListener listener : new ArrayList<>(listeners)) {
            listener.pinDeallocated(pin);
        }
    }

    // Renders the templates of each mode on the generate list into folder as <module>.c and .h.
    public void generate(File folder) {
        Configuration freemarker = new Configuration(Configuration.VERSION_2_3_32);
        freemarker.setClassForTemplateLoading(PCGManager.class, "/");
        folder.mkdirs();
        for (ModuleMode mode : new ArrayList<>(generateList)) {
            Map<String, Object> data = Map.of("module", mode.getModuleName(),
                    "initializers", mode.getDataModel().getInitializers(), "interrupts", interrupts(mode));
            try {
                for (String template : List.of(mode.getCTemplate(), mode.getHTemplate())) {
                    File file = new File(folder, mode.getModuleName() + template.substring(template.lastIndexOf('.')));
                    try (Writer out = new FileWriter(file)) {
                        freemarker.getTemplate(template).process(data, out);
                    }
                    print("file generated: " + file.getName());
                }
                mode.codeGenerationSuccessful();
            } catch (Exception e) {
                print("generation failed for " + mode.getModuleName() + ": " + e.getMessage());
                mode.codeGenerationFailed();
            }
        }
    }
}
