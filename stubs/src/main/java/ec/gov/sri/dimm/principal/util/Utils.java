/*
 * Stand-in for the DIMM host program's Utils: a message box over the active window.
 */
package ec.gov.sri.dimm.principal.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class Utils {

	/**
	 * Muestra un mensaje; estilo es el de MessageBox (p. ej. SWT.ICON_ERROR | SWT.OK).
	 */
	public static void showMessage(String titulo, String mensaje, int estilo) {
		Shell shell = Display.getDefault().getActiveShell();
		if (shell == null) {
			shell = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
		}
		MessageBox caja = new MessageBox(shell, estilo);
		caja.setText(titulo);
		caja.setMessage(mensaje);
		caja.open();
	}
}
