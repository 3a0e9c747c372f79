/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Ingreso mensual promedio: total de ingresos entre total de meses trabajados.
 */
public class ValidadorIngresoMensual extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		if (c.getTotNumMesTrabContr() == 0)
			return null;
		return comparar(c.getRemunMenPromContr(), ceroSiNulo(c.getTotRemunContr()).divide(new BigDecimal(c.getTotNumMesTrabContr()), 2,
				RoundingMode.HALF_UP), "El ingreso mensual promedio (remunMenPromContr) debe ser el total de ingresos entre el total de meses");
	}
}
