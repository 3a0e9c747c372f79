/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

/**
 * Ingresos con este empleador: si los hay, hay meses trabajados con él.
 */
public class ValidadorIngreso extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		return ceroSiNulo(c.getRemunContrEstEmpl()).signum() > 0 && c.getNumMesTrabContrEstEmpl() == 0
				? "Los ingresos con este empleador (remunContrEstEmpl) requieren meses trabajados con este empleador" : null;
	}
}
