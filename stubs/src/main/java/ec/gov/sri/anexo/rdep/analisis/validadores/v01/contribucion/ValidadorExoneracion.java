/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

/**
 * Exoneraciones: no superan los ingresos.
 */
public class ValidadorExoneracion extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		return ceroSiNulo(c.getExonRemunContr()).compareTo(ceroSiNulo(c.getRemunContrEstEmpl()).add(ceroSiNulo(c.getRemunContrOtrEmpl()))) > 0
				? "Las exoneraciones (exonRemunContr) no pueden superar los ingresos con este y otros empleadores" : null;
	}
}
