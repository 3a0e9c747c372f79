/*
 * Stand-in for the DIMM host program's ResultadoValidacion: the messages of one validation.
 */
package ec.gob.sri.dimm.api.modelo.validacion;

import java.util.ArrayList;
import java.util.List;

public class ResultadoValidacion {

	private final List<MensajeValidacion> mensajes = new ArrayList<MensajeValidacion>();

	public void agregarMensajeValidacion(MensajeValidacion.NivelMensaje nivel, String mensaje) {
		mensajes.add(new MensajeValidacion(nivel, mensaje));
	}

	public List<MensajeValidacion> getMensajes() {
		return mensajes;
	}

	/** Indica si hay al menos un mensaje de error. */
	public boolean tieneVariosErrores() {
		return tiene(MensajeValidacion.NivelMensaje.ERROR);
	}

	/** Indica si hay al menos un mensaje de advertencia. */
	public boolean tieneVariasAdvertencias() {
		return tiene(MensajeValidacion.NivelMensaje.ADVERTENCIA);
	}

	private boolean tiene(MensajeValidacion.NivelMensaje nivel) {
		for (MensajeValidacion mensaje : mensajes) {
			if (mensaje.getNivel() == nivel) {
				return true;
			}
		}
		return false;
	}
}
