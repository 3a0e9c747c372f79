/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

/**
 * Meses de contribución con este empleador: no superan los meses trabajados con él.
 */
public class ValidadorMesesContribucion extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		return c.getNumMesContrGenEstEmpl() > c.getNumMesTrabContrEstEmpl()
				? "Los meses de contribución con este empleador (numMesContrGenEstEmpl) no pueden superar los meses trabajados con él ("
						+ c.getNumMesTrabContrEstEmpl() + ")" : null;
	}
}
