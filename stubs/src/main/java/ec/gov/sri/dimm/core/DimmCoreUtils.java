/*
 * Stand-in for the DIMM host program's DimmCoreUtils: dialogs for analysis messages (Critica)
 * and key checks for numeric fields.
 */
package ec.gov.sri.dimm.core;

import ec.gob.sri.dimm.api.modelo.validacion.MensajeValidacion;
import ec.gob.sri.dimm.api.modelo.validacion.MensajeValidacion.NivelMensaje;
import ec.gob.sri.dimm.api.ui.dialogos.DialogoMensajes;
import ec.gov.sri.analisis.Critica;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class DimmCoreUtils {

	/** Presenta las críticas como errores. */
	public static void desplegarCriticasDialog(List<Critica> criticas) {
		desplegar("Errores", NivelMensaje.ERROR, criticas);
	}

	/** Presenta las críticas como advertencias. */
	public static void desplegarCriticasDialogAdvertencia(List<Critica> criticas) {
		desplegar("Advertencias", NivelMensaje.ADVERTENCIA, criticas);
	}

	private static void desplegar(String titulo, NivelMensaje nivel, List<Critica> criticas) {
		List<MensajeValidacion> mensajes = new ArrayList<MensajeValidacion>();
		for (Critica critica : criticas) {
			mensajes.add(new MensajeValidacion(nivel, critica.getDescripcion()));
		}
		new DialogoMensajes(Display.getDefault().getActiveShell(), titulo, mensajes).open();
	}

	/**
	 * Indica si la tecla no produce un carácter (flechas, inicio, fin, borrar, tabulador,
	 * teclas de función y modificadores); las del teclado numérico sí producen caracteres.
	 */
	public static boolean isFunctionKey(int tecla) {
		switch (tecla) {
		case SWT.BS:
		case SWT.DEL:
		case SWT.TAB:
		case SWT.CR:
		case SWT.ESC:
		case SWT.SHIFT:
		case SWT.CTRL:
		case SWT.ALT:
		case SWT.COMMAND:
			return true;
		default:
			return (tecla & SWT.KEYCODE_BIT) != 0 && (tecla < SWT.KEYPAD_MULTIPLY || tecla > SWT.KEYPAD_EQUAL);
		}
	}

	/** Dígito o punto decimal. */
	public static boolean isDecimal(char caracter) {
		return isNumeric(caracter) || caracter == '.';
	}

	public static boolean isNumeric(char caracter) {
		return caracter >= '0' && caracter <= '9';
	}
}
