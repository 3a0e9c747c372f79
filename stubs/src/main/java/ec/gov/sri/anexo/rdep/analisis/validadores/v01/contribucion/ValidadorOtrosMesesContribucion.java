/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

/**
 * Meses de contribución con otros empleadores: no superan los meses trabajados con ellos.
 */
public class ValidadorOtrosMesesContribucion extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		return c.getNumMesContrGenOtrEmpl() > c.getNumMesTrabContrOtrEmpl()
				? "Los meses de contribución con otros empleadores (numMesContrGenOtrEmpl) no pueden superar los meses trabajados con"
						+ " ellos (" + c.getNumMesTrabContrOtrEmpl() + ")" : null;
	}
}
