/*
 * Builds and runs a Swing form on ModeContainer for one CCP input-capture setup, covering the
 * capture edge, the capture timer and the interrupt enable. The constructor lays out the widgets,
 * attaches the initializers and fills the timer combo box. displayCurrentInitializerSettings then
 * pushes CCPM and CTSEL register strings into the widgets. User changes flow back out through
 * fireViewerEvent as "setting" events keyed CCPM, CTSEL or INTERRUPT_CHANGED. Choosing a timer
 * also swaps the timer name inside three labels by text replacement, so those labels must keep
 * holding the current name for the next swap to work.
 */
package briraro;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.ui.WideComboBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Ccpv2InputCaptureModeViewer extends ModeContainer {
    Color unpressed;

    /**
     * Key sent with every interrupt-enable event; the value is "enabled" or "disabled".
     */
    public final static String INTERRUPT_CHANGED = "interrupt";

    /**
     * These texts must match the entries put into triggerBox's model exactly, because
     * displayCurrentInitializerSettings selects by value and a non-editable JComboBox ignores
     * values it does not contain.
     */
    public final static String CAPTURE_MODE_OFF = "disabled";
    public final static String CAPTURE_MODE_EVERY_FALLING = "every falling edge";
    public final static String CAPTURE_MODE_EVERY_RISING =  "every rising edge";
    public final static String CAPTURE_MODE_4TH_RISING =  "every 4th rising edge";
    public final static String CAPTURE_MODE_16TH_RISING = "every 16th rising edge";

    public Ccpv2InputCaptureModeViewer(List<Initializer> initializers, Setting ccpmSetting,
            boolean useInterrupt, String instanceNumber, boolean usesSelectableTimer, ArrayList<String> timers) {
        // Must run first, since every following line uses widgets that initComponents creates;
        // without it they are still null.
        initComponents();
        super.relayout();
        super.setInitializers(initializers);

        // The colour comes from the shared UI defaults and goes on both this container and the
        // inner bordered panel, so they look like one surface.
        Color incoming = (Color) UIManager.getDefaults().get("PCG.backgroundColor");
        setBackground(incoming);
        settings.setBackground(incoming);

        // Either way boxTimer ends up with at least one entry, and adding the first entry to an
        // empty model also selects it. That matters because displayCurrentInitializerSettings
        // calls getSelectedItem().toString() and would fail on an empty combo. The selection can
        // also reach boxTimerItemStateChanged and emit a CTSEL event.
        if (usesSelectableTimer) {
            jLabel4.setVisible(true);
            boxTimer.setVisible(true);
            for (int i = 0; i < timers.size(); i++) {
                boxTimer.addItem(timers.get(i));
            }
        } else {
            jLabel4.setVisible(false);
            boxTimer.setVisible(false);
            // Only the first entry is used here, so timers must hold at least one name
            // or this throws.
            boxTimer.addItem(timers.get(0));
        }
    }

    /**
     * i picks the initializer to show. ccpm is matched by substring, for example
     * "ccpm_capture_4risingedge" selects "every 4th rising edge", and anything unmatched shows
     * "disabled". A change in selection fires triggerBox's item listener, so displaying a value
     * also emits a CCPM event.
     */
    public void displayCurrentInitializerSettings(int i, String ccpm,String ctsel) {

        super.setSelectedInitializer(i);

        if (ccpm.contains("capture_16risingedge")) {
            triggerBox.setSelectedItem(CAPTURE_MODE_16TH_RISING);
        } else if (ccpm.contains("capture_4risingedge")) {
            triggerBox.setSelectedItem(CAPTURE_MODE_4TH_RISING);
        } else if (ccpm.contains("capture_fallingedge")) {
           triggerBox.setSelectedItem(CAPTURE_MODE_EVERY_FALLING);
        } else if (ccpm.contains("capture_risingedge")) {
             triggerBox.setSelectedItem(CAPTURE_MODE_EVERY_RISING);
        } else {
            triggerBox.setSelectedItem(CAPTURE_MODE_OFF);
        }
        // The old name is read before the selection changes so setUseTimer can find it in the
        // label texts. If ctsel names none of the three timers, neither the combo nor the labels
        // change.
        String oldTimer = boxTimer.getSelectedItem().toString();
        if (ctsel.contains("timer1")){
            boxTimer.setSelectedItem("Timer1");
            setUseTimer(oldTimer,"Timer1");
        }
        else if (ctsel.contains("timer3")) {
            boxTimer.setSelectedItem("Timer3");
            setUseTimer(oldTimer,"Timer3");
        }
        else if (ctsel.contains("timer5")) {
            boxTimer.setSelectedItem("Timer5");
            setUseTimer(oldTimer,"Timer5");
        }
    }

    /**
     * setSelected does not fire an ActionEvent, so this updates the checkbox without emitting an
     * interrupt event.
     */
    public void setUseInterrupt( boolean ien ) {
        interruptEnable.setSelected(ien);
    }

    /**
     * replaceAll treats oldTimer as a regular expression; plain names such as "Timer1" match
     * literally. Example: oldTimer "Timer1" and newTimer "Timer3" turn "Capture Timer1 value on:"
     * into "Capture Timer3 value on:". Equal names leave the text unchanged.
     */
    public void setUseTimer(String oldTimer, String newTimer){
        //set text
        jLabel1.setText(jLabel1.getText().replaceAll(oldTimer,newTimer));
        jLabel2.setText(jLabel2.getText().replaceAll(oldTimer,newTimer));
        jLabel3.setText(jLabel3.getText().replaceAll(oldTimer,newTimer));
    }

    /**
     * Parent cleanup runs before the child widgets are detached.
     */
    @Override
    public void cleanUp() {
        super.cleanUp();
        removeAll();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates every widget field; the three label texts start with "Timer1", which the first
        // setUseTimer call looks for.
        settings = new JPanel();
        jLabel3 = new JLabel();
        jLabel1 = new JLabel();
        jLabel5 = new JLabel();
        jLabel2 = new JLabel();
        triggerBox = new WideComboBox();
        jLabel4 = new JLabel();
        boxTimer = new JComboBox<String>();
        interruptEnable = new JCheckBox();

        settings.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new Color(0, 0, 0)));
        settings.setMaximumSize(new Dimension(370, 376));

        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setText("Capture Timer1 value on:");

        jLabel1.setText("The CCP module captures Timer1 values.");

        jLabel5.setText("of the Input Capture pin(s)");

        jLabel2.setText("Please make sure Timer1 is set-up in Timer mode or Synchronized Counter mode.");
        jLabel2.setHorizontalTextPosition(SwingConstants.LEADING);

        // Same texts and order as the CAPTURE_MODE constants; triggerBoxItemStateChanged maps
        // these texts back to register tokens.
        triggerBox.setModel(new DefaultComboBoxModel<String>(new String[] { "disabled", "every falling edge", "every rising edge", "every 4th rising edge", "every 16th rising edge" }));
        triggerBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
        // The combo is sized from this prototype instead of measuring every entry.
        triggerBox.setPrototypeDisplayValue("disabled");
        triggerBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                triggerBoxItemStateChanged(evt);
            }
        });

        jLabel4.setText("Select a timer: ");

        boxTimer.setFont(new Font("Tahoma", Font.PLAIN, 11));
        boxTimer.setToolTipText("Select a timer to compare against");
        boxTimer.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                boxTimerItemStateChanged(evt);
            }
        });

        // The inner panel has three rows: jLabel1 with the timer label and combo, then the Timer1
        // set-up reminder, then jLabel3, triggerBox and jLabel5 reading as one sentence.
        GroupLayout settingsLayout = new GroupLayout(settings);
        settings.setLayout(settingsLayout);
        settingsLayout.setHorizontalGroup(
                settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(settingsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(settingsLayout.createSequentialGroup().addComponent(jLabel1).addGap(20, 20, 20).addComponent(jLabel4).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(boxTimer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(settingsLayout.createSequentialGroup().addComponent(jLabel3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(triggerBox, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel5))
                                        .addComponent(jLabel2))
                                .addContainerGap(152, Short.MAX_VALUE))
        );
        settingsLayout.setVerticalGroup(
                settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(settingsLayout.createSequentialGroup()
                                .addGap(7, 7, 7)
                                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel4)
                                        .addComponent(boxTimer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                .addGap(7, 7, 7)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                .addGap(10, 10, 10)
                                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabel5)
                                        .addComponent(triggerBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(10, 10, 10))
        );

        interruptEnable.setText("Enable Input Capture Interrupt");
        interruptEnable.setBorder(null);
        interruptEnable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                interruptEnableActionPerformed(evt);
            }
        });

        // Outer layout: the bordered panel stretches across the full width, and the interrupt
        // checkbox sits below it with 10-pixel gaps above and below.
        GroupLayout layout = new GroupLayout(getIt());
        getIt().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(settings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(interruptEnable)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(settings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(10, 10, 10)
                                .addComponent(interruptEnable)
                                .addGap(10, 10, 10))
        );
    }

    /**
     * Runs only on user clicks, not on setUseInterrupt, and reports the checkbox's new state.
     */
    private void interruptEnableActionPerformed(ActionEvent evt) {
        if (interruptEnable.isSelected()) {
            fireViewerEvent("setting", INTERRUPT_CHANGED, "enabled");
        } else {
            fireViewerEvent("setting", INTERRUPT_CHANGED, "disabled");
        }
    }

    /**
     * Only SELECTED is handled, so each change emits one event instead of also one for the
     * deselected item. The display text maps to a register token, for example "every 16th rising
     * edge" contains "every 16th" and gives "capture_16risingedge". The off case sends the display
     * text "disabled" rather than a capture token.
     */
    private void triggerBoxItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // Item was just selected
            Object state;
            if (triggerBox.getSelectedItem().toString().contains("every rising")) {
                state = "capture_risingedge";
            } else if (triggerBox.getSelectedItem().toString().contains("every falling")){
                state = "capture_fallingedge";
            }
            else if (triggerBox.getSelectedItem().toString().contains("every 4th")){
                state = "capture_4risingedge";
            }
            else if (triggerBox.getSelectedItem().toString().contains("every 16th")){
                state = "capture_16risingedge";
            }
            else {
                state = CAPTURE_MODE_OFF;
            }
            fireViewerEvent("setting", "CCPM", state);
        }
    }
    /**
     * Sends the chosen timer's display name, for example "Timer3", as the CTSEL value; deselection
     * events are ignored.
     */
    private void boxTimerItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // Item was just selected
            fireViewerEvent("setting", "CTSEL", boxTimer.getSelectedItem().toString());
        }
    }

    /**
     * After construction this always holds at least one timer name, even when hidden.
     */
    private JComboBox<String> boxTimer;
    private JCheckBox interruptEnable;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel settings;
    /**
     * WideComboBox, given a fixed 160-pixel width in the layout.
     */
    private WideComboBox triggerBox;
}
