/*
 * Shows one checkbox per label, each starting in the matching entry of states, and tells every
 * registered CheckboxMenuListener the row index of any box whose state changes; getState reads a
 * row back by the same index.
 */
package Sim3D;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A column of checkboxes; a listener hears the index of each one that changes.
 */
public class CheckboxMenu extends JPanel implements ItemListener {
	JCheckBox[] boxes;
	List<CheckboxMenuListener> listeners = new ArrayList<CheckboxMenuListener>();

	public CheckboxMenu(String[] labels, boolean[] states){
		super(new GridLayout(0, 1));
		setBackground(Env.controlBackColor);
		// states must have at least labels.length entries, or the loop throws; rows count from 0
		// in label order.
		boxes = new JCheckBox[labels.length];
		for (int i = 0; i < labels.length; i++) {
			boxes[i] = new JCheckBox(labels[i], states[i]);
			boxes[i].setFont(Env.controlFont);
			boxes[i].setBackground(Env.controlBackColor);
			boxes[i].setForeground(Env.controlForeColor);
			boxes[i].addItemListener(this);
			add(boxes[i]);
		}
	}

	public void addCheckboxMenuListener(CheckboxMenuListener l){
		listeners.add(l);
	}

	public boolean getState(int index){
		return boxes[index].isSelected();
	}

	public void itemStateChanged(ItemEvent e){
		for (int i = 0; i < boxes.length; i++) {
			// The row is found by matching the event source against each box, so listeners get the
			// index, not the box.
			if (boxes[i] == e.getSource()) {
				for (CheckboxMenuListener l : listeners) l.checkboxChanged(this, i);
			}
		}
	}
}
