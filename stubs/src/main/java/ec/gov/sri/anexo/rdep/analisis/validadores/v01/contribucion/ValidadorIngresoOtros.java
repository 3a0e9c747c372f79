/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

/**
 * Ingresos con otros empleadores: si los hay, hay meses trabajados con ellos.
 */
public class ValidadorIngresoOtros extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		return ceroSiNulo(c.getRemunContrOtrEmpl()).signum() > 0 && c.getNumMesTrabContrOtrEmpl() == 0
				? "Los ingresos con otros empleadores (remunContrOtrEmpl) requieren meses trabajados con otros empleadores" : null;
	}
}
