/* Stand-in for SRI's annex-analysis library (ec.gov.sri.analisis): factory of critiques. */
package ec.gov.sri.analisis;

/**
 * Crea críticas de error o de advertencia.
 */
public class CriticaUtil {

	public static Critica crearCriticaAdvertencia(String descripcion) {
		return new Critica(Severidad.ADVERTENCIA, descripcion);
	}

	public static Critica crearCriticaError(String descripcion) {
		return new Critica(Severidad.ERROR, descripcion);
	}
}
