/* Stand-in for SRI's annex-analysis library (ec.gov.sri.analisis): failure of an analysis. */
package ec.gov.sri.analisis;

/**
 * El análisis no pudo completarse.
 */
public class ExcepcionAnalisis extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcepcionAnalisis(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
