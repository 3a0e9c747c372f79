/*
 * Stand-in for WindowBuilder's org.eclipse.wb.swt.SWTResourceManager: system colors.
 */
package org.eclipse.wb.swt;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	/** Color del sistema (SWT.COLOR_*); el sistema lo administra, no se libera. */
	public static Color getColor(int idColorSistema) {
		return Display.getCurrent().getSystemColor(idColorSistema);
	}
}
