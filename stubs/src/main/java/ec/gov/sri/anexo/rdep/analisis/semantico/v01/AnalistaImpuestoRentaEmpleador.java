/* Stand-in for SRI's annex-analysis library: analyst of the income tax assumed by the employer. */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Revisa el impuesto asumido por este empleador: sin salario neto (sisSalNet 1) no hay impuesto asumido; con salario
 * neto (2) el asumido (valImpAsuEsteEmpl) es el que se suma como ingreso (impRentEmpl). Advierte si lo retenido y
 * asumido por todos los empleadores no es el impuesto a pagar (desde 2022, luego de la rebaja).
 */
public abstract class AnalistaImpuestoRentaEmpleador extends AnalistaBase {

	private static final String SIN_SALARIO_NETO = "1";

	@Override
	public Collection<Critica> analizar(Anexo anexo, Object contexto, boolean dimm) throws ExcepcionAnalisis {
		Collection<Critica> criticas = new ArrayList<Critica>();
		String impuesto = anexo.getAnio() >= 2022 ? "impuestoRentaRebajaGastosPersonales" : "impRentCaus";
		for (Map<String, String> e : empleados(anexo, "sisSalNet", "impRentEmpl", "valImpAsuEsteEmpl", "valRet",
				"valRetAsuOtrosEmpls", impuesto)) {
			if (SIN_SALARIO_NETO.equals(e.get("sisSalNet"))) {
				for (String campo : new String[] { "impRentEmpl", "valImpAsuEsteEmpl" }) {
					if (num(e, campo).signum() != 0)
						criticas.add(error(e, campo, "sin sistema de salario neto (sisSalNet 1) el empleador no asume impuesto"));
				}
			} else
				comparar(criticas, e, "valImpAsuEsteEmpl", num(e, "impRentEmpl"),
						"el impuesto asumido que se suma como ingreso (impRentEmpl)");
			BigDecimal pagado = suma(e, "valRet", "valImpAsuEsteEmpl", "valRetAsuOtrosEmpls");
			if (pagado.compareTo(num(e, impuesto)) != 0)
				criticas.add(advertencia(e, "valRet", "lo retenido y asumido por los empleadores (" + pagado.toPlainString()
						+ ") no es el impuesto a pagar (" + impuesto + " " + num(e, impuesto).toPlainString() + ")"));
		}
		return criticas;
	}
}
