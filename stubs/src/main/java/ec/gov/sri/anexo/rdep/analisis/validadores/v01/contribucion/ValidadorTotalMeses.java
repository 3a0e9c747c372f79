/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

/**
 * Total de meses trabajados: suma de meses con este y otros empleadores, hasta 8.
 */
public class ValidadorTotalMeses extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		int total = Math.min(MAXIMO_MESES, c.getNumMesTrabContrEstEmpl() + c.getNumMesTrabContrOtrEmpl());
		return c.getTotNumMesTrabContr() != total ? "El total de meses trabajados (totNumMesTrabContr) debe ser la suma de meses con este y"
				+ " otros empleadores, hasta " + MAXIMO_MESES + ": " + total : null;
	}
}
