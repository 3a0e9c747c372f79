/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

import java.math.BigDecimal;

/**
 * Total de ingresos: ingresos con este y otros empleadores menos exoneraciones.
 */
public class ValidadorTotalIngreso extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		BigDecimal total = ceroSiNulo(c.getRemunContrEstEmpl()).add(ceroSiNulo(c.getRemunContrOtrEmpl())).subtract(ceroSiNulo(c.getExonRemunContr()));
		return comparar(c.getTotRemunContr(), total.max(BigDecimal.ZERO),
				"El total de ingresos (totRemunContr) debe ser los ingresos con este y otros empleadores menos exoneraciones");
	}
}
