/* Stand-in for SRI's annex-analysis library (ec.gov.sri.anexo.rdep): the RDEP annex. */
package ec.gov.sri.anexo.rdep;

import ec.gov.sri.anexo.Anexo;

/**
 * Anexo RDEP de un año; sus datos se leen por el gestor de persistencia temporal.
 */
public class AnexoRdp implements Anexo {

	private final int anio;

	/** Del envío (documento, RUC, secuencia, sustitutivo) el análisis solo usa el año. */
	public AnexoRdp(Object documento, String ruc, Integer anio, int secuencia, boolean sustitutivo) {
		this.anio = anio;
	}

	public int getAnio() {
		return anio;
	}
}
