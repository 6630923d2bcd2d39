/*
 * Checks Ccpv2InputCaptureMode against the PCG host classes by driving it the way a user would,
 * through its Swing controls. Each test starts from a fresh PCGManager loaded from
 * stubs/device.xml and opens the mode on a module name from that file. It then reaches panel and
 * initializer-bar controls by reflection and clicks or selects them. Results are read back from
 * the data model's initializers, the host's module requests, pins, alerts, interrupt sources and
 * generate list, and from saved property files and generated C and header files. load must come
 * before open, because ModuleMode reaches its host through the static PCGManager.getManager(),
 * which each load replaces.
 */
package briraro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.RegisterInterface;
import com.microchip.mplab.modules.pcg.core.models.DefaultModuleModel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Ccpv2InputCaptureModeTest {
    /**
     * Alert text expected while the mode's capture pin is held elsewhere; it is compared against
     * the values of host.alerts, so it must match the mode's message exactly.
     */
    static final String NO_PIN = "The Input Capture pin is not assigned to the CCP module";

    /**
     * JUnit supplies a new empty folder for each test, used for saved configurations and generated
     * sources.
     */
    @TempDir
    File dir;
    PCGManager host;
    /**
     * Replaced on every open; control and model read it, so each test calls open before using
     * them.
     */
    Ccpv2InputCaptureMode mode;

    @BeforeEach
    void loadDevice() throws Exception {
        // Runs before each test so that pins, alerts and requests from an earlier test never carry
        // over; tests that reopen a module call it again to get an empty host.
        host = PCGManager.load(new File("stubs/device.xml"));
    }

    // Opens the mode on a module as the host does, reloading the configuration when one is given.
    void open(String module, File configuration) throws Exception {
        // The module name must be a key of host.modules as read from the device file; an unknown
        // name hands null to the mode.
        mode = new Ccpv2InputCaptureMode(host.modules.get(module));
        // host.open reloads only when the file is non-null and exists, then calls enableMode and
        // additionalActions, so a missing file opens with defaults.
        host.open(mode, configuration);
    }

    // A control of the panel or of the host's initializer bar, by its field name.
    @SuppressWarnings("unchecked")
    <T> T control(String name) throws Exception {
        // Walks from the viewer's runtime class up through its superclasses, so both subclass
        // panel fields and the bar fields declared in ModeContainer are found; a name found in no
        // class runs past Object, where getSuperclass yields null and the next lookup throws
        // NullPointerException.
        for (Class<?> c = mode.getViewer().getClass(); ; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // The fields are private, so access must be opened before reading.
                field.setAccessible(true);
                // The cast is unchecked; a wrong T fails only where the caller uses the value, as
                // a ClassCastException.
                return (T) field.get(mode.getViewer());
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    DefaultModuleModel model() {
        // Tests rely on the model being a DefaultModuleModel; any other model type fails here with
        // ClassCastException.
        return (DefaultModuleModel) mode.getDataModel();
    }

    // Each initializer's name, register values and additional settings.
    List<Object> initializers() {
        // Builds one comparable entry per initializer, [name, register name to value, additional
        // settings], so a whole configuration can be checked with a single assertEquals.
        List<Object> state = new ArrayList<>();
        for (Initializer init : model().getInitializers()) {
            // Map equality is by content, so the expected Map.of values may list registers in any
            // order.
            Map<String, Integer> registers = new LinkedHashMap<>();
            for (RegisterInterface reg : init.getRegisters()) {
                registers.put(reg.getName(), reg.getValue());
            }
            state.add(List.of(init.getName(), registers, init.getAdditionalSettings()));
        }
        return state;
    }

    @Test
    void opensOnAModuleWithTimerSelection() throws Exception {
        open("CCP1", null);
        // Pin 0 is the first pin element of the device file; the tests treat it as CCP1's pin and
        // pin 1 as ECCP2's.
        Pin pin = host.pins.get(0);
        assertEquals("1", mode.instanceNumber);
        assertTrue(((JComboBox<?>) control("boxTimer")).isVisible());
        assertEquals(List.of("Timer1", "Timer3", "Timer5"), mode.usesTimers);
        // A fresh CCP1 mode holds one initializer with every register at zero and Timer1 selected,
        // which on this module gives CTSELvalue 0x0 and CCPTMRS0 as the selection register.
        assertEquals(List.of(List.of("InitializerDefault", Map.of("CCP1CON", 0, "CCPR1L", 0, "CCPR1H", 0),
                Map.of("CTSEL", "CCP1timer1", "timerselpresence", "timerselpresent", "CTSELvalue", "0x0",
                        "CCPTMRS", "CCPTMRS0"))), initializers());
        assertEquals("InitializerDefault", ((JTextField) control("nameField")).getText());
        // Only the timer of the selected option is requested, here TMR1 for Timer1.
        assertEquals(Set.of("TMR1"), host.requests(mode));
        assertTrue(pin.allocated && pin.digital && !pin.startingValue && !pin.wpu);
        assertEquals(List.of(Pin.INPUT, "CCP1"), List.of(pin.direction, pin.customName));
        assertTrue(host.alerts.isEmpty());
        // Opening registers the mode both for pin events and for the next code generation.
        assertTrue(host.listeners.contains(mode) && host.generateList.contains(mode));
    }

    @Test
    void opensOnAnEccpModuleWithoutTimerSelection() throws Exception {
        open("ECCP2", null);
        JComboBox<?> boxTimer = control("boxTimer");
        assertEquals("2", mode.instanceNumber);
        // ECCP2 has no timer choice: the combo stays hidden with Timer1 as its only item, and the
        // additional settings carry no CTSELvalue or CCPTMRS.
        assertFalse(boxTimer.isVisible());
        assertEquals(List.of("Timer1", 1), List.of(boxTimer.getItemAt(0), boxTimer.getItemCount()));
        assertEquals(List.of(List.of("InitializerDefault", Map.of("CCP2CON", 0, "CCPR2L", 0, "CCPR2H", 0),
                Map.of("CTSEL", "CCP2timer1", "timerselpresence", "timerselabsent"))), initializers());
        assertTrue(host.pins.get(1).allocated);
    }

    @Test
    void claimsTheCcpPinTheUserAllocates() throws Exception {
        Pin pin = host.pins.get(0);
        // The user takes the pin before the mode opens, so the mode cannot claim it and raises
        // NO_PIN.
        host.allocatePin(pin);
        open("CCP1", null);
        // Alerts are keyed by module and id, so a single value here means exactly one alert is
        // open.
        assertEquals(List.of(NO_PIN), new ArrayList<>(host.alerts.values()));

        host.deallocatePin(pin);
        // Freeing and re-allocating the pin fires pinAllocated to the listening mode, which claims
        // the pin, clears the alert and makes the pin digital.
        host.allocatePin(pin);
        assertTrue(host.alerts.isEmpty());
        assertTrue(pin.digital);

        host.deallocatePin(pin);
        assertEquals(List.of(NO_PIN), new ArrayList<>(host.alerts.values()));
    }

    @Test
    void triggerSetsTheCaptureMode() throws Exception {
        open("CCP1", null);
        JComboBox<?> trigger = control("triggerBox");
        trigger.setSelectedItem("every rising edge");
        assertEquals("capture_risingedge", model().getSelectedInitializer().getOptionByAlias("CCPM"));
        // Register 0 is CCP1CON, the first register the initializer holds; the rising-edge option
        // leaves it at 5.
        assertEquals(5, model().getSelectedInitializer().getRegisters().get(0).getValue());
        trigger.setSelectedItem("disabled");
        assertEquals("disabled", model().getSelectedInitializer().getOptionByAlias("CCPM"));
    }

    @Test
    void timerIsReleasedOnlyWhenNoOtherInitializerSelectsIt() throws Exception {
        open("CCP1", null);
        JComboBox<?> boxTimer = control("boxTimer");
        ((AbstractButton) control("addButton")).doClick(0);
        boxTimer.setSelectedItem("Timer3");
        // The add click made the new initializer the selected one, so the Timer3 choice applies to
        // it only.
        Initializer second = model().getSelectedInitializer();
        assertEquals(List.of("CCP1timer3", "0x1"),
                List.of(second.getAdditionalSettingOption("CTSEL"), second.getAdditionalSettingOption("CTSELvalue")));
        // TMR1 stays requested for the default initializer, and TMR3 is added for the new one.
        assertEquals(Set.of("TMR1", "TMR3"), host.requests(mode));

        ((JComboBox<?>) control("initializerBox")).setSelectedIndex(0);
        // After switching back to the first initializer it also moves to Timer3; with no
        // initializer left on Timer1, TMR1 is released, and TMR3 appears once because requests
        // form a set.
        boxTimer.setSelectedItem("Timer3");
        assertEquals(Set.of("TMR3"), host.requests(mode));
        assertEquals("The CCP module captures Timer3 values.", ((JLabel) control("jLabel1")).getText());
    }

    @Test
    void interruptCheckboxAddsAndRemovesTheSource() throws Exception {
        open("CCP1", null);
        AbstractButton interrupt = control("interruptEnable");
        // doClick(0) fires at once with no press delay; the first click turns interrupts on.
        interrupt.doClick(0);
        // The host keeps each source as [display text, function name]; the display text names the
        // selected timer, Timer1 here.
        assertEquals(Map.of("CCPI", List.of("Capture Timer1 value on trigger", "CaptureISR")),
                host.interrupts(mode));
        assertTrue(model().getUseInterrupt());
        interrupt.doClick(0);
        // The second click removes the source, and ModuleMode clears the model's use-interrupt
        // flag once no source is left.
        assertTrue(host.interrupts(mode).isEmpty());
        assertFalse(model().getUseInterrupt());
    }

    @Test
    void initializerBarAddsSwitchesRenamesAndRemoves() throws Exception {
        open("CCP1", null);
        JComboBox<?> trigger = control("triggerBox");
        JComboBox<?> initializerBox = control("initializerBox");
        JTextField nameField = control("nameField");
        JTextField commentField = control("commentField");
        trigger.setSelectedItem("every falling edge");
        ((AbstractButton) control("addButton")).doClick(0);
        ((AbstractButton) control("addButton")).doClick(0);
        // Two adds name the initializers InitializerNew and InitializerNew1, the second taking the
        // first free number, and leave the last one selected.
        assertEquals("InitializerNew1", initializerBox.getSelectedItem());
        // A new initializer starts with capture disabled, both in the combo and in the CCPM
        // option.
        assertEquals(List.of("disabled", "disabled"), List.of(trigger.getSelectedItem(),
                model().getSelectedInitializer().getOptionByAlias("CCPM")));

        initializerBox.setSelectedIndex(0);
        // Switching back shows the default initializer's own trigger again.
        assertEquals("every falling edge", trigger.getSelectedItem());
        nameField.setText("Falling");
        // postActionEvent fires the field's action listeners as Enter would, sending the name to
        // the mode and then refreshing the bar.
        nameField.postActionEvent();
        commentField.setText("on the falling edge");
        commentField.postActionEvent();
        assertEquals(List.of("Falling", "on the falling edge", "Falling"), List.of(model().getInitializers().get(0).getName(),
                model().getInitializers().get(0).getComment(), initializerBox.getItemAt(0)));

        // Three initializers exist; two removes leave one, and the third click is ignored because
        // the bar never removes the last initializer.
        for (int i = 0; i < 3; i++) {
            ((AbstractButton) control("removeButton")).doClick(0);
        }
        assertEquals(1, model().getInitializers().size());
    }

    @Test
    void cleanUpLeavesNothingBehind() throws Exception {
        open("CCP1", null);
        ((AbstractButton) control("interruptEnable")).doClick(0);
        // The panel is kept before cleanUp so that it can still be inspected afterwards.
        ModeContainer panel = mode.getViewer();
        mode.cleanUp();
        assertTrue(host.interrupts(mode).isEmpty());
        assertFalse(host.listeners.contains(mode));
        assertEquals(0, panel.getComponentCount());
        assertFalse(host.pins.get(0).allocated);
    }

    @Test
    void savedConfigurationReloadsTheSame() throws Exception {
        List<String> modules = List.of("CCP1", "ECCP2");
        // i indexes both the module and its pin: CCP1 uses pin 0 and ECCP2 uses pin 1.
        for (int i = 0; i < modules.size(); i++) {
            loadDevice();
            open(modules.get(i), null);
            ((JComboBox<?>) control("triggerBox")).setSelectedItem("every rising edge");
            ((JComboBox<?>) control("boxTimer")).setSelectedItem("Timer3");
            ((AbstractButton) control("interruptEnable")).doClick(0);
            ((AbstractButton) control("addButton")).doClick(0);
            // On ECCP2 the Timer3 selection above changes nothing, since a non-editable JComboBox
            // ignores an item not in its list; the saved state is whatever the controls hold.
            File file = new File(dir, modules.get(i) + ".properties");
            mode.getSaveConfiguration().write(file);
            List<Object> saved = initializers();
            // Copied so that the expectation stays fixed while the host's set for this mode
            // changes.
            Set<String> requests = Set.copyOf(host.requests(mode));
            assertTrue(Files.readString(file.toPath()).contains("pin." + host.pins.get(i).getName() + "=true"));

            // A second fresh host, so the reload starts with no requests, interrupts or allocated
            // pins.
            loadDevice();
            open(modules.get(i), file);
            assertEquals(saved, initializers());
            assertEquals(requests, host.requests(mode));
            assertEquals(Set.of("CCPI"), host.interrupts(mode).keySet());
            assertTrue(((AbstractButton) control("interruptEnable")).isSelected());
            assertTrue(host.pins.get(i).allocated);
        }
    }

    @Test
    void olderTimerSettingsConvertToCtsel() throws Exception {
        File file = new File(dir, "old.properties");
        // Two initializers in older formats: one names its timer through timermodule, the other
        // through timersel, and neither mentions interrupts.
        Files.writeString(file.toPath(), "init.0.name=Old\ninit.0.additional.timermodule=TMR3\n"
                + "init.1.name=Older\ninit.1.additional.timersel=TMR3\n");
        // Both forms must become the same CTSEL settings; only CCP1, which has timer selection,
        // also gets CTSELvalue and CCPTMRS.
        Map<String, Map<String, String>> converted = Map.of(
                "CCP1", Map.of("timerselpresence", "timerselpresent", "CTSEL", "CCP1timer3",
                        "CTSELvalue", "0x1", "CCPTMRS", "CCPTMRS0"),
                "ECCP2", Map.of("timerselpresence", "timerselabsent", "CTSEL", "CCP2timer3"));
        // Map.of has no fixed iteration order; each pass loads a fresh host, so the order does not
        // matter.
        for (String module : converted.keySet()) {
            loadDevice();
            open(module, file);
            for (Initializer init : model().getInitializers()) {
                assertEquals(converted.get(module), init.getAdditionalSettings());
            }
            // Both initializers select Timer3, so TMR3 is requested once and TMR1 not at all.
            assertEquals(Set.of("TMR3"), host.requests(mode));
            assertFalse(((AbstractButton) control("interruptEnable")).isSelected());
        }
    }

    @Test
    void generatesTheCodeAndQueuesAgainAfterAChange() throws Exception {
        open("CCP1", null);
        ((JComboBox<?>) control("triggerBox")).setSelectedItem("every rising edge");
        ((JComboBox<?>) control("boxTimer")).setSelectedItem("Timer3");
        ((AbstractButton) control("addButton")).doClick(0);
        // Renders the templates of each queued mode into dir as CCP1.c and CCP1.h.
        host.generate(dir);
        String c = Files.readString(new File(dir, "CCP1.c").toPath());
        // The default initializer's rising-edge trigger gives CCP1CON = 5, and its Timer3 choice
        // gives CCPTMRS0 = 0x1.
        assertTrue(c.contains("void CCP1_InitializerDefault(void) {\n    CCP1CON = 5;"));
        assertTrue(c.contains("CCPTMRS0 = 0x1;") && c.contains("void CCP1_InitializerNew(void) {"));
        assertTrue(Files.readString(new File(dir, "CCP1.h").toPath()).contains("void CCP1_InitializerNew(void);"));
        assertFalse(c.contains("CaptureISR"));
        // A successful generation takes the mode off the generate list.
        assertFalse(host.generateList.contains(mode));

        ((AbstractButton) control("interruptEnable")).doClick(0);
        // Any later change queues the mode again, so the next generate writes the interrupt
        // routine.
        assertTrue(host.generateList.contains(mode));
        host.generate(dir);
        assertTrue(Files.readString(new File(dir, "CCP1.c").toPath()).contains("void CaptureISR(void) {"));
    }
}
