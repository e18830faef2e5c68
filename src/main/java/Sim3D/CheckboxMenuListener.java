/*
 * Callback told which menu changed and which checkbox index.
 */
package Sim3D;

import java.util.EventListener;

interface CheckboxMenuListener extends EventListener{
	void checkboxChanged(CheckboxMenu source, int index);
}
