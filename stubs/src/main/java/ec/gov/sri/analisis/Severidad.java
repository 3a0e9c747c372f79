/* Stand-in for SRI's annex-analysis library (ec.gov.sri.analisis): severity of a critique. */
package ec.gov.sri.analisis;

/**
 * Severidad de una crítica; su texto es "Severidad[ERROR]" o "Severidad[ADVERTENCIA]".
 */
public final class Severidad {

	public static final Severidad ERROR = new Severidad("ERROR");
	public static final Severidad ADVERTENCIA = new Severidad("ADVERTENCIA");

	private final String nombre;

	private Severidad(String nombre) {
		this.nombre = nombre;
	}

	@Override
	public String toString() {
		return "Severidad[" + nombre + "]";
	}
}
