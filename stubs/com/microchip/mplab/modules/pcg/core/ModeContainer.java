// Stand-in of the PCG host: the panel of a mode, with the host's initializer bar above the panel
// that the mode lays out in (getIt()).
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModeContainer extends JPanel {
    private final JPanel it = new JPanel();
    private final JComboBox<String> initializerBox = new JComboBox<>();
    private final JButton addButton = new JButton("Add");
    private final JButton removeButton = new JButton("Remove");
    private final JTextField nameField = new JTextField(10);
    private final JTextField commentField = new JTextField(10);
    private final List<ViewerEventListener> listeners = new ArrayList<>();
    private List<Initializer> initializers = new ArrayList<>();
    private boolean refreshing;

    public ModeContainer() {
        initializerBox.addActionListener(e -> {
            if (!refreshing) {
                barAction("initializerChanged", initializerBox.getSelectedIndex());
            }
        });
        addButton.addActionListener(e -> barAction("addInitializer", ""));
        // The host keeps at least one initializer.
        removeButton.addActionListener(e -> {
            if (initializers.size() > 1) {
                barAction("removeInit", "");
            }
        });
        nameField.addActionListener(e -> barAction("initializerNameChanged", nameField.getText()));
        commentField.addActionListener(e -> barAction("initializerComment", commentField.getText()));
    }

    private void barAction(String property, Object value) {
        fireViewerEvent("action", property, value);
        setSelectedInitializer(initializerBox.getSelectedIndex());
    }

    public JPanel getIt() {
        return it;
    }

    public void relayout() {
        JPanel bar = new JPanel();
        bar.add(new JLabel("Initializer:"));
        bar.add(initializerBox);
        bar.add(addButton);
        bar.add(removeButton);
        bar.add(new JLabel("Name:"));
        bar.add(nameField);
        bar.add(new JLabel("Comment:"));
        bar.add(commentField);
        setLayout(new BorderLayout());
        add(bar, BorderLayout.NORTH);
        add(it, BorderLayout.CENTER);
    }

    public void setInitializers(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    // Refreshes the bar without firing.
    public void setSelectedInitializer(int index) {
        refreshing = true;
        initializerBox.removeAllItems();
        for (Initializer init : initializers) {
            initializerBox.addItem(init.getName());
        }
        initializerBox.setSelectedIndex(index);
        nameField.setText(initializers.get(index).getName());
        commentField.setText(initializers.get(index).getComment());
        refreshing = false;
    }

    public void addViewerListener(ViewerEventListener listener) {
        listeners.add(listener);
    }

    public void removeViewerListener(ViewerEventListener listener) {
        listeners.remove(listener);
    }

    protected void fireViewerEvent(String type, String property, Object value) {
        for (ViewerEventListener listener : new ArrayList<>(listeners)) {
            listener.viewerChanged(new ViewerEvent(type, property, value));
        }
    }

    public void cleanUp() {
        listeners.clear();
    }
}
