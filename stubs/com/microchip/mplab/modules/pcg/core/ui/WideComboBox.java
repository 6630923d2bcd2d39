// Stand-in of the PCG host: a combo box whose list may be wider than itself; here a plain one.
package com.microchip.mplab.modules.pcg.core.ui;

import javax.swing.JComboBox;

public class WideComboBox extends JComboBox<String> {
}
