// Stand-in of the PCG host: the start. Plays the host's part for one module of a device file: opens
// the mode (reloading the configuration file when it exists) in a window beside the host's pin
// list, a Generate and a Save button.
// Arguments: device file, module name, configuration file.
package example;

import briraro.Ccpv2InputCaptureMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Pin;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class HostExample {
    public static void main(String[] args) throws Exception {
        PCGManager manager = PCGManager.load(new File(args[0]));
        File configuration = new File(args[2]);
        Ccpv2InputCaptureMode mode = new Ccpv2InputCaptureMode(manager.modules.get(args[1]));
        manager.open(mode, configuration);

        JPanel host = new JPanel(new GridLayout(0, 1));
        for (Pin pin : manager.pins) {
            if (pin.getFunctionName().equals("CCP" + mode.instanceNumber)) {
                JCheckBox box = new JCheckBox(pin.toString(), pin.allocated);
                box.addActionListener(e -> {
                    if (box.isSelected()) {
                        manager.allocatePin(pin);
                    } else {
                        manager.deallocatePin(pin);
                    }
                });
                host.add(box);
            }
        }
        JButton generate = new JButton("Generate");
        generate.addActionListener(e -> manager.generate(new File("generated")));
        host.add(generate);
        JButton save = new JButton("Save");
        save.addActionListener(e -> {
            try {
                mode.getSaveConfiguration().write(configuration);
                System.out.println("PCG: configuration saved: " + configuration);
            } catch (IOException ex) {
                System.out.println("PCG: save failed: " + ex.getMessage());
            }
        });
        host.add(save);

        JFrame frame = new JFrame(args[1] + " - " + mode.getConfigurationDescription());
        frame.add(mode.getViewer(), BorderLayout.CENTER);
        frame.add(host, BorderLayout.EAST);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                mode.cleanUp();
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
    }
}
