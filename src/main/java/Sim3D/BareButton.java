/*
 * Swing button that takes the shared control-panel colors from Env.
 */
package Sim3D;

import javax.swing.JButton;

public class BareButton extends JButton {
	public BareButton(String name){
		super(name);
		this.setBackground(Env.controlBackColor);
		this.setForeground(Env.controlForeColor);
	}
}
