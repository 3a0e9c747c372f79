/*
 * Stand-in for the DIMM host program's MensajeValidacion: one validation message with its level.
 */
package ec.gob.sri.dimm.api.modelo.validacion;

public class MensajeValidacion {

	public enum NivelMensaje {
		ERROR, ADVERTENCIA
	}

	private final NivelMensaje nivel;

	private final String mensaje;

	public MensajeValidacion(NivelMensaje nivel, String mensaje) {
		this.nivel = nivel;
		this.mensaje = mensaje;
	}

	public NivelMensaje getNivel() {
		return nivel;
	}

	public String getMensaje() {
		return mensaje;
	}
}
